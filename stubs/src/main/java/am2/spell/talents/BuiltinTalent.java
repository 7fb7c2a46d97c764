// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.spell.talents;

import am2.api.spell.component.interfaces.ISkillTreeEntry;

public class BuiltinTalent implements ISkillTreeEntry {
    private final int id;

    public BuiltinTalent(int id) {
        this.id = id;
    }

    @Override
    public int getID() {
        return id;
    }
}
