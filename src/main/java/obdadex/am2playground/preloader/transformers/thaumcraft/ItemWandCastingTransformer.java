/*
 * Patches getMaxVis so the result of its first integer multiplication is adjusted by a hook that
 * also sees the ItemStack in local 1.
 */
package obdadex.am2playground.preloader.transformers.thaumcraft;

import obdadex.am2playground.preloader.transformers.ClassTransformerBase;
import obdadex.fasmtel.transformers.InsnNodePredicates;
import obdadex.fasmtel.transformers.MethodData;

import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class ItemWandCastingTransformer extends ClassTransformerBase
{
	public ItemWandCastingTransformer(byte[] basicClass)
	{
		super(basicClass, 0,

			//Method: getMaxVis

			new MethodData(ItemWandCastingTransformer::getMaxVis,
				"getMaxVis")

		);
	}

	/**
	 * The hook goes right after IMUL, taking the product still on the stack as its int argument
	 * and leaving its own int in its place; if the multiply yields 100, the code that followed now
	 * gets the hook's return instead of 100.
	 */
	private static boolean getMaxVis(MethodNode mnode)
	{
		//Find multiplication instruction
		AbstractInsnNode node = getNode(mnode,	InsnNodePredicates.Opcode(IMUL));

		if(node == null)
			return false;

		mnode.instructions.insert(node,
			list(
				//Load stack
				new VarInsnNode(ALOAD, 1),

				//Call the hook method
				new MethodInsnNode(INVOKESTATIC, HOOKS, "thaumcraftWandOvercharge", "(ILnet/minecraft/item/ItemStack;)I", false)
			));

		return true;
	}
}
