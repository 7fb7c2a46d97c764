// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.particles;

import net.minecraft.world.World;

public abstract class ParticleController {
    protected final AMParticle particle;
    private final int priority;
    private final boolean exclusive;
    private boolean finished;
    private boolean killParticleOnFinish;

    public ParticleController(AMParticle particle, int priority, boolean exclusive) {
        this.particle = particle;
        this.priority = priority;
        this.exclusive = exclusive;
    }

    public abstract void doUpdate();

    public void onUpdate(World world) {
        if (!finished) doUpdate();
    }

    public ParticleController setKillParticleOnFinish(boolean kill) {
        killParticleOnFinish = kill;
        return this;
    }

    protected void finish() {
        finished = true;
        if (killParticleOnFinish) particle.func_70106_y();
    }

    public boolean getFinished() {
        return finished;
    }

    public int getPriority() {
        return priority;
    }

    public boolean getExclusive() {
        return exclusive;
    }
}
