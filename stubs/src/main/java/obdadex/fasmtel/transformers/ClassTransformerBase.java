// Stand-in for the helper library obdadex.fasmtel, written from its callers in preloader/transformers/**.
package obdadex.fasmtel.transformers;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.function.Predicate;

import net.minecraft.launchwrapper.Launch;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.MethodNode;

/**
 * Reads a class, runs the patch of every method a MethodData names, then {@link #apply}, and writes the class.
 * When a patch fails (returns false or throws) the original bytes are handed back.
 */
public abstract class ClassTransformerBase {
    private static final Logger LOG = LogManager.getLogger("fasmtel");

    protected final byte[] basicClass;
    protected final int writerFlags;
    protected final MethodData[] methods;

    protected ClassTransformerBase(byte[] basicClass, MethodData... methods) {
        this(basicClass, ClassWriter.COMPUTE_MAXS | ClassWriter.COMPUTE_FRAMES, methods);
    }

    protected ClassTransformerBase(byte[] basicClass, int writerFlags, MethodData... methods) {
        this.basicClass = basicClass;
        this.writerFlags = writerFlags;
        this.methods = methods;
    }

    public byte[] transform() {
        if (basicClass == null) return null;
        ClassNode cnode = new ClassNode();
        new ClassReader(basicClass).accept(cnode, 0);
        try {
            for (MethodData data : methods) {
                boolean found = false;
                for (Object m : cnode.methods) {
                    MethodNode mnode = (MethodNode) m;
                    if (!data.matches(mnode)) continue;
                    found = true;
                    if (!data.patch.test(mnode)) return failed(cnode, data.name + " not patched");
                }
                if (!found) LOG.warn("Transforming " + cnode.name + ": no method " + data.name);
            }
            if (!apply(cnode)) return failed(cnode, "class patch");
            // Class files from Java 7 on must carry stack map frames, so a patch that moves jumps needs them recomputed.
            int flags = (cnode.version & 0xFFFF) >= Opcodes.V1_7 ? writerFlags | ClassWriter.COMPUTE_FRAMES : writerFlags;
            ClassWriter writer = new SafeClassWriter(flags);
            cnode.accept(writer);
            return writer.toByteArray();
        } catch (RuntimeException e) {
            LOG.warn("Transforming " + cnode.name + " failed", e);
            return basicClass;
        }
    }

    private byte[] failed(ClassNode cnode, String what) {
        LOG.warn("Transforming " + cnode.name + " failed: " + what + "; the class is left as it was");
        return basicClass;
    }

    /** A class-level patch, run after the method patches. */
    protected boolean apply(ClassNode cnode) {
        return true;
    }

    protected static InsnList list(AbstractInsnNode... nodes) {
        InsnList list = new InsnList();
        for (AbstractInsnNode node : nodes) list.add(node);
        return list;
    }

    @SafeVarargs
    protected static AbstractInsnNode getNode(MethodNode mnode, Predicate<AbstractInsnNode>... predicates) {
        return getNode(mnode.instructions.iterator(), predicates);
    }

    /** Advances the iterator to the next node all predicates hold for; null when there is none. */
    @SafeVarargs
    protected static AbstractInsnNode getNode(Iterator<AbstractInsnNode> iterator, Predicate<AbstractInsnNode>... predicates) {
        outer:
        while (iterator.hasNext()) {
            AbstractInsnNode node = iterator.next();
            for (Predicate<AbstractInsnNode> p : predicates)
                if (!p.test(node)) continue outer;
            return node;
        }
        return null;
    }

    protected static AbstractInsnNode previous(AbstractInsnNode node, int steps) {
        for (int i = 0; i < steps && node != null; i++) node = node.getPrevious();
        return node;
    }

    /** The nearest node at or before this one that the predicate holds for. */
    protected static AbstractInsnNode previous(AbstractInsnNode node, Predicate<AbstractInsnNode> predicate) {
        while (node != null && !predicate.test(node)) node = node.getPrevious();
        return node;
    }

    protected static AbstractInsnNode next(AbstractInsnNode node, int steps) {
        for (int i = 0; i < steps && node != null; i++) node = node.getNext();
        return node;
    }

    /** True in the SRG-named (production) runtime. */
    protected static boolean isObfuscated() {
        Object dev = Launch.blackboard == null ? null : Launch.blackboard.get("fml.deobfuscatedEnvironment");
        return dev instanceof Boolean && !(Boolean) dev;
    }

    /** Computes common super classes from class bytes, without loading the classes. */
    private static class SafeClassWriter extends ClassWriter {
        SafeClassWriter(int flags) {
            super(flags);
        }

        @Override
        protected String getCommonSuperClass(String a, String b) {
            if (isAssignable(a, b)) return a;
            if (isAssignable(b, a)) return b;
            if (isInterface(a) || isInterface(b)) return "java/lang/Object";
            String s = a;
            while ((s = superName(s)) != null)
                if (isAssignable(s, b)) return s;
            return "java/lang/Object";
        }

        private static boolean isAssignable(String to, String from) {
            for (String s = from; s != null; s = superName(s)) {
                if (s.equals(to)) return true;
                for (String i : info(s).interfaces) if (isAssignable(to, i)) return true;
            }
            return false;
        }

        private static boolean isInterface(String name) {
            return info(name).isInterface;
        }

        private static String superName(String name) {
            return info(name).superName;
        }

        /** Read from the class bytes; JDK classes, which this ASM can't read, by reflection. */
        private static Info info(String name) {
            ClassLoader loader = Launch.classLoader != null ? Launch.classLoader : ClassTransformerBase.class.getClassLoader();
            try (InputStream in = loader.getResourceAsStream(name + ".class")) {
                if (in != null) {
                    ClassReader r = new ClassReader(in);
                    return new Info(r.getSuperName(), r.getInterfaces(), (r.getAccess() & Opcodes.ACC_INTERFACE) != 0);
                }
            } catch (IOException | IllegalArgumentException e) {
                // read by reflection below
            }
            try {
                Class<?> c = Class.forName(name.replace('/', '.'), false, ClassLoader.getSystemClassLoader());
                String[] interfaces = new String[c.getInterfaces().length];
                for (int i = 0; i < interfaces.length; i++) interfaces[i] = c.getInterfaces()[i].getName().replace('.', '/');
                return new Info(c.getSuperclass() == null ? null : c.getSuperclass().getName().replace('.', '/'), interfaces, c.isInterface());
            } catch (ClassNotFoundException e) {
                return new Info(null, new String[0], false);
            }
        }
    }

    private static class Info {
        final String superName;
        final String[] interfaces;
        final boolean isInterface;

        Info(String superName, String[] interfaces, boolean isInterface) {
            this.superName = superName;
            this.interfaces = interfaces;
            this.isInterface = isInterface;
        }
    }
}
