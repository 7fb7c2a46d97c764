/*
 * Rewrites applyEffectEntity so the effect object it builds is a plain
 * net/minecraft/potion/PotionEffect. The first DUP marks the object creation: the instruction
 * before it is replaced by a NEW of PotionEffect and an int 2 is pushed after it. Then the first
 * INVOKESPECIAL is replaced by PotionEffect's (III)V constructor. Either lookup failing returns
 * false, but a miss on the second search comes after the first edits.
 */
package obdadex.am2playground.preloader.transformers.am2;

import obdadex.am2playground.preloader.transformers.ClassTransformerBase;
import obdadex.fasmtel.transformers.InsnNodePredicates;
import obdadex.fasmtel.transformers.MethodData;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;

public class SlowTransformer extends ClassTransformerBase
{
    public SlowTransformer(byte[] ba)
    {
        super(ba, 0, new MethodData(SlowTransformer::applyEffectEntity, "applyEffectEntity"));
    }

    private static boolean applyEffectEntity(MethodNode mnode)
    {
        AbstractInsnNode node = getNode(mnode, InsnNodePredicates.Opcode(Opcodes.DUP));

        if (node == null)
            return false;

        // Replace the object creation before the duplication with a plain PotionEffect
        mnode.instructions.remove(node.getPrevious()); // Removes the instruction before the duplication
        mnode.instructions.insertBefore(node, new TypeInsnNode(Opcodes.NEW, "net/minecraft/potion/PotionEffect"));
        // ICONST_2 sits right after the DUP, so it becomes the first of the three int constructor
        // arguments. The other two ints must already be pushed by the original code before its
        // constructor call.
        mnode.instructions.insert(node, new InsnNode(Opcodes.ICONST_2));

        // This search starts again from the method start. None of the nodes inserted above is an
        // INVOKESPECIAL, so it finds the first original one.
        node = getNode(mnode, InsnNodePredicates.Opcode(Opcodes.INVOKESPECIAL));

        if (node == null)
            return false;

        // Call the PotionEffect constructor instead of the original one
        mnode.instructions.insert(node, new MethodInsnNode(Opcodes.INVOKESPECIAL,
                "net/minecraft/potion/PotionEffect", "<init>", "(III)V", false));
        // The new call is inserted after the old one before the old one is removed, because the
        // old node is the anchor that fixes the position.
        mnode.instructions.remove(node); // Removes the original constructor call

        return true;
    }
}
