// Stand-in for the helper library obdadex.fasmtel, written from its callers in preloader/transformers/**.
package obdadex.fasmtel.transformers;

import java.util.function.Predicate;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.IincInsnNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

/** Predicates over instructions, for ClassTransformerBase.getNode and previous. */
public final class InsnNodePredicates {
    private InsnNodePredicates() { }

    public static Predicate<AbstractInsnNode> Opcode(int op) {
        return n -> n.getOpcode() == op;
    }

    public static Predicate<AbstractInsnNode> Var(int op, int var) {
        return n -> n.getOpcode() == op && n instanceof VarInsnNode && ((VarInsnNode) n).var == var;
    }

    public static Predicate<AbstractInsnNode> Method(int op, String name) {
        return n -> n.getOpcode() == op && n instanceof MethodInsnNode && ((MethodInsnNode) n).name.equals(name);
    }

    public static Predicate<AbstractInsnNode> Method(int op, String owner, String name, String desc) {
        return n -> {
            if (n.getOpcode() != op || !(n instanceof MethodInsnNode)) return false;
            MethodInsnNode m = (MethodInsnNode) n;
            return m.owner.equals(owner) && m.name.equals(name) && m.desc.equals(desc);
        };
    }

    public static Predicate<AbstractInsnNode> MethodDesc(int op, String desc) {
        return n -> n.getOpcode() == op && n instanceof MethodInsnNode && ((MethodInsnNode) n).desc.equals(desc);
    }

    public static Predicate<AbstractInsnNode> MethodOwner(int op, String owner) {
        return n -> n.getOpcode() == op && n instanceof MethodInsnNode && ((MethodInsnNode) n).owner.equals(owner);
    }

    public static Predicate<AbstractInsnNode> Field(int op, String name) {
        return n -> n.getOpcode() == op && n instanceof FieldInsnNode && ((FieldInsnNode) n).name.equals(name);
    }

    public static Predicate<AbstractInsnNode> FieldOwner(int op, String owner) {
        return n -> n.getOpcode() == op && n instanceof FieldInsnNode && ((FieldInsnNode) n).owner.equals(owner);
    }

    public static Predicate<AbstractInsnNode> FieldDesc(int op, String desc) {
        return n -> n.getOpcode() == op && n instanceof FieldInsnNode && ((FieldInsnNode) n).desc.equals(desc);
    }

    public static Predicate<AbstractInsnNode> Instanceof(Class<?> type) {
        String name = Type.getInternalName(type);
        return n -> n.getOpcode() == Opcodes.INSTANCEOF && ((TypeInsnNode) n).desc.equals(name);
    }

    public static Predicate<AbstractInsnNode> Ldc(Object cst) {
        return n -> n instanceof LdcInsnNode && cst.equals(((LdcInsnNode) n).cst);
    }

    public static Predicate<AbstractInsnNode> Increment(int var) {
        return n -> n instanceof IincInsnNode && ((IincInsnNode) n).var == var;
    }

    public static Predicate<AbstractInsnNode> Ctor(String owner) {
        return n -> n.getOpcode() == Opcodes.INVOKESPECIAL && n instanceof MethodInsnNode
                && ((MethodInsnNode) n).owner.equals(owner) && ((MethodInsnNode) n).name.equals("<init>");
    }
}
