/*
 * Passes a value through renderAetherAccessory just before renderModel's first null check, so the
 * hook's result is what that check tests.
 */
package obdadex.am2playground.preloader.transformers.aether;

import obdadex.am2playground.preloader.transformers.ClassTransformerBase;
import obdadex.fasmtel.transformers.InsnNodePredicates;
import obdadex.fasmtel.transformers.MethodData;

import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

public class PlayerAetherRendererTransformer extends ClassTransformerBase
{
	public PlayerAetherRendererTransformer(byte[] basicClass) 
	{
		super(basicClass, 2, new MethodData[] {
			new MethodData(PlayerAetherRendererTransformer::renderModel, "renderModel")
		});
	}
	
	/**
	 * Returns false when renderModel has no IFNULL; otherwise it inserts the call in front of it.
	 * The value under test must be an ItemStack to match the hook's descriptor, and the IFNULL
	 * then acts on the returned stack.
	 */
	private static boolean renderModel(MethodNode mnode)
	{
		AbstractInsnNode first = getNode(mnode, InsnNodePredicates.Opcode(IFNULL));
		if (first == null) return false;
		
		mnode.instructions.insertBefore(first, new MethodInsnNode(INVOKESTATIC, HOOKS, "renderAetherAccessory", "(Lnet/minecraft/item/ItemStack;)Lnet/minecraft/item/ItemStack;", false));
		
		return true;
	}
}
