// Stand-in for thaumcraft.common.entities.monster.EntityTaintPig: only the members this mod uses.
package thaumcraft.common.entities.monster;

import net.minecraft.entity.EntityCreature;
import net.minecraft.world.World;

public class EntityTaintPig extends EntityCreature {

    public EntityTaintPig(World world) {
        super(world);
    }
}
