/*
 * Calls onRegisterParticles with init's icon register argument once the first clear call in init
 * has run.
 */
package obdadex.am2playground.preloader.transformers.am2;

import obdadex.am2playground.preloader.transformers.ClassTransformerBase;
import obdadex.fasmtel.transformers.InsnNodePredicates;
import obdadex.fasmtel.transformers.MethodData;

import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class AMParticleIconsTransformer extends ClassTransformerBase
{

	public AMParticleIconsTransformer(byte[] basicClass)
	{
		super(basicClass, 0, new MethodData[] {
			new MethodData(AMParticleIconsTransformer::init, "init")
		});
	}

	/**
	 * Finds the first INVOKEVIRTUAL named clear and inserts the call right after it, passing local
	 * 1. Returns false if init has no such call.
	 */
	private static boolean init(MethodNode mnode)
	{
		AbstractInsnNode pos = getNode(mnode, InsnNodePredicates.Method(INVOKEVIRTUAL, "clear"));
		
		if (pos == null) return false;
		
		mnode.instructions.insert(pos, list(
				new VarInsnNode(ALOAD, 1),
				new MethodInsnNode(INVOKESTATIC, EVENTS, "onRegisterParticles", "(Lnet/minecraft/client/renderer/texture/IIconRegister;)V", false)
			));
		return true;
	}

}
