/*
 * Adds event hooks to four methods. Block and entity hits get a pre hook and a post hook that can
 * end the method early with a SpellCastResult. preSpellCast reloads the mana cost and burnout from
 * the Pre casting event, and attackTargetSpecial lets hooks replace the damage before and after
 * the multiplier. The ground and entity handlers each reuse one iterator, so every later search
 * resumes after the previous match and the patches must be applied in this order. The stage local
 * moves up one slot when PGConfig.AM_VERSION is TCLProject.
 */
package obdadex.am2playground.preloader.transformers.am2;

import obdadex.am2playground.preloader.transformers.ClassTransformerBase;
import obdadex.am2playground.utils.EnumAM2;
import obdadex.am2playground.utils.handlers.PGConfig;
import obdadex.fasmtel.transformers.InsnNodePredicates;
import obdadex.fasmtel.transformers.MethodData;

import java.util.Iterator;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

public class SpellHelperTransformer extends ClassTransformerBase
{
    public SpellHelperTransformer(byte[] ba)
    {
        super(ba, 2, new MethodData(SpellHelperTransformer::applyStageToGround, "applyStageToGround"),
                new MethodData(SpellHelperTransformer::applyStageToEntity, "applyStageToEntity"),
                new MethodData(SpellHelperTransformer::preSpellCast, "preSpellCast"),
                new MethodData(SpellHelperTransformer::attackTargetSpecial, "attackTargetSpecial"));
    }

    private static boolean applyStageToGround(MethodNode mnode)
    {
        Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
        // The iterator is kept so that later getNode calls resume after this match. The post-hook
        // anchor and the three I2D instructions are only looked for after the applyEffectBlock
        // call.
        AbstractInsnNode node = getNode(iterator, InsnNodePredicates.Method(Opcodes.INVOKEINTERFACE, "applyEffectBlock"));
        LabelNode skip;

        if (node == null)
            return false;

        // Walks back from the call to the nearest instruction whose opcode is outside
        // ILOAD..ALOAD, which skips the run of local loads before it. Label and line-number nodes
        // have opcode -1, so they also end the walk.
        node = previous(node, s -> s.getOpcode() < Opcodes.ILOAD || s.getOpcode() > Opcodes.ALOAD);

        if (node == null)
            return false;

        // Insert pre-hook before the block effect is applied
        boolean tcl =  PGConfig.AM_VERSION == EnumAM2.TCLProject;
        // A fresh LabelNode is needed for each insertion because an ASM node can belong to only
        // one place in an instruction list.
        skip = new LabelNode();
        // Inserting after node.getPrevious() places the block directly in front of the instruction
        // found above. The hook returns a boolean: on false, IFEQ jumps to skip and the original
        // code continues; on true, the method returns EFFECT_FAILED at once. The hits are doubles
        // taking two slots each: hitX uses 8–9, hitY 10–11 and hitZ 12–13.
        mnode.instructions.insert(node.getPrevious(), list(
                new VarInsnNode(Opcodes.ALOAD, tcl ? 22 : 21), // stage
                new VarInsnNode(Opcodes.ALOAD, 1), // stack
                new VarInsnNode(Opcodes.ALOAD, 2), // caster
                new VarInsnNode(Opcodes.ALOAD, 3), // world
                new VarInsnNode(Opcodes.ILOAD, 4), // blockX
                new VarInsnNode(Opcodes.ILOAD, 5), // blockY
                new VarInsnNode(Opcodes.ILOAD, 6), // blockZ
                new VarInsnNode(Opcodes.ILOAD, 7), // side
                new VarInsnNode(Opcodes.DLOAD, 8), // hitX
                new VarInsnNode(Opcodes.DLOAD, 10), // hitY
                new VarInsnNode(Opcodes.DLOAD, 12), // hitZ
                new MethodInsnNode(Opcodes.INVOKESTATIC, EVENTS, "onSpellHitBlockPre",
                        "(Lam2/api/spell/component/interfaces/ISpellComponent;" +
                                "Lnet/minecraft/item/ItemStack;" +
                                "Lnet/minecraft/entity/EntityLivingBase;" +
                                "Lnet/minecraft/world/World;" +
                                "IIIIDDD)Z", false),
                new JumpInsnNode(Opcodes.IFEQ, skip),
                new FieldInsnNode(Opcodes.GETSTATIC, "am2/api/spell/enums/SpellCastResult", "EFFECT_FAILED",
                        "Lam2/api/spell/enums/SpellCastResult;"),
                new InsnNode(Opcodes.ARETURN),
                skip));

        // Insert post-hook after the block effect is applied
        node = getNode(iterator, InsnNodePredicates.FieldOwner(Opcodes.GETFIELD, "net/minecraft/world/World"));

        if (node == null)
            return false;

        // The block is inserted after the instruction two before the World GETFIELD, so it lands
        // ahead of the two instructions leading into that field read. Here a true result from the
        // hook returns SUCCESS instead of running the rest of the method.
        skip = new LabelNode();
        mnode.instructions.insert(node.getPrevious().getPrevious(), list(
                new VarInsnNode(Opcodes.ALOAD, tcl ? 22 : 21), // stage
                new VarInsnNode(Opcodes.ALOAD, 1), // stack
                new VarInsnNode(Opcodes.ALOAD, 2), // caster
                new VarInsnNode(Opcodes.ALOAD, 3), // world
                new VarInsnNode(Opcodes.ILOAD, 4), // blockX
                new VarInsnNode(Opcodes.ILOAD, 5), // blockY
                new VarInsnNode(Opcodes.ILOAD, 6), // blockZ
                new VarInsnNode(Opcodes.ILOAD, 7), // side
                new VarInsnNode(Opcodes.DLOAD, 8), // hitX
                new VarInsnNode(Opcodes.DLOAD, 10), // hitY
                new VarInsnNode(Opcodes.DLOAD, 12), // hitZ
                new MethodInsnNode(Opcodes.INVOKESTATIC, EVENTS, "onSpellHitBlockPost",
                        "(Lam2/api/spell/component/interfaces/ISpellComponent;" +
                                "Lnet/minecraft/item/ItemStack;" +
                                "Lnet/minecraft/entity/EntityLivingBase;" +
                                "Lnet/minecraft/world/World;" +
                                "IIIIDDD)Z", false),
                new JumpInsnNode(Opcodes.IFEQ, skip),
                new FieldInsnNode(Opcodes.GETSTATIC, "am2/api/spell/enums/SpellCastResult", "SUCCESS",
                        "Lam2/api/spell/enums/SpellCastResult;"),
                new InsnNode(Opcodes.ARETURN),
                skip));

        // Shift the next three int-to-double block coordinates by half a block
        for (int i = 0; i < 3; ++i)
        {
            // Still on the shared iterator, so only the first three I2D instructions after the
            // post-hook anchor are changed. Running out of them returns false after both hooks are
            // already in place.
            node = getNode(iterator, InsnNodePredicates.Opcode(Opcodes.I2D));

            if (node == null)
                return false;

            // Adding 0.5 right after each I2D moves an integer block coordinate to the block
            // centre, for example 10 becomes 10.5. The result stays on the stack for whatever
            // consumed the original double.
            mnode.instructions.insert(node, list(
                    new LdcInsnNode(Double.valueOf(0.5)),
                    new InsnNode(Opcodes.DADD)
            ));
        }

        return true;
    }

