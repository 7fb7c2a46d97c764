// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.util;

import net.minecraft.world.World;

public enum ParticleEffect {
    HUGE_EXPLOSION("hugeexplosion");

    private final String particle;

    ParticleEffect(String particle) {
        this.particle = particle;
    }

    /**
     * Only plays the sound; Witchery also sends the particles.
     */
    public void send(SoundEffect sound, World world, double x, double y, double z, double width, double height, int range) {
        if (sound != null)
            world.func_72908_a(x, y, z, sound.toString(), 0.5F, 1.0F);
    }

    @Override
    public String toString() {
        return particle;
    }
}
