// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.playerextensions;

import am2.api.spell.component.interfaces.ISkillTreeEntry;
import am2.api.spell.component.interfaces.ISpellComponent;
import am2.api.spell.component.interfaces.ISpellModifier;
import am2.api.spell.component.interfaces.ISpellShape;
import am2.api.spell.enums.SkillPointTypes;
import am2.api.spell.enums.SkillTrees;
import am2.spell.SkillManager;
import am2.spell.SkillTreeEntry;
import am2.spell.SkillTreeManager;
import java.util.ArrayList;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraftforge.common.IExtendedEntityProperties;

public class SkillData implements IExtendedEntityProperties {
    public static final String identifier = "SpellKnowledgeData";

    private EntityPlayer player;
    public ArrayList<Integer> shapesKnown = new ArrayList<Integer>();
    public ArrayList<Integer> componentsKnown = new ArrayList<Integer>();
    public ArrayList<Integer> modifiersKnown = new ArrayList<Integer>();
    public ArrayList<Integer> talentsKnown = new ArrayList<Integer>();
    private final int[] spellPoints = new int[SkillPointTypes.values().length];
    private SkillTrees primaryTree;
    private boolean fullSync;
    private int syncCount;

    public static SkillData For(EntityPlayer player) {
        Object props = player.getExtendedProperties(identifier);
        if (props instanceof SkillData) return (SkillData) props;
        SkillData created = new SkillData();
        player.registerExtendedProperties(identifier, created);
        created.init(player, player.field_70170_p);
        return created;
    }

    @Override
    public void init(Entity entity, World world) {
        if (entity instanceof EntityPlayer) player = (EntityPlayer) entity;
    }

    private static boolean mark(ArrayList<Integer> list, int id) {
        if (list.contains(id)) return false;
        list.add(id);
        return true;
    }

    public boolean isShapeKnown(int shiftedId) {
        return shapesKnown.contains(shiftedId);
    }

    public boolean isComponentKnown(int shiftedId) {
        return componentsKnown.contains(shiftedId);
    }

    public boolean isModifierKnown(int shiftedId) {
        return modifiersKnown.contains(shiftedId);
    }

    public boolean isTalentKnown(int shiftedId) {
        return talentsKnown.contains(shiftedId);
    }

    public void setShapeKnown(int shiftedId) {
        mark(shapesKnown, shiftedId);
    }

    public void setComponentKnown(int shiftedId) {
        mark(componentsKnown, shiftedId);
    }

    public void setModifierKnown(int shiftedId) {
        mark(modifiersKnown, shiftedId);
    }

    public void setTalentKnown(int shiftedId) {
        mark(talentsKnown, shiftedId);
    }

    private ArrayList<Integer> listFor(ISkillTreeEntry item) {
        if (item instanceof ISpellShape) return shapesKnown;
        if (item instanceof ISpellComponent) return componentsKnown;
        if (item instanceof ISpellModifier) return modifiersKnown;
        return talentsKnown;
    }

    public boolean isEntryKnown(SkillTreeEntry entry) {
        if (entry == null || entry.registeredItem == null) return false;
        return listFor(entry.registeredItem).contains(SkillManager.instance.getShiftedPartID(entry.registeredItem));
    }

    public void learn(ISkillTreeEntry item) {
        if (item == null) return;
        mark(listFor(item), SkillManager.instance.getShiftedPartID(item));
        SkillTreeEntry entry = SkillTreeManager.instance.getSkillTreeEntry(item);
        if (primaryTree == null && entry != null && entry.tree != SkillTrees.Talents) primaryTree = entry.tree;
    }

    public void forget(ISkillTreeEntry item) {
        listFor(item).remove(Integer.valueOf(SkillManager.instance.getShiftedPartID(item)));
    }

    public SkillTrees getPrimaryTree() {
        return primaryTree;
    }

    public int getSpellPoints(SkillPointTypes type) {
        return spellPoints[type.ordinal()];
    }

    public void setSpellPoints(int blue, int green, int red) {
        spellPoints[SkillPointTypes.BLUE.ordinal()] = blue;
        spellPoints[SkillPointTypes.GREEN.ordinal()] = green;
        spellPoints[SkillPointTypes.RED.ordinal()] = red;
    }

    public void incrementSpellPoints(SkillPointTypes type) {
        spellPoints[type.ordinal()]++;
    }

    public void clearAllKnowledge() {
        shapesKnown.clear();
        componentsKnown.clear();
        modifiersKnown.clear();
        talentsKnown.clear();
        primaryTree = null;
        setFullSync();
    }

    public void setFullSync() {
        fullSync = true;
    }

    public boolean isFullSync() {
        return fullSync;
    }

    public void forceSync() {
        fullSync = false;
        syncCount++;
    }

    public int getSyncCount() {
        return syncCount;
    }

    @Override
    public void saveNBTData(NBTTagCompound compound) {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74783_a("shapes", toArray(shapesKnown));
        tag.func_74783_a("components", toArray(componentsKnown));
        tag.func_74783_a("modifiers", toArray(modifiersKnown));
        tag.func_74783_a("talents", toArray(talentsKnown));
        tag.func_74783_a("points", spellPoints.clone());
        if (primaryTree != null) tag.func_74778_a("primaryTree", primaryTree.name());
        compound.func_74782_a(identifier, tag);
    }

    @Override
    public void loadNBTData(NBTTagCompound compound) {
        NBTTagCompound tag = compound.func_74775_l(identifier);
        fill(shapesKnown, tag.func_74759_k("shapes"));
        fill(componentsKnown, tag.func_74759_k("components"));
        fill(modifiersKnown, tag.func_74759_k("modifiers"));
        fill(talentsKnown, tag.func_74759_k("talents"));
        int[] points = tag.func_74759_k("points");
        for (int i = 0; i < Math.min(points.length, spellPoints.length); i++) spellPoints[i] = points[i];
        primaryTree = tag.func_74764_b("primaryTree") ? SkillTrees.valueOf(tag.func_74779_i("primaryTree")) : null;
    }

    private static int[] toArray(ArrayList<Integer> list) {
        int[] out = new int[list.size()];
        for (int i = 0; i < out.length; i++) out[i] = list.get(i);
        return out;
    }

    private static void fill(ArrayList<Integer> list, int[] values) {
        list.clear();
        for (int v : values) list.add(v);
    }
}
