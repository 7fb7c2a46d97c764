// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.particles;

public class ParticleFadeOut extends ParticleController {
    private float fadeSpeed = 0.01f;

    public ParticleFadeOut(AMParticle particle, int priority, boolean exclusive) {
        super(particle, priority, exclusive);
    }

    public ParticleFadeOut setFadeSpeed(float fadeSpeed) {
        this.fadeSpeed = fadeSpeed;
        return this;
    }

    public void doUpdate() {
        float alpha = particle.GetParticleAlpha() - fadeSpeed;
        particle.SetParticleAlpha(Math.max(alpha, 0f));
        if (alpha <= 0f) finish();
    }
}
