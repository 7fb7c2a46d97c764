// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public class EntitySmallFireball extends Entity {
    public EntityLivingBase field_70235_a;
    public double field_70232_b;
    public double field_70233_c;
    public double field_70230_d;

    public EntitySmallFireball(World world) {
        super(world);
        func_70105_a(0.3125F, 0.3125F);
    }

    public EntitySmallFireball(World world, EntityLivingBase shooter, double ax, double ay, double az) {
        this(world);
        this.field_70235_a = shooter;
        func_70012_b(shooter.field_70165_t, shooter.field_70163_u, shooter.field_70161_v, shooter.field_70177_z, shooter.field_70125_A);
        setAcceleration(ax, ay, az);
    }

    public EntitySmallFireball(World world, double x, double y, double z, double ax, double ay, double az) {
        this(world);
        func_70012_b(x, y, z, field_70177_z, field_70125_A);
        setAcceleration(ax, ay, az);
    }

    /**
     * Minecraft adds random spread to the acceleration when a shooter fires and has no zero-length
     * guard; here the direction is used exactly as given.
     */
    private void setAcceleration(double ax, double ay, double az) {
        double length = Math.sqrt(ax * ax + ay * ay + az * az);
        if (length == 0.0D) return;
        field_70232_b = ax / length * 0.1D;
        field_70233_c = ay / length * 0.1D;
        field_70230_d = az / length * 0.1D;
    }
}
