// Stand-in for thaumcraft.common.entities.monster.EntityTaintVillager: only the members this mod uses.
package thaumcraft.common.entities.monster;

import net.minecraft.entity.EntityCreature;
import net.minecraft.world.World;

public class EntityTaintVillager extends EntityCreature {

    public EntityTaintVillager(World world) {
        super(world);
    }
}
