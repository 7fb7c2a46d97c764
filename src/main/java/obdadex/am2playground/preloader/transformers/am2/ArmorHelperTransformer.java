/*
 * Rewrites three methods of the armor helper class by inserting static HOOKS calls into their
 * bytecode. Two edits put a hook-controlled branch at the very start of a method, and one adds an
 * early void return after the first load of local 3. Each edit method reports false when its
 * instruction search finds nothing and true otherwise.
 */
package obdadex.am2playground.preloader.transformers.am2;

import static org.objectweb.asm.Opcodes.*;

import obdadex.am2playground.preloader.transformers.ClassTransformerBase;
import obdadex.fasmtel.transformers.InsnNodePredicates;
import obdadex.fasmtel.transformers.MethodData;

import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.IntInsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * Applied transformations:
 * <p>
 * {@link #getArmorLevel(MethodNode)}
 * <p>
 * {@link #getInfusionsOnArmor(MethodNode)}
 * <p>
 * {@link #imbueArmor(MethodNode)}
 *
 */
public class ArmorHelperTransformer extends ClassTransformerBase {

    public ArmorHelperTransformer(byte[] basicClass) {
        super(basicClass, 2,
                new MethodData(ArmorHelperTransformer::getArmorLevel, "getArmorLevel"),
                new MethodData(ArmorHelperTransformer::imbueArmor, "imbueArmor"),
                new MethodData(ArmorHelperTransformer::getInfusionsOnArmor,
                        "getInfusionsOnArmor", "", "(Lnet/minecraft/item/ItemStack;)[Lam2/api/items/armor/IArmorImbuement;"));
    }

    /**
     * When the stack has no imbuements, only the code up to the first return is run;
     * otherwise execution continues right after that return.
     */
    private static boolean getInfusionsOnArmor(MethodNode mnode) {
        LabelNode skip = new LabelNode();
        // The check goes in front of all original code, so the hook sees the stack in local 0
        // first; a nonzero result jumps over everything up to the first ARETURN.
        mnode.instructions.insert(list(
                new VarInsnNode(ALOAD, 0),
                new MethodInsnNode(INVOKESTATIC, HOOKS, "hasImbuements",
                        "(Lnet/minecraft/item/ItemStack;)Z", false),
                new JumpInsnNode(IFNE, skip)));
        // Only the first ARETURN counts; placing skip right after it makes the jump land on the
        // code that follows that return.
        AbstractInsnNode node = getNode(mnode, InsnNodePredicates.Opcode(ARETURN));
        if (node == null) {
            return false;
        }
        mnode.instructions.insert(node, skip);
        return true;
    }

    /**
     * Inserts behind the first ALOAD 3. The value that ALOAD pushed stays on the operand stack
     * under the hook call, so on the fall-through path the next original instruction still
     * receives it. A true result makes the method return at once, and false jumps to skip so the
     * original code continues.
     */
    private static boolean imbueArmor(MethodNode mnode) {
        AbstractInsnNode node = getNode(mnode, InsnNodePredicates.Var(ALOAD, 3));
        if (node == null) {
            return false;
        }
        LabelNode skip = new LabelNode();
        mnode.instructions.insert(node, list(
                new VarInsnNode(ALOAD, 0),
                new VarInsnNode(ALOAD, 3),
                new MethodInsnNode(INVOKESTATIC, HOOKS, "imbueArmor",
                        "(Lnet/minecraft/item/ItemStack;Lam2/api/items/armor/IArmorImbuement;)Z", false),
                new JumpInsnNode(IFEQ, skip),
                new InsnNode(RETURN),
                skip));
        return true;
    }

    /**
     * Prepends a guard: the hook gets the stack in local 0, a nonzero result jumps to skip and the
     * original body runs, while 0 returns 30 straight away. For example, a hook result of false
     * yields 30 whatever the stack holds. No search is needed, so the edit always reports success.
     */
    private static boolean getArmorLevel(MethodNode mnode) {
        LabelNode skip = new LabelNode();
        mnode.instructions.insert(list(
                new VarInsnNode(ALOAD, 0),
                new MethodInsnNode(INVOKESTATIC, HOOKS, "getArmorLevel",
                        "(Lnet/minecraft/item/ItemStack;)Z", false),
                new JumpInsnNode(IFNE, skip),
                new IntInsnNode(BIPUSH, 30),
                new InsnNode(IRETURN),
                skip));
        return true;
    }
}
