/*
 * Patches resetResearch so its first action passes the player held in local 2 to the
 * thaumcraftForgetAll hook.
 */
package obdadex.am2playground.preloader.transformers.thaumcraft;

import obdadex.am2playground.preloader.transformers.ClassTransformerBase;
import obdadex.fasmtel.transformers.MethodData;

import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class CommandThaumcraftTransformer extends ClassTransformerBase
{
	public CommandThaumcraftTransformer(byte[] basicClass)
	{
		super(basicClass, 0,

			//Method: resetResearch

			new MethodData(CommandThaumcraftTransformer::resetResearch,
				"resetResearch")

		);
	}

	/**
	 * Inserting without an anchor puts the call ahead of every original instruction; it consumes
	 * its own argument and returns void, so the stack is untouched.
	 */
	private static boolean resetResearch(MethodNode mnode)
	{
		mnode.instructions.insert(
			list(
				//Load player
				new VarInsnNode(ALOAD, 2),

				//Call the hook method
				new MethodInsnNode(INVOKESTATIC, HOOKS, "thaumcraftForgetAll", "(Lnet/minecraft/entity/player/EntityPlayer;)V", false)
			));

		return true;
	}
}
