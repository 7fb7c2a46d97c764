// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.entities;

import net.minecraft.entity.passive.EntityCow;
import net.minecraft.world.World;

public class EntityHellCow extends EntityCow {
    public EntityHellCow(World world) {
        super(world);
    }
}
