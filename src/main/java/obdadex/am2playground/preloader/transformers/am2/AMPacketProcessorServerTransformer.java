/*
 * Lets spellBookChangeActiveSlot intercept handleSpellBookChangeActiveSlot: when the hook returns
 * true the handler returns early, and otherwise it continues unchanged.
 */
package obdadex.am2playground.preloader.transformers.am2;

import obdadex.am2playground.preloader.transformers.ClassTransformerBase;
import obdadex.fasmtel.transformers.InsnNodePredicates;
import obdadex.fasmtel.transformers.MethodData;

import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class AMPacketProcessorServerTransformer extends ClassTransformerBase
{
	public AMPacketProcessorServerTransformer(byte[] basicClass)
	{
		super(basicClass, 2, new MethodData[] {
				new MethodData(AMPacketProcessorServerTransformer::handleSpellBookChangeActiveSlot, "handleSpellBookChangeActiveSlot"),
		});
	}

	/**
	 * The anchor is the first INVOKEVIRTUAL that takes an int and returns an ItemStack. The new
	 * code goes after the instruction following it, where local 7 must hold the stack and local 4
	 * supplies the int. IFEQ skips the RETURN when the hook returns false. The valueless RETURN
	 * requires a void handler.
	 */
	private static boolean handleSpellBookChangeActiveSlot(MethodNode mnode)
	{
		AbstractInsnNode current;
		LabelNode continuation;

		current = getNode(mnode, InsnNodePredicates.MethodDesc(INVOKEVIRTUAL, "(I)Lnet/minecraft/item/ItemStack;"));
		if (current == null) return false;
		mnode.instructions.insert(current.getNext(), list(
			new VarInsnNode(ILOAD, 4),
			new VarInsnNode(ALOAD, 7),
			new MethodInsnNode(INVOKESTATIC, HOOKS, "spellBookChangeActiveSlot", "(ILnet/minecraft/item/ItemStack;)Z", false),
			new JumpInsnNode(IFEQ, continuation = new LabelNode()),
			new InsnNode(RETURN),
			continuation
		));
		
		return true;
	}
}
