// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.entity;

import net.minecraft.entity.EntityCreature;
import net.minecraft.world.World;

public class EntityLeonard extends EntityCreature {
    public EntityLeonard(World world) {
        super(world);
    }
}
