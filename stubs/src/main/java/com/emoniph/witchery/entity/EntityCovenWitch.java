// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.entity;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class EntityCovenWitch extends EntityCreature {
    public static final String COVEN_KEY = "WITCCoven";

    public EntityCovenWitch(World world) {
        super(world);
    }

    public static int getCovenSize(EntityPlayer player) {
        NBTTagCompound data = player.getEntityData();
        return data.func_74764_b(COVEN_KEY) ? data.func_150295_c(COVEN_KEY, 10).func_74745_c() : 0;
    }
}
