// Stand-in for thaumcraft.common.entities.monster.EntityPech: only the members this mod uses.
package thaumcraft.common.entities.monster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minecraft.entity.EntityCreature;
import net.minecraft.world.World;

public class EntityPech extends EntityCreature {

    public static HashMap<Integer, ArrayList<List>> tradeInventory = new HashMap<Integer, ArrayList<List>>();

    static {
        for (int type = 0; type < 3; type++)
            tradeInventory.put(type, new ArrayList<List>());
    }

    public EntityPech(World world) {
        super(world);
    }
}
