// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public abstract class EntityMinecart extends Entity {
    public EntityMinecart(World world) {
        super(world);
        this.field_70156_m = true;
        func_70105_a(0.98F, 0.7F);
    }

    public abstract int func_94087_l();
}
