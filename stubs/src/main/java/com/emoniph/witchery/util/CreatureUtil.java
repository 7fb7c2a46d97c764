// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.util;

import WayofTime.alchemicalWizardry.common.entity.mob.EntityDemon;
import com.emoniph.witchery.common.ExtendedPlayer;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

public final class CreatureUtil {
    private CreatureUtil() {
    }

    public static boolean isDemonic(Entity entity) {
        return entity instanceof EntityDemon;
    }

    public static boolean isVampire(Entity entity) {
        return entity instanceof EntityPlayer && ExtendedPlayer.get((EntityPlayer) entity).isVampire();
    }

    public static boolean isWerewolf(Entity entity, boolean includeHumanForm) {
        if (!(entity instanceof EntityPlayer))
            return false;
        ExtendedPlayer props = ExtendedPlayer.get((EntityPlayer) entity);
        return props.getWerewolfLevel() > 0 && (includeHumanForm || props.isWolfForm());
    }
}
