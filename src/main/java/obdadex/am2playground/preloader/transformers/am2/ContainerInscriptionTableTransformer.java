/*
 * Replaces the first ICONST_2 in modifierCanBeAdded with a call to HOOKS.calcMaxModifiers on the
 * container's inventoryPlayer field, so the fixed 2 becomes a value computed from the player
 * inventory.
 */
package obdadex.am2playground.preloader.transformers.am2;

import static org.objectweb.asm.Opcodes.*;

import obdadex.am2playground.preloader.transformers.ClassTransformerBase;
import obdadex.fasmtel.transformers.InsnNodePredicates;
import obdadex.fasmtel.transformers.MethodData;

import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * Applied transformations:
 * <p>
 * {@link #modifierCanBeAdded(MethodNode)}
 *
 */
public class ContainerInscriptionTableTransformer extends ClassTransformerBase {

    public ContainerInscriptionTableTransformer(byte[] basicClass) {
        super(basicClass, 0, new MethodData(ContainerInscriptionTableTransformer::modifierCanBeAdded,
                "modifierCanBeAdded"));
    }

    private static boolean modifierCanBeAdded(MethodNode mnode) {
        AbstractInsnNode node = getNode(mnode, InsnNodePredicates.Opcode(ICONST_2));
        if (node == null) {
            return false;
        }
        // The three new instructions load this, read inventoryPlayer and call the hook, leaving
        // one int on the stack just as ICONST_2 did. They go before the constant, so the later
        // remove leaves them in its place. If there is no ICONST_2, nothing changes and false is
        // returned.
        mnode.instructions.insertBefore(node, list(
                new VarInsnNode(ALOAD, 0),
                new FieldInsnNode(GETFIELD, "am2/containers/ContainerInscriptionTable", "inventoryPlayer", "Lnet/minecraft/entity/player/InventoryPlayer;"),
                new MethodInsnNode(INVOKESTATIC, HOOKS, "calcMaxModifiers",
                        "(Lnet/minecraft/entity/player/InventoryPlayer;)I", false)));
        mnode.instructions.remove(node);
        return true;
    }
}
