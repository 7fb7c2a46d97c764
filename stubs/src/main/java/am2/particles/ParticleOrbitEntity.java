// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.particles;

import net.minecraft.entity.Entity;

public class ParticleOrbitEntity extends ParticleController {
    private final Entity target;
    private final double orbitSpeed;
    private double targetDistance = 1;
    private double angle;

    public ParticleOrbitEntity(AMParticle particle, Entity target, double orbitSpeed, int priority, boolean exclusive) {
        super(particle, priority, exclusive);
        this.target = target;
        this.orbitSpeed = orbitSpeed;
    }

    public ParticleOrbitEntity SetTargetDistance(double distance) {
        targetDistance = distance;
        return this;
    }

    public void doUpdate() {
        if (target == null || target.field_70128_L) {
            finish();
            return;
        }
        angle += orbitSpeed;
        particle.field_70165_t = target.field_70165_t + Math.cos(angle) * targetDistance;
        particle.field_70163_u = target.field_70163_u + target.field_70131_O / 2;
        particle.field_70161_v = target.field_70161_v + Math.sin(angle) * targetDistance;
    }
}
