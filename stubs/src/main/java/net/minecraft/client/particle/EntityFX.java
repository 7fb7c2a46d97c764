// Stand-in for Minecraft 1.7.10: only the members this mod uses. A particle is a plain entity that draws nothing.
package net.minecraft.client.particle;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class EntityFX extends Entity {
    protected float field_82339_as = 1F;

    public EntityFX(World world, double x, double y, double z) {
        super(world);
        field_70165_t = x;
        field_70163_u = y;
        field_70161_v = z;
    }

    public void func_82338_g(float alpha) {
        field_82339_as = alpha;
    }

    protected void func_70088_a() {
    }

    protected void func_70037_a(NBTTagCompound tag) {
    }

    protected void func_70014_b(NBTTagCompound tag) {
    }
}
