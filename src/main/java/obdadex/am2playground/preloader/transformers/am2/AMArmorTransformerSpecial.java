/*
 * Routes the values returned by getArmorTexture and getArmorModel through phantom ink hooks, with
 * no config check. Each call goes just before the method's ARETURN, so the hook's result replaces
 * what would have been returned.
 */
package obdadex.am2playground.preloader.transformers.am2;

import obdadex.am2playground.preloader.transformers.ClassTransformerBase;
import obdadex.fasmtel.transformers.InsnNodePredicates;
import obdadex.fasmtel.transformers.MethodData;

import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class AMArmorTransformerSpecial extends ClassTransformerBase
{
	public AMArmorTransformerSpecial(byte[] basicClass)
	{
		super(basicClass, 2, new MethodData[] {
			new MethodData(AMArmorTransformerSpecial::getArmorTexture, "getArmorTexture"),
			new MethodData(AMArmorTransformerSpecial::getArmorModel, "getArmorModel")
		});
	}
	
	/**
	 * The texture string and the stack in local 1 go to texturePhantomInk, whose result is
	 * returned. Returns false if no ARETURN is found.
	 */
	private static boolean getArmorTexture(MethodNode mnode)
	{
		AbstractInsnNode last = getNode(mnode, InsnNodePredicates.Opcode(ARETURN));
		
		if (last == null) return false;
		
		mnode.instructions.insertBefore(last, list(
			new VarInsnNode(ALOAD, 1),
			new MethodInsnNode(INVOKESTATIC, HOOKS, "texturePhantomInk", "(Ljava/lang/String;Lnet/minecraft/item/ItemStack;)Ljava/lang/String;", false)
		));
		
		return true;
	}
	
	/**
	 * Local 2 supplies the stack, and the ModelBiped the hook returns replaces the original model.
	 * Returns false if no ARETURN exists.
	 */
	private static boolean getArmorModel(MethodNode mnode)
	{
		AbstractInsnNode last = getNode(mnode, InsnNodePredicates.Opcode(ARETURN));
		
		if (last == null) return false;
		
		mnode.instructions.insertBefore(last, list(
			new VarInsnNode(ALOAD, 2),
			new MethodInsnNode(INVOKESTATIC, HOOKS, "modelPhantomInk", "(Lnet/minecraft/client/model/ModelBiped;Lnet/minecraft/item/ItemStack;)Lnet/minecraft/client/model/ModelBiped;", false)
		));
		
		return true;
	}
}
