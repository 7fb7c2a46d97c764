// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.entity;

import net.minecraft.entity.EntityCreature;
import net.minecraft.world.World;

public class EntitySummonedUndead extends EntityCreature {
    public EntitySummonedUndead(World world) {
        super(world);
    }
}
