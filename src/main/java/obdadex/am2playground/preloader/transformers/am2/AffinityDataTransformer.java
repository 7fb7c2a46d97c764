/*
 * Adds two hooks to the affinity data class. onAffinityAbility reports to an event before its own
 * body runs, and getColoredAffinityEffects lets addAffinityTraits add to the list the method
 * builds.
 */
package obdadex.am2playground.preloader.transformers.am2;

import obdadex.am2playground.preloader.transformers.ClassTransformerBase;
import obdadex.fasmtel.transformers.InsnNodePredicates;
import obdadex.fasmtel.transformers.MethodData;

import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class AffinityDataTransformer extends ClassTransformerBase {

	public AffinityDataTransformer(byte[] basicClass) {
		super(basicClass, new MethodData[] {
			new MethodData(AffinityDataTransformer::onAffinityAbility, "onAffinityAbility"),
			new MethodData(AffinityDataTransformer::getColoredAffinityEffects, "getColoredAffinityEffects")
		});
	}

	/**
	 * The code is inserted at the head, so the event receives this, entity, lastGroundPosition and
	 * hasActivatedNightVision as they were on entry. The event returns void and cannot stop the
	 * original body. Always returns true.
	 */
	private static boolean onAffinityAbility(MethodNode mnode) {
		mnode.instructions.insert(list(
				new VarInsnNode(ALOAD, 0),
				new VarInsnNode(ALOAD, 0),
				new FieldInsnNode(GETFIELD, "am2/playerextensions/AffinityData", "entity", "Lnet/minecraft/entity/Entity;"),
				new VarInsnNode(ALOAD, 0),
				new FieldInsnNode(GETFIELD, "am2/playerextensions/AffinityData", "lastGroundPosition", "Lam2/api/math/AMVector3;"),
				new VarInsnNode(ALOAD, 0),
				new FieldInsnNode(GETFIELD, "am2/playerextensions/AffinityData", "hasActivatedNightVision", "Z"),
				new MethodInsnNode(INVOKESTATIC, EVENTS, "onAffinityAbility", "(Lam2/playerextensions/AffinityData;Lnet/minecraft/entity/Entity;Lam2/api/math/AMVector3;Z)V", false)
			));
		return true;
	}

	/**
	 * After the first ASTORE 2, addAffinityTraits gets this, the list in local 2 and the Affinity
	 * in local 1, so it can add entries before the method continues. Returns false if there is no
	 * ASTORE 2.
	 */
	private static boolean getColoredAffinityEffects(MethodNode mnode) {
		AbstractInsnNode pos = getNode(mnode, InsnNodePredicates.Var(ASTORE, 2));
		
		if (pos == null) return false;
		
		mnode.instructions.insert(pos, list(
				new VarInsnNode(ALOAD, 0),
				new VarInsnNode(ALOAD, 2),
				new VarInsnNode(ALOAD, 1),
				new MethodInsnNode(INVOKESTATIC, HOOKS, "addAffinityTraits", "(Lam2/playerextensions/AffinityData;Ljava/util/List;Lam2/api/spell/enums/Affinity;)V", false)
			));
		return true;
	}

}
