// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.proxy;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class ParticleManagerServer {
    public Object spawn(World world, String name, double x, double y, double z) {
        return null;
    }

    public Object spawn(World world, String name, Entity source, Entity target) {
        return null;
    }

    public void BoltFromPointToPoint(World world, double startX, double startY, double startZ, double endX, double endY, double endZ) {
    }
}
