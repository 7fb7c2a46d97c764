// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.particles;

public class ParticleFloatUpward extends ParticleController {
    private final float jitter;
    private final float speed;

    public ParticleFloatUpward(AMParticle particle, float jitter, float speed, int priority, boolean exclusive) {
        super(particle, priority, exclusive);
        this.jitter = jitter;
        this.speed = speed;
    }

    public void doUpdate() {
        particle.field_70163_u += speed;
        if (jitter > 0) {
            particle.field_70165_t += (particle.field_70170_p.field_73012_v.nextFloat() - 0.5f) * jitter;
            particle.field_70161_v += (particle.field_70170_p.field_73012_v.nextFloat() - 0.5f) * jitter;
        }
    }
}
