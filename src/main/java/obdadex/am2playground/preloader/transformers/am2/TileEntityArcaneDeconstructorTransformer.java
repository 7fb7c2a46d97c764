/*
 * Prepends a guard to transferOrEjectItem: when deconstructorBlackList returns true for the
 * ItemStack in local 1, the method returns before any original instruction. A false result jumps
 * past the RETURN to the original code.
 */
package obdadex.am2playground.preloader.transformers.am2;

import obdadex.am2playground.preloader.transformers.ClassTransformerBase;
import obdadex.fasmtel.transformers.MethodData;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class TileEntityArcaneDeconstructorTransformer extends ClassTransformerBase
{
    public TileEntityArcaneDeconstructorTransformer(byte[] ba)
    {
        super(ba, 2, new MethodData(TileEntityArcaneDeconstructorTransformer::transferOrEjectItem, "transferOrEjectItem"));
    }

    private static boolean transferOrEjectItem(MethodNode mnode)
    {
        LabelNode skip = new LabelNode();

        // A plain RETURN is used, so the patched method must return void.
        mnode.instructions.insert(list(
                new VarInsnNode(Opcodes.ALOAD, 1),
                new MethodInsnNode(Opcodes.INVOKESTATIC, HOOKS, "deconstructorBlackList",
                        "(Lnet/minecraft/item/ItemStack;)Z", false),
                new JumpInsnNode(Opcodes.IFEQ, skip),
                new InsnNode(Opcodes.RETURN),
                skip));

        return true;
    }
}
