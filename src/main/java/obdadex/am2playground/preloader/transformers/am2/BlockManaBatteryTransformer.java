/*
 * Replaces the constant 16777215 loaded in colorMultiplier with the int returned by
 * HOOKS.paintAMBattery, so the method uses the hook's value where the constant stood.
 */
package obdadex.am2playground.preloader.transformers.am2;

import static org.objectweb.asm.Opcodes.*;

import obdadex.am2playground.preloader.transformers.ClassTransformerBase;
import obdadex.fasmtel.transformers.InsnNodePredicates;
import obdadex.fasmtel.transformers.MethodData;

import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * Applied transformations:
 * <p>
 * {@link #colorMultiplier(MethodNode)}
 *
 */
public class BlockManaBatteryTransformer extends ClassTransformerBase {

    public BlockManaBatteryTransformer(byte[] basicClass) {
        super(basicClass,
                new MethodData(BlockManaBatteryTransformer::colorMultiplier, "colorMultiplier", "func_149720_d"));
    }

    private static boolean colorMultiplier(MethodNode mnode) {
        AbstractInsnNode node = getNode(mnode, InsnNodePredicates.Ldc(16777215));
        if (node == null) {
            return false;
        }
        // The hook gets locals 1 to 4, the block access and three ints, and its int result takes
        // the stack slot the constant filled. Inserting after the LDC and then removing it keeps
        // the new code exactly where the constant was. Only the first matching LDC is replaced.
        mnode.instructions.insert(node, list(
                new VarInsnNode(ALOAD, 1),
                new VarInsnNode(ILOAD, 2),
                new VarInsnNode(ILOAD, 3),
                new VarInsnNode(ILOAD, 4),
                new MethodInsnNode(INVOKESTATIC, HOOKS, "paintAMBattery",
                        "(Lnet/minecraft/world/IBlockAccess;III)I", false)));
        mnode.instructions.remove(node);
        return true;
    }
}
