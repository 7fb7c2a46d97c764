// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.util;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.common.util.FakePlayerFactory;

public final class EntityUtil {
    private EntityUtil() {
    }

    public static EntityPlayer playerOrFake(World world, EntityPlayer player) {
        if (player != null)
            return player;
        return world instanceof net.minecraft.world.WorldServer ? FakePlayerFactory.getMinecraft((net.minecraft.world.WorldServer) world) : null;
    }

    public static void instantDeath(EntityLivingBase victim, EntityLivingBase attacker) {
        victim.func_70606_j(0.0F);
        victim.func_70645_a(attacker instanceof EntityPlayer ? DamageSource.func_76365_a((EntityPlayer) attacker) : DamageSource.field_76380_i);
    }
}
