// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.items.renderers;

import am2.api.spell.enums.Affinity;
import am2.particles.AMParticleIcons;

import java.util.EnumMap;
import java.util.Map;

public class SpellScrollRenderer {
    public static final SpellScrollRenderer instance = new SpellScrollRenderer();
    public boolean setupIcons;
    private final Map<Affinity, String> affinityIcons = new EnumMap<Affinity, String>(Affinity.class);
    private Affinity lastRendered;

    public void setupAffinityIcons() {
        for (Affinity affinity : Affinity.values())
            affinityIcons.put(affinity, AMParticleIcons.instance.getSecondaryParticleForAffinity(affinity));
    }

    public void RenderByAffinity(Affinity affinity) {
        lastRendered = affinity;
    }

    public Affinity getLastRendered() {
        return lastRendered;
    }

    public String getAffinityIcon(Affinity affinity) {
        return affinityIcons.get(affinity);
    }
}
