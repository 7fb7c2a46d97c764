// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.spell;

import am2.api.spell.component.interfaces.ISkillTreeEntry;
import am2.api.spell.enums.SkillPointTypes;
import am2.api.spell.enums.SkillTrees;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SkillTreeManager {
    public static final SkillTreeManager instance = new SkillTreeManager();

    private final Map<ISkillTreeEntry, SkillTreeEntry> entries = new LinkedHashMap<ISkillTreeEntry, SkillTreeEntry>();
    private final Set<Integer> disabledSkills = new HashSet<Integer>();
    private int highestTier;

    private SkillTreeManager() {
        init();
    }

    /**
     * This stub places only eight parts on the skill trees, across Offense, Defense and Talents.
     * Ars Magica 2 places its full set of spell parts there, so getSkillTreeEntry gives null for
     * any other part, and getSkillPointTypeForPart gives SILVER for it.
     */
    public void init() {
        SkillManager sm = SkillManager.instance;
        RegisterPart(sm.getSkill("Projectile"), 300, 45, SkillTrees.Offense, SkillPointTypes.BLUE);
        RegisterPart(sm.getSkill("MagicDamage"), 300, 90, SkillTrees.Offense, SkillPointTypes.BLUE, sm.getSkill("Projectile"));
        RegisterPart(sm.getSkill("Touch"), 275, 75, SkillTrees.Defense, SkillPointTypes.BLUE);
        RegisterPart(sm.getSkill("Heal"), 275, 120, SkillTrees.Defense, SkillPointTypes.BLUE, sm.getSkill("Touch"));
        RegisterPart(sm.getSkill("Self"), 267, 45, SkillTrees.Defense, SkillPointTypes.BLUE);
        RegisterPart(sm.getSkill("ManaRegenI"), 275, 75, SkillTrees.Talents, SkillPointTypes.BLUE);
        RegisterPart(sm.getSkill("ManaRegenII"), 275, 120, SkillTrees.Talents, SkillPointTypes.GREEN, sm.getSkill("ManaRegenI"));
        RegisterPart(sm.getSkill("ManaRegenIII"), 275, 165, SkillTrees.Talents, SkillPointTypes.RED, sm.getSkill("ManaRegenII"));
        this.calculateHighestOverallTier();
    }

    public void RegisterPart(ISkillTreeEntry item, int x, int y, SkillTrees tree, SkillPointTypes requiredPoint, ISkillTreeEntry... prerequisites) {
        if (item == null) return;
        List<SkillTreeEntry> prereqs = new ArrayList<SkillTreeEntry>();
        for (ISkillTreeEntry p : prerequisites) {
            SkillTreeEntry e = p == null ? null : entries.get(p);
            if (e != null) prereqs.add(e);
        }
        SkillTreeEntry entry = new SkillTreeEntry(item, x, y, tree, requiredPoint, prereqs.toArray(new SkillTreeEntry[0]));
        int tier = 0;
        for (SkillTreeEntry p : entry.prerequisites) tier = Math.max(tier, p.tier + 1);
        entry.tier = tier;
        entries.put(item, entry);
        highestTier = Math.max(highestTier, tier);
    }

    private void calculateHighestOverallTier() {
        int highest = 0;
        for (SkillTreeEntry e : entries.values()) highest = Math.max(highest, e.tier);
        highestTier = highest;
    }

    public int getHighestTier() {
        return highestTier;
    }

    public SkillTreeEntry getSkillTreeEntry(ISkillTreeEntry item) {
        return entries.get(item);
    }

    public List<SkillTreeEntry> getTree(SkillTrees tree) {
        List<SkillTreeEntry> list = new ArrayList<SkillTreeEntry>();
        for (SkillTreeEntry e : entries.values()) {
            if (e.tree == tree) list.add(e);
        }
        return list;
    }

    public SkillPointTypes getSkillPointTypeForPart(ISkillTreeEntry item) {
        SkillTreeEntry e = entries.get(item);
        return e == null ? SkillPointTypes.SILVER : e.pointType;
    }

    public boolean isSkillDisabled(ISkillTreeEntry item) {
        return disabledSkills.contains(SkillManager.instance.getShiftedPartID(item));
    }

    public void setSkillDisabled(ISkillTreeEntry item, boolean disabled) {
        int id = SkillManager.instance.getShiftedPartID(item);
        if (disabled) disabledSkills.add(id);
        else disabledSkills.remove(id);
    }
}
