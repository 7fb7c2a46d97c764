// Stand-in for thaumcraft.common.entities.monster.EntityTaintSheep: only the members this mod uses.
package thaumcraft.common.entities.monster;

import net.minecraft.entity.EntityCreature;
import net.minecraft.world.World;

public class EntityTaintSheep extends EntityCreature {

    public EntityTaintSheep(World world) {
        super(world);
    }
}
