/*
 * Rewrites makeSummon_PlayerFaction so that the call just before the first func_152115_b
 * invocation becomes a static HOOKS.tame call that takes an EntityPlayer and returns a String.
 */
package obdadex.am2playground.preloader.transformers.am2;

import static org.objectweb.asm.Opcodes.*;

import obdadex.am2playground.preloader.transformers.ClassTransformerBase;
import obdadex.fasmtel.transformers.InsnNodePredicates;
import obdadex.fasmtel.transformers.MethodData;

import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * Applied transformations:
 * <p>
 * {@link #makeSummon_PlayerFaction(MethodNode)}
 *
 */
public class EntityUtilitiesTransformer extends ClassTransformerBase {

    public EntityUtilitiesTransformer(byte[] basicClass) {
        super(basicClass, new MethodData(EntityUtilitiesTransformer::makeSummon_PlayerFaction,
                "makeSummon_PlayerFaction"));
    }

    private static boolean makeSummon_PlayerFaction(MethodNode mnode) {
        AbstractInsnNode node = getNode(mnode, InsnNodePredicates.Method(INVOKEVIRTUAL, "func_152115_b"));
        if (node == null) {
            return false;
        }
        // The cast assumes the instruction right before func_152115_b is a method call. It is
        // edited in place, so its position stays and only its target changes. Its String result is
        // left on the stack for func_152115_b.
        MethodInsnNode m = (MethodInsnNode) node.getPrevious();
        m.setOpcode(INVOKESTATIC);
        m.owner = HOOKS;
        m.name = "tame";
        m.desc = "(Lnet/minecraft/entity/player/EntityPlayer;)Ljava/lang/String;";
        return true;
    }

}
