// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.proxy;

import am2.particles.AMParticle;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class ParticleManagerServer {
    /** Particles exist on the client only. */
    public Object spawn(World world, String name, double x, double y, double z) {
        return world != null && world.field_72995_K ? new AMParticle(world, name, x, y, z) : null;
    }

    public Object spawn(World world, String name, Entity source, Entity target) {
        return null;
    }

    public void BoltFromPointToPoint(World world, double startX, double startY, double startZ, double endX, double endY, double endZ) {
    }
}
