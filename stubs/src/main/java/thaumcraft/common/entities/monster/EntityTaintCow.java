// Stand-in for thaumcraft.common.entities.monster.EntityTaintCow: only the members this mod uses.
package thaumcraft.common.entities.monster;

import net.minecraft.entity.EntityCreature;
import net.minecraft.world.World;

public class EntityTaintCow extends EntityCreature {

    public EntityTaintCow(World world) {
        super(world);
    }
}
