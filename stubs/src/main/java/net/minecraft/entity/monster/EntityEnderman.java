// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityCreature;
import net.minecraft.world.World;

public class EntityEnderman extends EntityCreature {
    public EntityEnderman(World world) {
        super(world);
    }
}
