/*
 * Patches the monocle item so that hasMonocle answers true early whenever the hook of the same
 * name does.
 */
package obdadex.am2playground.preloader.transformers.botania;

import obdadex.am2playground.preloader.transformers.ClassTransformerBase;
import obdadex.fasmtel.transformers.MethodData;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class ItemMonocleTransformer extends ClassTransformerBase {

	public ItemMonocleTransformer(byte[] basicClass) {
		super(basicClass,
			new MethodData(ItemMonocleTransformer::hasMonocle, "hasMonocle")
		);
	}
	
	/**
	 * Prepended with local 0 taken as the player. A false hook result falls through to the
	 * unchanged body, so the patch can add true answers but never removes one. Without a search it
	 * cannot fail.
	 */
	private static boolean hasMonocle(MethodNode mnode) {
		LabelNode skip = new LabelNode();		
		mnode.instructions.insert(list(
			// if (Hooks.hasMonocle(player)) { return true; }
			new VarInsnNode(Opcodes.ALOAD, 0),
			new MethodInsnNode(Opcodes.INVOKESTATIC, HOOKS, "hasMonocle", "(Lnet/minecraft/entity/player/EntityPlayer;)Z", false),
			new JumpInsnNode(Opcodes.IFEQ, skip),				
			new InsnNode(Opcodes.ICONST_1),
			new InsnNode(Opcodes.IRETURN),
			skip
		));
		
		return true;
	}
}
