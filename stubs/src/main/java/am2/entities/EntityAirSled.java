// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.entities;

import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;

public class EntityAirSled extends EntityLiving {
    public EntityAirSled(World world) {
        super(world);
    }
}
