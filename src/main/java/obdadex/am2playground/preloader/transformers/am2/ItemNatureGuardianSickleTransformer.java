/*
 * Cuts onBlockDestroyed short: right after the first ISTORE 8, the method returns the boolean from
 * HOOKS.fixNatureSickle, so the original instructions past that point no longer run.
 */
package obdadex.am2playground.preloader.transformers.am2;

import static org.objectweb.asm.Opcodes.*;

import obdadex.am2playground.preloader.transformers.ClassTransformerBase;
import obdadex.fasmtel.transformers.InsnNodePredicates;
import obdadex.fasmtel.transformers.MethodData;

import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * Applied transformations:
 * <p>
 * {@link #onBlockDestroyed(MethodNode)}
 *
 */
public class ItemNatureGuardianSickleTransformer extends ClassTransformerBase {

    public ItemNatureGuardianSickleTransformer(byte[] basicClass){
        super(basicClass, 2,  new MethodData(ItemNatureGuardianSickleTransformer::onBlockDestroyed,
                "onBlockDestroyed", "func_150894_a"));
    }

    private static boolean onBlockDestroyed(MethodNode mnode) {
        AbstractInsnNode node = getNode(mnode, InsnNodePredicates.Var(ISTORE, 8));
        if (node == null) {
            return false;
        }
        // The hook gets local 7 as an EntityLivingBase, local 1 as the ItemStack and locals 4, 5
        // and 6 as three ints. IRETURN hands its boolean back as the method's result. Local 8 is
        // stored just before but is not passed.
        mnode.instructions.insert(node, list(
                new VarInsnNode(ALOAD, 7),
                new VarInsnNode(ALOAD, 1),
                new VarInsnNode(ILOAD, 4),
                new VarInsnNode(ILOAD, 5),
                new VarInsnNode(ILOAD, 6),
                new MethodInsnNode(INVOKESTATIC, HOOKS, "fixNatureSickle",
                        "(Lnet/minecraft/entity/EntityLivingBase;Lnet/minecraft/item/ItemStack;III)Z", false),
                new InsnNode(IRETURN)));
        return true;
    }
}
