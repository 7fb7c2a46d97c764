/*
 * Patches a spell helper class so that canPlayerSeeLPBar returns true early whenever the
 * canSeeLpBar hook returns true.
 */
package obdadex.am2playground.preloader.transformers.bloodmagic;

import obdadex.am2playground.preloader.transformers.ClassTransformerBase;
import obdadex.fasmtel.transformers.MethodData;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class BloodMagicSpellHelperTransformer extends ClassTransformerBase {

	public BloodMagicSpellHelperTransformer(byte[] basicClass) {
		super(basicClass,
			new MethodData(BloodMagicSpellHelperTransformer::canPlayerSeeLPBar, "canPlayerSeeLPBar")
		);
	}
	
	/**
	 * No search is done, so this always reports success. Local 0 is handed to the hook as the
	 * player. When the hook returns false, the jump lands on the original first instruction and
	 * the old logic decides, so the patch can only turn a false answer into true.
	 */
	private static boolean canPlayerSeeLPBar(MethodNode mnode) {
		LabelNode skip = new LabelNode();		
		mnode.instructions.insert(list(
			// if (Hooks.canSeeLpBar(player)) { return true; }
			new VarInsnNode(Opcodes.ALOAD, 0),
			new MethodInsnNode(Opcodes.INVOKESTATIC, HOOKS, "canSeeLpBar", "(Lnet/minecraft/entity/player/EntityPlayer;)Z", false),
			new JumpInsnNode(Opcodes.IFEQ, skip),				
			new InsnNode(Opcodes.ICONST_1),
			new InsnNode(Opcodes.IRETURN),
			skip
		));
		
		return true;
	}
}
