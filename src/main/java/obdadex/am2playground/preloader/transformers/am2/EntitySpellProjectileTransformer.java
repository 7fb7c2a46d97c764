/*
 * Replaces the second ICONST_1 in the projectile's onUpdate with a call to its own targetWater
 * method, so the constant 1 becomes the result of that check.
 */
package obdadex.am2playground.preloader.transformers.am2;

import static org.objectweb.asm.Opcodes.*;

import obdadex.am2playground.preloader.transformers.ClassTransformerBase;
import obdadex.fasmtel.transformers.InsnNodePredicates;
import obdadex.fasmtel.transformers.MethodData;

import java.util.Iterator;

import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * Applied transformations:
 * <p>
 * {@link #onUpdate(MethodNode)}
 *
 */
public class EntitySpellProjectileTransformer extends ClassTransformerBase {

    public EntitySpellProjectileTransformer(byte[] basicClass) {
        super(basicClass, 0, new MethodData(EntitySpellProjectileTransformer::onUpdate,
                "onUpdate", "func_70071_h_"));
    }

    private static boolean onUpdate(MethodNode mnode) {
        AbstractInsnNode node = null;
        // One iterator serves both searches, so the second getNode resumes after the first match
        // and node ends up holding the second ICONST_1. With fewer than two occurrences, false is
        // returned and nothing is changed.
        Iterator<AbstractInsnNode> nodes = mnode.instructions.iterator();
        for (int i = 0; i < 2; i++) {
            if ((node = getNode(nodes, InsnNodePredicates.Opcode(ICONST_1))) == null) {
                return false;
            }
        }
        // INVOKESPECIAL on this calls targetWater without virtual dispatch, and its boolean result
        // occupies the slot the removed constant filled.
        mnode.instructions.insert(node, list(
                new VarInsnNode(ALOAD, 0),
                new MethodInsnNode(INVOKESPECIAL, "am2/entities/EntitySpellProjectile", "targetWater", "()Z", false)));
        mnode.instructions.remove(node);
        return true;
    }

}
