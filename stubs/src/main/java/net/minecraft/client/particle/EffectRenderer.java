// Stand-in for Minecraft 1.7.10: keeps the particles added to it; draws nothing.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;

public class EffectRenderer {
    public final List<EntityFX> particles = new ArrayList<EntityFX>();

    public void func_78873_a(EntityFX particle) {
        if (particle != null) {
            particles.add(particle);
        }
    }
}
