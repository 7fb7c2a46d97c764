/*
 * Hooks spell stack handling so extra part metadata follows spell stacks. The metadata is written
 * when a stack is created, copied when a stack is constructed from another, and popped along with
 * a stage. constructSpellStack also maps each modifier's ID to a running counter in a HashMap.
 * spellIsChanneled is forced to produce 1 on one branch, and the armor-modified duration goes
 * through an event hook. Every handler but modifyDurationBasedOnArmor returns false when its
 * anchor is missing; that one patches unconditionally.
 */
package obdadex.am2playground.preloader.transformers.am2;

import obdadex.am2playground.preloader.transformers.ClassTransformerBase;
import obdadex.fasmtel.transformers.InsnNodePredicates;
import obdadex.fasmtel.transformers.MethodData;

import java.util.Iterator;
import java.util.function.Predicate;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.IincInsnNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class SpellUtilsTransformer extends ClassTransformerBase
{
    public SpellUtilsTransformer(byte[] ba)
    {
        super(ba, 0,
                new MethodData(SpellUtilsTransformer::createSpellStack, "createSpellStack"),
                new MethodData(SpellUtilsTransformer::constructSpellStack, "constructSpellStack"),
                new MethodData(SpellUtilsTransformer::popStackStage, "popStackStage"),
                new MethodData(SpellUtilsTransformer::spellIsChanneled, "spellIsChanneled"),
                new MethodData(SpellUtilsTransformer::modifyDurationBasedOnArmor, "modifyDurationBasedOnArmor"));
    }

    private static boolean createSpellStack(MethodNode mnode)
    {
        AbstractInsnNode node = getNode(mnode, InsnNodePredicates.Method(Opcodes.INVOKEVIRTUAL, "getShiftedPartID"));

        if (node == null)
            return false;

        mnode.instructions.insert(next(node, 3), list(
                new VarInsnNode(Opcodes.ALOAD, 4),
                new VarInsnNode(Opcodes.ALOAD, isObfuscated() ? 9 : 8),
                new MethodInsnNode(Opcodes.INVOKESTATIC, HOOKS, "writePartMetadata",
                        "(Lnet/minecraft/item/ItemStack;" +
                                "Lam2/utility/KeyValuePair;)V", false)
        ));

        return true;
    }

    private static boolean constructSpellStack(MethodNode mnode)
    {
        Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
        // The extra predicate keeps only an INVOKEVIRTUAL taking one NBTTagCompound and returning
        // void whose previous instruction is an INVOKESPECIAL.
        AbstractInsnNode node = getNode(iterator,
                InsnNodePredicates.MethodDesc(Opcodes.INVOKEVIRTUAL, "(Lnet/minecraft/nbt/NBTTagCompound;)V"),
                n -> n.getPrevious().getOpcode() == Opcodes.INVOKESPECIAL);

        if (node == null)
            return false;

        mnode.instructions.insert(node, list(
                new VarInsnNode(Opcodes.ALOAD, 1),
                new VarInsnNode(Opcodes.ALOAD, 2),
                new MethodInsnNode(Opcodes.INVOKESTATIC, HOOKS, "copyComponentsMetadata",
                        "(Lnet/minecraft/item/ItemStack;" +
                                "Lnet/minecraft/item/ItemStack;)V", false)
        ));

        // Searching on the shared iterator, so only an addModifier call after the copy point
        // counts, and only one directly preceded by another INVOKEVIRTUAL.
        node = getNode(iterator, InsnNodePredicates.Method(Opcodes.INVOKEVIRTUAL, "addModifier"),
                n -> n.getPrevious().getOpcode() == Opcodes.INVOKEVIRTUAL);

        if (node == null)
            return false;

        // Does map.put(modifier.getID(), ++counter) on the HashMap in local 11, using the modifier
        // in local 15 and the counter in local 16. IINC runs before ILOAD, so the stored value is
        // the incremented one: a counter of 2 stores 3 and leaves 3. POP drops put's return value
        // to balance the stack.
        mnode.instructions.insert(node, list(
                new VarInsnNode(Opcodes.ALOAD, 11),
                new VarInsnNode(Opcodes.ALOAD, 15),
                new MethodInsnNode(Opcodes.INVOKEINTERFACE, "am2/api/spell/component/interfaces/ISpellModifier",
                        "getID", "()I", true),
                new MethodInsnNode(Opcodes.INVOKESTATIC, "java/lang/Integer", "valueOf", "(I)Ljava/lang/Integer;", false),
                new IincInsnNode(16, 1),
                new VarInsnNode(Opcodes.ILOAD, 16),
                new MethodInsnNode(Opcodes.INVOKESTATIC, "java/lang/Integer", "valueOf", "(I)Ljava/lang/Integer;", false),
                new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "java/util/HashMap", "put",
                        "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;", false),
                new InsnNode(Opcodes.POP)
        ));

        // Move the original increment one instruction earlier
        node = getNode(iterator, InsnNodePredicates.Increment(16));

        if (node == null)
            return false;

        // The replacement IINC is inserted before the original is removed, because the original
        // node is the anchor.
        mnode.instructions.insertBefore(node.getPrevious(), new IincInsnNode(16, 1));
        mnode.instructions.remove(node);

        return true;
    }

    private static boolean popStackStage(MethodNode mnode)
    {
        // The hook goes before the instruction preceding the first GETFIELD of an NBTTagCompound.
        // It receives the ItemStack in local 2 and the int in local 4.
        AbstractInsnNode node = getNode(mnode, InsnNodePredicates.FieldDesc(Opcodes.GETFIELD, "Lnet/minecraft/nbt/NBTTagCompound;"));

        if (node == null)
            return false;

        mnode.instructions.insertBefore(node.getPrevious(), list(
                new VarInsnNode(Opcodes.ALOAD, 2),
                new VarInsnNode(Opcodes.ILOAD, 4),
                new MethodInsnNode(Opcodes.INVOKESTATIC, HOOKS, "popSpellMetadata",
                        "(Lnet/minecraft/item/ItemStack;I)V", false)
        ));

        return true;
    }

    private static boolean spellIsChanneled(MethodNode mnode)
    {
        // Only the first IFEQ in the method is used.
        AbstractInsnNode node = getNode(mnode, InsnNodePredicates.Opcode(Opcodes.IFEQ));

        if (node == null)
            return false;

        // Each remove relinks the list, so calling node.getNext() twice removes the two
        // instructions after the IFEQ. ICONST_1 then takes their place, and the fall-through path
        // pushes 1.
        mnode.instructions.remove(node.getNext());
        mnode.instructions.remove(node.getNext());
        mnode.instructions.insert(node, new InsnNode(Opcodes.ICONST_1));

        return true;
    }

    private static boolean modifyDurationBasedOnArmor(MethodNode mnode)
    {
        // The hook is inserted before the second-to-last instruction, without any search. Its
        // descriptor takes an int already on the stack, plus the EntityLivingBase from local 1,
        // and leaves its int result in the original's place.
        mnode.instructions.insertBefore(mnode.instructions.getLast().getPrevious(), list(
                new VarInsnNode(Opcodes.ALOAD, 1),
                new MethodInsnNode(Opcodes.INVOKESTATIC, EVENTS, "onModifyDurationBasedOnArmor",
                        "(ILnet/minecraft/entity/EntityLivingBase;)I", false)
        ));

        return true;
    }
}
