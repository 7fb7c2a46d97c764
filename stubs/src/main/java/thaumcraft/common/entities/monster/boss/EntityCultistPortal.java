// Stand-in for thaumcraft.common.entities.monster.boss.EntityCultistPortal: only the members this mod uses.
package thaumcraft.common.entities.monster.boss;

import net.minecraft.entity.EntityCreature;
import net.minecraft.world.World;

public class EntityCultistPortal extends EntityCreature {

    public EntityCultistPortal(World world) {
        super(world);
    }
}
