// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.entities;

import net.minecraft.entity.monster.EntityCreeper;
import net.minecraft.world.World;

public class EntityManaCreeper extends EntityCreeper {
    public EntityManaCreeper(World world) {
        super(world);
    }
}
