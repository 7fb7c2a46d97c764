// Stand-in for thaumcraft.common.entities.monster.EntityTaintCreeper: only the members this mod uses.
package thaumcraft.common.entities.monster;

import net.minecraft.entity.EntityCreature;
import net.minecraft.world.World;

public class EntityTaintCreeper extends EntityCreature {

    public EntityTaintCreeper(World world) {
        super(world);
    }
}
