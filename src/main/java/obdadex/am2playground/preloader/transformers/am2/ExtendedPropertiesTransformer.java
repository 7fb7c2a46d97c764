/*
 * Patches the extended-properties class in four ways. Mana regeneration in manaBurnoutTick passes
 * through a chain of EVENTS hooks, and the max-mana and summon-count values are adjusted by hooks.
 * For the TCLProject variant, a constant 5 in four more methods becomes HOOKS.contingencyCount().
 * Which methods are patched is read from PGConfig.AM_VERSION on each constructor call.
 */
package obdadex.am2playground.preloader.transformers.am2;

import static org.objectweb.asm.Opcodes.*;

import obdadex.am2playground.preloader.transformers.ClassTransformerBase;
import obdadex.am2playground.utils.EnumAM2;
import obdadex.am2playground.utils.handlers.PGConfig;
import obdadex.fasmtel.transformers.InsnNodePredicates;
import obdadex.fasmtel.transformers.MethodData;

import java.util.Iterator;

import net.minecraft.entity.player.EntityPlayer;

import org.apache.commons.lang3.ArrayUtils;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

/** Applied transformations:
* <p>
* {@link #manaBurnoutTick(MethodNode)}
* <p>
* {@link #getMaxMana(MethodNode)}
* <p>
* {@link #getCanHaveMoreSummons(MethodNode)}
* <p>
* Include the transformers below if {@link PGConfig#AM_VERSION} is {@link EnumAM2#TCLProject}:
* <p>
* {@link #getUpdateData(MethodNode)}
* <p>
* {@link #handleDataPacket(MethodNode)}
* <p>
* {@link #saveNBTData(MethodNode)}
* <p>
* {@link #loadNBTData(MethodNode)}
*
*/
public class ExtendedPropertiesTransformer extends ClassTransformerBase {

    /**
     * With TCLProject, both arrays are joined into a new array; otherwise the common array is
     * passed alone. Static initializers have already run here, so neither array is null.
     */
    public ExtendedPropertiesTransformer(byte[] basicClass) {
        super(basicClass, 2,
                PGConfig.AM_VERSION == EnumAM2.TCLProject ? ArrayUtils.addAll(common, tcl) : common);
    }

    private static final MethodData[] common = {
            new MethodData(ExtendedPropertiesTransformer::manaBurnoutTick, "manaBurnoutTick"),
            new MethodData(ExtendedPropertiesTransformer::getMaxMana, "getMaxMana"),
            new MethodData(ExtendedPropertiesTransformer::getCanHaveMoreSummons, "getCanHaveMoreSummons")};

    /**
     * Used only for TCLProject; all four entries delegate to contingencyTCL.
     */
    private static final MethodData[] tcl = {
            new MethodData(ExtendedPropertiesTransformer::getUpdateData, "getUpdateData"),
            new MethodData(ExtendedPropertiesTransformer::handleDataPacket, "handleDataPacket"),
            new MethodData(ExtendedPropertiesTransformer::saveNBTData, "saveNBTData"),
            new MethodData(ExtendedPropertiesTransformer::loadNBTData, "loadNBTData")};

