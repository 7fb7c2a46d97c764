// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.util;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public enum SoundEffect {
    NOTE_SNARE("note.snare"),
    NOTE_HARP("note.harp"),
    DAMAGE_HIT("damage.hit"),
    RANDOM_FIZZ("random.fizz"),
    WATER_SPLASH("game.neutral.swim.splash");

    private final String sound;

    SoundEffect(String sound) {
        this.sound = sound;
    }

    public void playAtPlayer(World world, EntityPlayer player) {
        world.func_72956_a(player, sound, 0.5F, 1.0F);
    }

    @Override
    public String toString() {
        return sound;
    }
}
