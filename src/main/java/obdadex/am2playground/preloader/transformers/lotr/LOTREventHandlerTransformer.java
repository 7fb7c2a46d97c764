/*
 * Patches onLivingUpdate so the int values reaching two later static max calls first pass through
 * hooks, frost at one site and heat at the next; the patch returns false if a needed max call is
 * missing.
 */
package obdadex.am2playground.preloader.transformers.lotr;

import obdadex.am2playground.preloader.transformers.ClassTransformerBase;
import obdadex.fasmtel.transformers.InsnNodePredicates;
import obdadex.fasmtel.transformers.MethodData;

import java.util.Iterator;
import java.util.function.Supplier;

import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class LOTREventHandlerTransformer extends ClassTransformerBase
{
	public LOTREventHandlerTransformer(byte[] basicClass)
	{
		super(basicClass,

			//Method: onLivingUpdate

			new MethodData(LOTREventHandlerTransformer::onLivingUpdate,
				"onLivingUpdate")

		);
	}

	private static boolean onLivingUpdate(MethodNode mnode)
	{
		Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
		// The supplier closes over one iterator, so each get() resumes the search after the
		// previous match instead of restarting at the first instruction.
		Supplier<AbstractInsnNode> findNode = () -> getNode(iterator, InsnNodePredicates.Method(INVOKESTATIC, "max"));

		if(findNode.get() == null)
			return false;

		// This is the second max match; the one found by the check above is only tested and is not
		// patched.
		AbstractInsnNode node = findNode.get();

		if(node == null)
			return false;

		mnode.instructions.insertBefore(node.getPrevious(), callMethod("lotrFrostEvent"));

		node = findNode.get();

		if(node == null)
			return false;

		mnode.instructions.insertBefore(node.getPrevious(), callMethod("lotrHeatEvent"));

		return true;
	}


	/**
	 * The returned code is spliced where an int is already on the stack: with the player from
	 * local 2 it becomes the hook's argument, and the result is saved into local 10 and reloaded,
	 * so one int stays on the stack as before.
	 */
	private static InsnList callMethod(String methodName)
	{
		return list(
				//Load player
				new VarInsnNode(ALOAD, 2),

				//Call the hook method
				new MethodInsnNode(INVOKESTATIC, HOOKS, methodName, "(ILnet/minecraft/entity/EntityLivingBase;)I", false),

				//Set calculated temperature
				new VarInsnNode(ISTORE, 10),

				//Load calculated temperature
				new VarInsnNode(ILOAD, 10)
			);
	}
}
