/*
 * Reads and writes skill knowledge in two places: NBT on orb item stacks, and a player's
 * SkillData. Orb tags hold shifted part IDs under "am2_skills" and three point values under
 * "am2_points". For players, each entry is routed by its interface (shape, component or modifier),
 * and any other entry is treated as a talent. learnSkill tries the full learning path and falls
 * back to setting the known flag directly.
 */
package obdadex.am2playground.utils.helpers;

import obdadex.am2playground.AM2PG;

import am2.api.events.SkillLearnedEvent;
import am2.api.spell.component.interfaces.ISkillTreeEntry;
import am2.api.spell.component.interfaces.ISpellComponent;
import am2.api.spell.component.interfaces.ISpellModifier;
import am2.api.spell.component.interfaces.ISpellShape;
import am2.playerextensions.SkillData;
import am2.spell.SkillManager;
import am2.spell.SkillTreeManager;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagInt;
import net.minecraft.nbt.NBTTagList;
import net.minecraftforge.common.MinecraftForge;

public final class PGLearnHelper {
    private PGLearnHelper() {
    }

    public static void addOrbSkills(ItemStack orb, ISkillTreeEntry... skills) {
        // Makes sure the stack has a compound before it is read.
        if (!orb.func_77942_o()) orb.func_77982_d(new NBTTagCompound());
        NBTTagCompound tag = orb.func_77978_p();
        // Type 3 is the NBT int tag id, matching the NBTTagInt entries appended below; existing
        // entries are kept and duplicates are not filtered.
        NBTTagList list = tag.func_150295_c("am2_skills", 3);
        for (ISkillTreeEntry skill : skills)
            list.func_74742_a(new NBTTagInt(SkillManager.instance.getShiftedPartID(skill)));
        tag.func_74782_a("am2_skills", list);
    }

    public static void setOrbSP(ItemStack orb, int blueSkill, int greenSkill, int redSkill) {
        if (!orb.func_77942_o()) orb.func_77982_d(new NBTTagCompound());
        // The order is blue, green, red, and any earlier array under this key is replaced.
        orb.func_77978_p().func_74783_a("am2_points", new int[]{blueSkill, greenSkill, redSkill});
    }

    public static boolean learnSkill(EntityPlayer player, ISkillTreeEntry entry) {
        SkillData data = SkillData.For(player);
        // An entry that is already known returns false without syncing or posting an event.
        if (isSkillKnown(data, entry)) return false;
        try {
            SkillTreeManager treeManager = SkillTreeManager.instance;
            // Both the point type and the registered item come from SkillTreeManager, and
            // incrementSpellPoints runs before learn.
            data.incrementSpellPoints(treeManager.getSkillPointTypeForPart(entry));
            data.learn(treeManager.getSkillTreeEntry(entry).registeredItem);
            data.forceSync();
            MinecraftForge.EVENT_BUS.post(new SkillLearnedEvent(player, entry));
            return true;
        } catch (Exception e1) {
            // Any exception in the full path lands here: the known flag is set directly, without
            // the point step, and the same sync and event follow.
            try {
                learnSilent(data, entry);
                data.forceSync();
                MinecraftForge.EVENT_BUS.post(new SkillLearnedEvent(player, entry));
                return true;
            } catch (Exception e2) {
                // If both paths fail, both stack traces are printed and false is returned.
                AM2PG.LOG.error("I give up, skill will not be learned");
                e1.printStackTrace();
                e2.printStackTrace();
                return false;
            }
        }
    }

    public static boolean isSkillKnown(EntityPlayer player, ISkillTreeEntry skill) {
        SkillData data = SkillData.For(player);
        // A null SkillData reads as not known.
        return data == null ? false : isSkillKnown(data, skill);
    }

    public static boolean isSkillKnown(EntityPlayer player, String name) {
        return isSkillKnown(player, SkillManager.instance.getSkill(name));
    }

    public static boolean isSkillKnown(SkillData data, int shiftedID) {
        return isSkillKnown(data, SkillManager.instance.getSkill(shiftedID));
    }

    public static boolean isSkillKnown(SkillData data, ISkillTreeEntry entry) {
        int ID = SkillManager.instance.getShiftedPartID(entry);
        // Anything that is not a shape, component or modifier is checked as a talent, and
        // learnSilent and forgetSkill use the same order.
        if (entry instanceof ISpellShape) return data.isShapeKnown(ID);
        else if (entry instanceof ISpellComponent) return data.isComponentKnown(ID);
        else if (entry instanceof ISpellModifier) return data.isModifierKnown(ID);
        else return data.isTalentKnown(ID);
    }

    private static void learnSilent(SkillData data, ISkillTreeEntry entry) {
        int ID = SkillManager.instance.getShiftedPartID(entry);
        if (entry instanceof ISpellShape) data.setShapeKnown(ID);
        else if (entry instanceof ISpellComponent) data.setComponentKnown(ID);
        else if (entry instanceof ISpellModifier) data.setModifierKnown(ID);
        else data.setTalentKnown(ID);
    }

    @SuppressWarnings("Duplicates")
    public static void forgetSkill(SkillData data, int ID) {
        ISkillTreeEntry s = SkillManager.instance.getSkill(ID);
        // Boxing selects remove(Object), so the ID is removed by value; on a List, an int argument
        // would instead pick the index overload.
        Integer skill = ID;
        if (s instanceof ISpellShape) data.shapesKnown.remove(skill);
        else if (s instanceof ISpellComponent) data.componentsKnown.remove(skill);
        else if (s instanceof ISpellModifier) data.modifiersKnown.remove(skill);
        else data.talentsKnown.remove(skill);
    }
}
