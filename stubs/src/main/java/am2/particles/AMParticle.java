// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.particles;

import net.minecraft.client.particle.EntityFX;
import net.minecraft.world.World;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AMParticle extends EntityFX {
    private final String particleName;
    private final List<ParticleController> controllers = new ArrayList<ParticleController>();
    private int maxAge = 20;
    private int age;
    private float scaleX = 0.2f, scaleY = 0.2f, scaleZ = 0.2f;
    private float red = 1f, green = 1f, blue = 1f;
    private boolean doRender = true;
    private boolean affectedByGravity;
    private boolean noVelocityUpdates;
    private boolean ignoreMaxAge;
    private boolean dontRequireControllers;

    public AMParticle(World world, String particleName, double x, double y, double z) {
        super(world, x, y, z);
        this.particleName = particleName;
    }

    public String getParticleName() {
        return particleName;
    }

    public void AddParticleController(ParticleController controller) {
        controllers.add(controller);
        Collections.sort(controllers, new Comparator<ParticleController>() {
            public int compare(ParticleController a, ParticleController b) {
                return a.getPriority() - b.getPriority();
            }
        });
    }

    public List<ParticleController> getParticleControllers() {
        return controllers;
    }

    public void setParticleScale(float scale) {
        setParticleScale(scale, scale, scale);
    }

    public void setParticleScale(float x, float y, float z) {
        scaleX = x;
        scaleY = y;
        scaleZ = z;
    }

    public void setRandomScale(float min, float max) {
        setParticleScale(min + field_70146_Z.nextFloat() * (max - min));
    }

    public float GetParticleScaleX() {
        return scaleX;
    }

    public float GetParticleScaleY() {
        return scaleY;
    }

    public float GetParticleScaleZ() {
        return scaleZ;
    }

    public void SetParticleAlpha(float alpha) {
        func_82338_g(alpha);
    }

    public float GetParticleAlpha() {
        return field_82339_as;
    }

    public void setRGBColorF(float r, float g, float b) {
        red = r;
        green = g;
        blue = b;
    }

    public void setRGBColorI(int color) {
        setRGBColorF(((color >> 16) & 0xFF) / 255f, ((color >> 8) & 0xFF) / 255f, (color & 0xFF) / 255f);
    }

    public float GetParticleRed() {
        return red;
    }

    public float GetParticleGreen() {
        return green;
    }

    public float GetParticleBlue() {
        return blue;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public int GetParticleMaxAge() {
        return maxAge;
    }

    public int GetParticleAge() {
        return age;
    }

    public void setDoRender(boolean doRender) {
        this.doRender = doRender;
    }

    public boolean getDoRender() {
        return doRender;
    }

    public void setAffectedByGravity() {
        affectedByGravity = true;
    }

    public void setNoVelocityUpdates() {
        noVelocityUpdates = true;
    }

    public void setIgnoreMaxAge(boolean ignore) {
        ignoreMaxAge = ignore;
    }

    public void setDontRequireControllers() {
        dontRequireControllers = true;
    }

    public void addRandomOffset(double x, double y, double z) {
        field_70165_t += field_70146_Z.nextDouble() * x - x / 2;
        field_70163_u += field_70146_Z.nextDouble() * y - y / 2;
        field_70161_v += field_70146_Z.nextDouble() * z - z / 2;
    }

    public void func_70071_h_() {
        field_70169_q = field_70165_t;
        field_70167_r = field_70163_u;
        field_70166_s = field_70161_v;
        for (ParticleController controller : new ArrayList<ParticleController>(controllers)) {
            controller.onUpdate(field_70170_p);
            if (controller.getFinished()) controllers.remove(controller);
            if (controller.getExclusive()) break;
        }
        if (!noVelocityUpdates) {
            if (affectedByGravity) field_70181_x -= 0.04;
            field_70165_t += field_70159_w;
            field_70163_u += field_70181_x;
            field_70161_v += field_70179_y;
        }
        if (++age > maxAge && !ignoreMaxAge) func_70106_y();
        if (controllers.isEmpty() && !dontRequireControllers) func_70106_y();
    }
}
