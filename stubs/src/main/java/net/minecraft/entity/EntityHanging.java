// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.entity;

import net.minecraft.world.World;

public abstract class EntityHanging extends Entity {
    public int field_146063_b;
    public int field_146064_c;
    public int field_146062_d;

    public EntityHanging(World world) {
        super(world);
        func_70105_a(0.5F, 0.5F);
    }
}
