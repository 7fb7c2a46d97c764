// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.entities;

import net.minecraft.entity.EntityCreature;
import net.minecraft.world.World;

public class EntityEarthElemental extends EntityCreature {
    public EntityEarthElemental(World world) {
        super(world);
    }
}
