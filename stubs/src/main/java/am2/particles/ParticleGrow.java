// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.particles;

public class ParticleGrow extends ParticleController {
    private final float growth;

    public ParticleGrow(AMParticle particle, float growth, int priority, boolean exclusive) {
        super(particle, priority, exclusive);
        this.growth = growth;
    }

    public void doUpdate() {
        float scale = particle.GetParticleScaleX() + growth;
        particle.setParticleScale(Math.max(scale, 0f));
        if (scale <= 0f) finish();
    }
}
