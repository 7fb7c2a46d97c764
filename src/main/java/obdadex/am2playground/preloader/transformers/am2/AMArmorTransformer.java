/*
 * Extends the target armor class according to config. The method patch routes the string that
 * getArmorTexture returns through texturePhantomInk, while apply adds interfaces and builds
 * methods with createMethod. The texture patch and the IPhantomInkable methods depend on the same
 * two Botania flags, so they are added together. The Thaumcraft flags separately add IRunicArmor.
 */
package obdadex.am2playground.preloader.transformers.am2;

import obdadex.am2playground.preloader.transformers.ClassTransformerBase;
import obdadex.am2playground.utils.handlers.PGConfig;
import obdadex.fasmtel.transformers.InsnNodePredicates;
import obdadex.fasmtel.transformers.MethodData;

import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class AMArmorTransformer extends ClassTransformerBase
{
	public AMArmorTransformer(byte[] basicClass) 
	{
		super(basicClass, 2, new MethodData[] {
			new MethodData(AMArmorTransformer::getArmorTexture, "getArmorTexture")
		});
	}
	
	/**
	 * With the Botania flags off, nothing changes and it still returns true. With them on, the
	 * string about to be returned at the ARETURN that getNode finds goes to texturePhantomInk
	 * together with the stack in local 1, and the hook's result is returned instead. Returns false
	 * if there is no ARETURN.
	 */
	private static boolean getArmorTexture(MethodNode mnode)
	{
		if (PGConfig.botaniaPreload && PGConfig.botaniaPhantomInkAMArmor)
		{
			AbstractInsnNode last = getNode(mnode, InsnNodePredicates.Opcode(ARETURN));
			
			if (last == null) return false;
			
			mnode.instructions.insertBefore(last, list(
				new VarInsnNode(ALOAD, 1),
				new MethodInsnNode(INVOKESTATIC, HOOKS, "texturePhantomInk", "(Ljava/lang/String;Lnet/minecraft/item/ItemStack;)Ljava/lang/String;", false)
			));
		}
		
		return true;
	}
	
	/**
	 * Builds a public method with no generic signature or declared exceptions whose body is
	 * exactly the given instructions.
	 */
	private static MethodNode createMethod(String methodName, String methodDesc, AbstractInsnNode... methodBody)
	{
		MethodNode mnode = new MethodNode(ACC_PUBLIC, methodName, methodDesc, null, null);
		mnode.instructions.insert(list(methodBody));
		
		return mnode;
	}
	
	@Override
	protected boolean apply(ClassNode cnode)
	{
		//Thaumcraft
		if (PGConfig.thaumcraftPreload && PGConfig.thaumcraftRuneShieldAMArmor)
		{
			cnode.interfaces.add("thaumcraft/api/IRunicArmor");
			// getRunicCharge ignores its stack argument and always returns 0.
			cnode.methods.add(createMethod("getRunicCharge", "(Lnet/minecraft/item/ItemStack;)I",
				new InsnNode(ICONST_0),
				new InsnNode(IRETURN)
			));
		}
		
		//Botania
		if (PGConfig.botaniaPreload && PGConfig.botaniaPhantomInkAMArmor)
		{
			cnode.interfaces.add("vazkii/botania/api/item/IPhantomInkable");
			// Both Botania methods pass local 1 (and, for the setter, the boolean in local 2) to
			// the static hooks of the same name and return what the hook returns.
			cnode.methods.add(createMethod("hasPhantomInk", "(Lnet/minecraft/item/ItemStack;)Z",
				new VarInsnNode(ALOAD, 1),
				new MethodInsnNode(INVOKESTATIC, HOOKS, "hasPhantomInk", "(Lnet/minecraft/item/ItemStack;)Z", false),
				new InsnNode(IRETURN)
			));
			
			cnode.methods.add(createMethod("setPhantomInk", "(Lnet/minecraft/item/ItemStack;Z)V", 
				new VarInsnNode(ALOAD, 1),
				new VarInsnNode(ILOAD, 2),
				new MethodInsnNode(INVOKESTATIC, HOOKS, "setPhantomInk", "(Lnet/minecraft/item/ItemStack;Z)V", false),
				new InsnNode(RETURN)
			));
		}
		
		return true;
	}
}
