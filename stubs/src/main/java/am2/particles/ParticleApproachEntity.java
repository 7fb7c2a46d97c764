// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.particles;

import net.minecraft.entity.Entity;

public class ParticleApproachEntity extends ParticleController {
    private final Entity target;
    private final double speed;
    private final double stopAtRange;

    public ParticleApproachEntity(AMParticle particle, Entity target, double speed, double stopAtRange, int priority, boolean exclusive) {
        super(particle, priority, exclusive);
        this.target = target;
        this.speed = speed;
        this.stopAtRange = stopAtRange;
    }

    public void doUpdate() {
        if (target == null || target.field_70128_L) {
            finish();
            return;
        }
        if (ParticleApproachPoint.approach(particle, target.field_70165_t, target.field_70163_u, target.field_70161_v, speed, stopAtRange)) finish();
    }
}
