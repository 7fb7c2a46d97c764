// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.entities;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.world.World;

public class EntityMageVillager extends EntityVillager {
    public EntityMageVillager(World world) {
        super(world);
    }
}
