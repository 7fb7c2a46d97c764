/*
 * Patches the affinity helper. Two methods are always patched, and three spell methods join them
 * only when clarityRework is on; the constructor logs a warning when it is off. onEntityLivingBase
 * gains a guard around its setLastGroundPosition call, and the other four methods are made to
 * return at once through cancel.
 */
package obdadex.am2playground.preloader.transformers.am2;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.preloader.transformers.ClassTransformerBase;
import obdadex.am2playground.utils.handlers.PGConfig;
import obdadex.fasmtel.transformers.InsnNodePredicates;
import obdadex.fasmtel.transformers.MethodData;

import org.apache.commons.lang3.ArrayUtils;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class AffinityHelperTransformer extends ClassTransformerBase {

	private static final MethodData[] common = {
		new MethodData(AffinityHelperTransformer::onEntityLivingBase, "onEntityLivingBase"),
		new MethodData(AffinityHelperTransformer::onEntityDeath, "onEntityDeath")
	};
	
	private static final MethodData[] clarity = {
		new MethodData(AffinityHelperTransformer::onPreSpellCast, "onPreSpellCast"),
		new MethodData(AffinityHelperTransformer::onSpellCast, "onSpellCast"),
		new MethodData(AffinityHelperTransformer::onSpellManaCost, "onSpellManaCost")
	};
	

	public AffinityHelperTransformer(byte[] basicClass) {
		// ArrayUtils.addAll yields the common entries followed by the clarity ones, five in all.
		// With the rework off, only the two common entries are used.
		super(basicClass, PGConfig.clarityRework?(MethodData[])ArrayUtils.addAll(common, clarity):common);
		if (!PGConfig.clarityRework) AM2PG.LOG.warn("Clarity rework is disabled, onPreSpellCast, onSpellCast, onSpellManaCost methods will not be overriden");
	}

	private static boolean onEntityLivingBase(MethodNode mnode) {
		AbstractInsnNode pos = getNode(mnode, InsnNodePredicates.Method(INVOKEVIRTUAL, "setLastGroundPosition"));
		
		if (pos == null) return false;
		
		// The hook call goes after the node that previous reaches seven steps before
		// setLastGroundPosition, and cont sits right after that call. When
		// onEnderAffinityChangePos returns true for local 2, everything from there through the
		// call is skipped. The count of seven ties this patch to the exact instruction layout
		// before the call.
		LabelNode cont = new LabelNode();
		mnode.instructions.insert(previous(pos, 7), list(
				new VarInsnNode(ALOAD, 2),
				new MethodInsnNode(INVOKESTATIC, EVENTS, "onEnderAffinityChangePos", "(Lnet/minecraft/entity/EntityLivingBase;)Z", false),
				new JumpInsnNode(IFNE, cont)
			));
		mnode.instructions.insert(pos, cont);
		return true;
	}

	private static boolean onEntityDeath(MethodNode mnode) {
		return cancel(mnode);
	}

	private static boolean onPreSpellCast(MethodNode mnode) {
		return cancel(mnode);
	}

	private static boolean onSpellCast(MethodNode mnode) {
		return cancel(mnode);
	}

	private static boolean onSpellManaCost(MethodNode mnode) {
		return cancel(mnode);
	}

	/**
	 * The inserted RETURN carries no value, so this only suits void methods. The original
	 * instructions stay in the list but can no longer be reached.
	 */
	private static boolean cancel(MethodNode mnode) {
		// Return immediately, skipping the original method body
		mnode.instructions.insert(new InsnNode(RETURN));
		return true;
	}

}
