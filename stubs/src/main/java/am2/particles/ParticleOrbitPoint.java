// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.particles;

public class ParticleOrbitPoint extends ParticleController {
    private final double centerX, centerY, centerZ;
    private double orbitSpeed = 0.1;
    private double targetDistance = 1;
    private double angle;

    public ParticleOrbitPoint(AMParticle particle, double x, double y, double z, int priority, boolean exclusive) {
        super(particle, priority, exclusive);
        centerX = x;
        centerY = y;
        centerZ = z;
        angle = Math.atan2(particle.field_70161_v - z, particle.field_70165_t - x);
    }

    public ParticleOrbitPoint SetOrbitSpeed(double speed) {
        orbitSpeed = speed;
        return this;
    }

    public ParticleOrbitPoint SetTargetDistance(double distance) {
        targetDistance = distance;
        return this;
    }

    public void doUpdate() {
        angle += orbitSpeed;
        particle.field_70165_t = centerX + Math.cos(angle) * targetDistance;
        particle.field_70163_u = centerY;
        particle.field_70161_v = centerZ + Math.sin(angle) * targetDistance;
    }
}
