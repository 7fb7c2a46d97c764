// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.entities;

import net.minecraft.entity.EntityCreature;
import net.minecraft.world.World;

public class EntityManaElemental extends EntityCreature {
    public EntityManaElemental(World world) {
        super(world);
    }
}
