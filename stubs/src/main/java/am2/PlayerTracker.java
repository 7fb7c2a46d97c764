// Stand-in for Ars Magica 2: only the members this mod uses.
package am2;

import java.util.TreeMap;
import net.minecraft.entity.player.EntityPlayer;

public class PlayerTracker {
    private final TreeMap<String, Integer> aals = new TreeMap<String, Integer>();

    public int getAAL(EntityPlayer player) {
        Integer level = aals.get(player.func_70005_c_().toLowerCase());
        return level == null ? 0 : level;
    }

    public void setAAL(String name, int level) {
        aals.put(name, level);
    }
}