    private static boolean applyStageToEntity(MethodNode mnode)
    {
        Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
        // Same scheme as applyStageToGround: the shared iterator means the post-hook World
        // GETFIELD is searched only after the applyEffectEntity call.
        AbstractInsnNode node = getNode(iterator, InsnNodePredicates.Method(Opcodes.INVOKEINTERFACE, "applyEffectEntity"));
        LabelNode skip;

        if (node == null)
            return false;

        node = previous(node, s -> s.getOpcode() < Opcodes.ILOAD || s.getOpcode() > Opcodes.ALOAD);

        if (node == null)
            return false;

        // Insert pre-hook before the entity effect is applied
        boolean tcl =  PGConfig.AM_VERSION == EnumAM2.TCLProject;
        skip = new LabelNode();
        // The stage is in slot 13, or 14 for TCLProject. Locals 3 and 2 are loaded in that order
        // to match the hook descriptor, where World comes before EntityLivingBase. A true result
        // returns EFFECT_FAILED before the entity effect runs.
        mnode.instructions.insert(node.getPrevious(), list(
                new VarInsnNode(Opcodes.ALOAD, tcl ? 14 : 13), // stage
                new VarInsnNode(Opcodes.ALOAD, 1), // stack
                new VarInsnNode(Opcodes.ALOAD, 3), // world
                new VarInsnNode(Opcodes.ALOAD, 2), // caster
                new VarInsnNode(Opcodes.ALOAD, 4), // target
                new MethodInsnNode(Opcodes.INVOKESTATIC, EVENTS, "onSpellHitEntityPre",
                        "(Lam2/api/spell/component/interfaces/ISpellComponent;" +
                                "Lnet/minecraft/item/ItemStack;" +
                                "Lnet/minecraft/world/World;" +
                                "Lnet/minecraft/entity/EntityLivingBase;" +
                                "Lnet/minecraft/entity/Entity;)Z", false),
                new JumpInsnNode(Opcodes.IFEQ, skip),
                new FieldInsnNode(Opcodes.GETSTATIC, "am2/api/spell/enums/SpellCastResult", "EFFECT_FAILED",
                        "Lam2/api/spell/enums/SpellCastResult;"),
                new InsnNode(Opcodes.ARETURN),
                skip));

        // Insert post-hook after the entity effect is applied
        node = getNode(iterator, InsnNodePredicates.FieldOwner(Opcodes.GETFIELD, "net/minecraft/world/World"));

        if (node == null)
            return false;

        skip = new LabelNode();
        // Mirrors the pre hook with the same arguments, but a true result makes the method return
        // SUCCESS.
        mnode.instructions.insert(node.getPrevious().getPrevious(), list(
                new VarInsnNode(Opcodes.ALOAD, tcl ? 14 : 13), // stage
                new VarInsnNode(Opcodes.ALOAD, 1), // stack
                new VarInsnNode(Opcodes.ALOAD, 3), // world
                new VarInsnNode(Opcodes.ALOAD, 2), // caster
                new VarInsnNode(Opcodes.ALOAD, 4), // target
                new MethodInsnNode(Opcodes.INVOKESTATIC, EVENTS, "onSpellHitEntityPost",
                        "(Lam2/api/spell/component/interfaces/ISpellComponent;" +
                                "Lnet/minecraft/item/ItemStack;" +
                                "Lnet/minecraft/world/World;" +
                                "Lnet/minecraft/entity/EntityLivingBase;" +
                                "Lnet/minecraft/entity/Entity;)Z", false),
                new JumpInsnNode(Opcodes.IFEQ, skip),
                new FieldInsnNode(Opcodes.GETSTATIC, "am2/api/spell/enums/SpellCastResult", "SUCCESS",
                        "Lam2/api/spell/enums/SpellCastResult;"),
                new InsnNode(Opcodes.ARETURN),
                skip));

        return true;
    }

