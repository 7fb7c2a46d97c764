// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.particles;

import am2.api.spell.enums.Affinity;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.util.IIcon;

import java.util.HashMap;

public class AMParticleIcons {
    public static final AMParticleIcons instance = new AMParticleIcons();
    private static final String[] NAMES = {"arcane", "clock", "ember", "explosion_2", "lens_flare", "lightning_hand", "lights", "plant", "pulse", "rock", "sparkle", "water_ball", "wind"};
    private final HashMap<String, IIcon> icons = new HashMap<String, IIcon>();

    public void init(IIconRegister register) {
        icons.clear();
        for (String name : NAMES) addIcon(name, register.func_94245_a("arsmagica2:particles/" + name));
    }

    public void addIcon(String name, IIcon icon) {
        if (!icons.containsKey(name)) icons.put(name, icon);
    }

    public IIcon getIconByName(String name) {
        return icons.get(name);
    }

    public String getSecondaryParticleForAffinity(Affinity affinity) {
        switch (affinity) {
            case AIR: return "wind";
            case ARCANE: return "arcane";
            case EARTH: return "rock";
            case ENDER: return "pulse";
            case FIRE: return "explosion_2";
            case ICE: return "ember";
            case LIFE: return "sparkle";
            case LIGHTNING: return "lightning_hand";
            case NATURE: return "plant";
            case WATER: return "water_ball";
            default: return "lens_flare";
        }
    }
}
