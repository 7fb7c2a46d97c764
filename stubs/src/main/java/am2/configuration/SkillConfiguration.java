// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.configuration;

import am2.api.spell.component.interfaces.ISkillTreeEntry;
import am2.spell.SkillManager;
import am2.spell.SkillTreeManager;
import java.util.LinkedHashMap;
import java.util.Map;

public class SkillConfiguration {
    private final Map<String, Boolean> enabled = new LinkedHashMap<String, Boolean>();
    private int saves;

    public void save() {
        for (String name : SkillManager.instance.getAllSkillNames()) {
            ISkillTreeEntry entry = SkillManager.instance.getSkill(name);
            enabled.put(name, entry != null && !SkillTreeManager.instance.isSkillDisabled(entry));
        }
        saves++;
    }

    public Map<String, Boolean> getSavedSkills() {
        return enabled;
    }

    public int getSaveCount() {
        return saves;
    }
}