    private static boolean preSpellCast(MethodNode mnode)
    {
        // Finds the first GETSTATIC of a field named SUCCESS, whatever its owner.
        AbstractInsnNode node = getNode(mnode, InsnNodePredicates.Field(Opcodes.GETSTATIC, "SUCCESS"));

        if (node == null)
            return false;

        // Inserting after node.getNext() keeps the GETSTATIC and the instruction after it
        // together. Float locals 5 and 6 are then overwritten from the SpellCastingEvent$Pre
        // object in local 9, so later code sees the event's manaCost and burnout. Local 9 must
        // hold that event by this point.
        mnode.instructions.insert(node.getNext(), list(
                new VarInsnNode(Opcodes.ALOAD, 9),
                new FieldInsnNode(Opcodes.GETFIELD, "am2/api/events/SpellCastingEvent$Pre",
                        "manaCost", "F"),
                new VarInsnNode(Opcodes.FSTORE, 5),
                new VarInsnNode(Opcodes.ALOAD, 9),
                new FieldInsnNode(Opcodes.GETFIELD, "am2/api/events/SpellCastingEvent$Pre",
                        "burnout", "F"),
                new VarInsnNode(Opcodes.FSTORE, 6)
        ));

        return true;
    }

    private static boolean attackTargetSpecial(MethodNode mnode)
    {
        Iterator<AbstractInsnNode> iterator = mnode.instructions.iterator();
        // Uses the first ASTORE into slot 5 as the point where the pre hook runs.
        AbstractInsnNode node = getNode(iterator, InsnNodePredicates.Var(Opcodes.ASTORE, 5));

        if (node == null)
            return false;

        // The hook's float result replaces local 4 outright, so a hook that wants no change must
        // return its fourth argument as it is.
        mnode.instructions.insert(node, list(
                new VarInsnNode(Opcodes.ALOAD, 1), // stack
                new VarInsnNode(Opcodes.ALOAD, 2), // caster
                new VarInsnNode(Opcodes.ALOAD, 3), // damageSource
                new VarInsnNode(Opcodes.FLOAD, 4), // currentDamage
                new MethodInsnNode(Opcodes.INVOKESTATIC, EVENTS, "onAttackSpecialPre",
                        "(Lnet/minecraft/item/ItemStack;" +
                                "Lnet/minecraft/entity/Entity;" +
                                "Lnet/minecraft/util/DamageSource;" +
                                "F)F", false),
                new VarInsnNode(Opcodes.FSTORE, 4) // currentDamage
        ));

        node = getNode(iterator, InsnNodePredicates.Method(Opcodes.INVOKEVIRTUAL, "getDamageMultiplier"));

        if (node == null)
            return false;

        // Two instructions past the getDamageMultiplier call, the post hook sees local 4 as the
        // instructions following the call left it, and its result again replaces local 4.
        mnode.instructions.insert(node.getNext().getNext(), list(
                new VarInsnNode(Opcodes.ALOAD, 1), // stack
                new VarInsnNode(Opcodes.ALOAD, 2), // caster
                new VarInsnNode(Opcodes.ALOAD, 3), // damageSource
                new VarInsnNode(Opcodes.FLOAD, 4), // currentDamage
                new MethodInsnNode(Opcodes.INVOKESTATIC, EVENTS, "onAttackSpecialPost",
                        "(Lnet/minecraft/item/ItemStack;" +
                                "Lnet/minecraft/entity/Entity;" +
                                "Lnet/minecraft/util/DamageSource;" +
                                "F)F", false),
                new VarInsnNode(Opcodes.FSTORE, 4) // currentDamage
        ));

        return true;
    }
}
