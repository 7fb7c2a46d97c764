// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.particles;

public class ParticleApproachPoint extends ParticleController {
    private final double targetX, targetY, targetZ;
    private final double speed;
    private final double stopAtRange;

    public ParticleApproachPoint(AMParticle particle, double x, double y, double z, double speed, double stopAtRange, int priority, boolean exclusive) {
        super(particle, priority, exclusive);
        targetX = x;
        targetY = y;
        targetZ = z;
        this.speed = speed;
        this.stopAtRange = stopAtRange;
    }

    public void doUpdate() {
        if (approach(particle, targetX, targetY, targetZ, speed, stopAtRange)) finish();
    }

    static boolean approach(AMParticle particle, double x, double y, double z, double speed, double stopAtRange) {
        double dx = x - particle.field_70165_t, dy = y - particle.field_70163_u, dz = z - particle.field_70161_v;
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (distance <= stopAtRange) return true;
        double step = Math.min(speed, distance);
        particle.field_70165_t += dx / distance * step;
        particle.field_70163_u += dy / distance * step;
        particle.field_70161_v += dz / distance * step;
        return false;
    }
}
