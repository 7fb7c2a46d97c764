// Stand-in for thaumcraft.common.entities.monster.EntityTaintChicken: only the members this mod uses.
package thaumcraft.common.entities.monster;

import net.minecraft.entity.EntityCreature;
import net.minecraft.world.World;

public class EntityTaintChicken extends EntityCreature {

    public EntityTaintChicken(World world) {
        super(world);
    }
}
