// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.texture;

import am2.spell.SkillManager;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.util.IIcon;

import java.util.HashMap;
import java.util.Map;

public class SpellIconManager {
    public static final SpellIconManager instance = new SpellIconManager();
    private final Map<String, IIcon> icons = new HashMap<String, IIcon>();

    public void init(IIconRegister register) {
        icons.clear();
        for (String name : SkillManager.instance.getAllSkillNames()) registerIcon(name, register.func_94245_a("arsmagica2:spells/" + name));
    }

    public void registerIcon(String name, IIcon icon) {
        icons.put(name, icon);
    }

    public IIcon getIcon(String name) {
        return icons.get(name);
    }
}
