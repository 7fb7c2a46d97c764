// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.particles;

import net.minecraft.entity.Entity;

public class ParticleFollowEntity extends ParticleController {
    private final Entity target;

    public ParticleFollowEntity(AMParticle particle, int priority, Entity target, boolean exclusive) {
        super(particle, priority, exclusive);
        this.target = target;
    }

    public void doUpdate() {
        if (target == null || target.field_70128_L) {
            finish();
            return;
        }
        particle.field_70165_t = target.field_70165_t;
        particle.field_70163_u = target.field_70163_u;
        particle.field_70161_v = target.field_70161_v;
    }
}
