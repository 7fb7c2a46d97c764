// Stand-in for Deathly Hallows: only the members this mod uses.
package com.pyding.deathlyhallows.utils;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

public final class DHUtils {
    private DHUtils() {
    }

    public static Vec3 getLook(EntityPlayer player, float range) {
        Vec3 look = player.func_70040_Z();
        double eyeY = player.field_70163_u + player.func_70047_e();
        return Vec3.func_72443_a(player.field_70165_t + look.field_72450_a * range, eyeY + look.field_72448_b * range, player.field_70161_v + look.field_72449_c * range);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Entity> List<T> getEntitiesAt(Class<T> type, World world, double x, double y, double z, double radius) {
        return (List<T>) world.func_72872_a(type, AxisAlignedBB.func_72330_a(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius));
    }
}
