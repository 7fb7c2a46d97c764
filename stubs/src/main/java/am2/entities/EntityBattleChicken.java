// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.entities;

import net.minecraft.entity.passive.EntityChicken;
import net.minecraft.world.World;

public class EntityBattleChicken extends EntityChicken {
    public EntityBattleChicken(World world) {
        super(world);
    }
}