    private static boolean manaBurnoutTick(MethodNode mnode) {
        // A single iterator drives every search in this method, so each search starts after the
        // previous match. The targets must therefore appear in this order: two EntityPlayer
        // INSTANCEOF checks, ASTORE 3, the For call, ICONST_0, FCONST_1, then ISTORE 2.
        Iterator<AbstractInsnNode> n = mnode.instructions.iterator();
        for (int i = 0; i < 2; i++) {
            if (getNode(n, InsnNodePredicates.Instanceof(EntityPlayer.class)) == null) {
                return false;
            }
        }
        //Handling armor material
        AbstractInsnNode node = getNode(n, InsnNodePredicates.Var(ASTORE, 3));
        if (node == null) {
            return false;
        }
        // Each block passes local 3 and the current local 2 to a hook and keeps the result in
        // local 4, overwriting that slot. A nonzero result is written to local 2 and the original
        // code after the block runs. A result of 0 jumps to the next block's label, skipping the
        // original code in between.
        LabelNode skip = new LabelNode();
        mnode.instructions.insert(node, list(
                new VarInsnNode(ALOAD, 3),
                new VarInsnNode(ILOAD, 2),
                new MethodInsnNode(INVOKESTATIC, EVENTS, "onManaRegen_ArmorMaterial",
                        "(Lnet/minecraft/entity/player/EntityPlayer;I)I", false),
                new VarInsnNode(ISTORE, 4),
                new VarInsnNode(ILOAD, 4),
                new JumpInsnNode(IFEQ, skip),
                new VarInsnNode(ILOAD, 4),
                new VarInsnNode(ISTORE, 2)));
        //Handling skill data
        node = getNode(n, InsnNodePredicates.Method(INVOKESTATIC, "For"));
        if (node == null) {
            return false;
        }
        LabelNode skip1 = new LabelNode();
        // Placed ahead of the instruction that precedes the For call, and headed by skip, where
        // the armor material block's zero branch lands.
        mnode.instructions.insertBefore(node.getPrevious(), list(
                skip,
                new VarInsnNode(ALOAD, 3),
                new VarInsnNode(ILOAD, 2),
                new MethodInsnNode(INVOKESTATIC, EVENTS, "onManaRegen_SkillData",
                        "(Lnet/minecraft/entity/player/EntityPlayer;I)I", false),
                new VarInsnNode(ISTORE, 4),
                new VarInsnNode(ILOAD, 4),
                new JumpInsnNode(IFEQ, skip1),
                new VarInsnNode(ILOAD, 4),
                new VarInsnNode(ISTORE, 2)));
        //Handling armor infusions
        node = getNode(n, InsnNodePredicates.Opcode(ICONST_0));
        if (node == null) {
            return false;
        }
        LabelNode skip2 = new LabelNode();
        // Goes directly before the first ICONST_0 after the For call; skip1 at its head receives
        // the skill-data block's zero branch.
        mnode.instructions.insertBefore(node, list(
                skip1,
                new VarInsnNode(ALOAD, 3),
                new VarInsnNode(ILOAD, 2),
                new MethodInsnNode(INVOKESTATIC, EVENTS, "onManaRegen_ArmorInfusion",
                        "(Lnet/minecraft/entity/player/EntityPlayer;I)I", false),
                new VarInsnNode(ISTORE, 4),
                new VarInsnNode(ILOAD, 4),
                new JumpInsnNode(IFEQ, skip2),
                new VarInsnNode(ILOAD, 4),
                new VarInsnNode(ISTORE, 2)));
        //Handling regen end
        if (getNode(n, InsnNodePredicates.Opcode(FCONST_1)) == null) {
            return false;
        }
        // The end hook follows the first ISTORE 2 after an FCONST_1, and skip2 receives the armor
        // infusion zero branch. Its result is stored to local 2 whatever its value.
        node = getNode(n, InsnNodePredicates.Var(ISTORE, 2));
        if (node == null) {
            return false;
        }
        mnode.instructions.insert(node, list(
                skip2,
                new VarInsnNode(ALOAD, 3),
                new VarInsnNode(ILOAD, 2),
                new MethodInsnNode(INVOKESTATIC, EVENTS, "onManaRegen_End",
                        "(Lnet/minecraft/entity/player/EntityPlayer;I)I", false),
                new VarInsnNode(ISTORE, 2)));
        return true;
    }

    private static boolean getMaxMana(MethodNode mnode) {
        // Right after local 1 is first stored, it is replaced by onGetMana(entity, local 1), so
        // later reads see the hook's float.
        AbstractInsnNode node = getNode(mnode, InsnNodePredicates.Var(FSTORE, 1));
        if (node == null) {
            return false;
        }
        mnode.instructions.insert(node, list(
                new VarInsnNode(ALOAD, 0),
                new FieldInsnNode(GETFIELD, "am2/playerextensions/ExtendedProperties", "entity", "Lnet/minecraft/entity/EntityLivingBase;"),
                new VarInsnNode(FLOAD, 1),
                new MethodInsnNode(INVOKESTATIC, EVENTS, "onGetMana",
                        "(Lnet/minecraft/entity/EntityLivingBase;F)F", false),
                new VarInsnNode(FSTORE, 1)));
        return true;
    }

    private static boolean getCanHaveMoreSummons(MethodNode mnode) {
        AbstractInsnNode node = getNode(mnode, InsnNodePredicates.Method(INVOKESPECIAL, "verifySummons"));
        if (node == null) {
            return false;
        }
        // Inserted before the instruction preceding the verifySummons call, so local 1 already
        // holds getSummons(entity, local 1) when that instruction runs.
        mnode.instructions.insertBefore(node.getPrevious(), list(
                new VarInsnNode(ALOAD, 0),
                new FieldInsnNode(GETFIELD, "am2/playerextensions/ExtendedProperties", "entity", "Lnet/minecraft/entity/EntityLivingBase;"),
                new VarInsnNode(ILOAD, 1),
                new MethodInsnNode(INVOKESTATIC, HOOKS, "getSummons",
                        "(Lnet/minecraft/entity/EntityLivingBase;I)I", false),
                new VarInsnNode(ISTORE, 1)));
        return true;
    }

    private static boolean getUpdateData(MethodNode mnode) {
        return contingencyTCL(mnode);
    }

    private static boolean handleDataPacket(MethodNode mnode) {
        return contingencyTCL(mnode);
    }

    private static boolean saveNBTData(MethodNode mnode) {
        return contingencyTCL(mnode);
    }

    private static boolean loadNBTData(MethodNode mnode) {
        return contingencyTCL(mnode);
    }

    private static boolean contingencyTCL(MethodNode mnode) {
        // Only the first ICONST_5 is swapped. The call pushes an int just as the constant did, and
        // inserting before removing keeps it in the same position.
        AbstractInsnNode node = getNode(mnode, InsnNodePredicates.Opcode(ICONST_5));
        if (node == null) {
            return false;
        }
        mnode.instructions.insert(node, new MethodInsnNode(INVOKESTATIC, HOOKS, "contingencyCount", "()I", false));
        mnode.instructions.remove(node);
        return true;
    }
}
