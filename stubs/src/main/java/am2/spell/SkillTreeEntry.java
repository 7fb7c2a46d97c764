// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.spell;

import am2.api.spell.component.interfaces.ISkillTreeEntry;
import am2.api.spell.enums.SkillPointTypes;
import am2.api.spell.enums.SkillTrees;

public class SkillTreeEntry {
    public final ISkillTreeEntry registeredItem;
    public final int x;
    public final int y;
    public final SkillTrees tree;
    public final SkillPointTypes pointType;
    public final SkillTreeEntry[] prerequisites;
    public int tier;

    public SkillTreeEntry(ISkillTreeEntry registeredItem, int x, int y, SkillTrees tree, SkillPointTypes pointType, SkillTreeEntry[] prerequisites) {
        this.registeredItem = registeredItem;
        this.x = x;
        this.y = y;
        this.tree = tree;
        this.pointType = pointType;
        this.prerequisites = prerequisites;
    }
}
