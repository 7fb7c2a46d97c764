// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IProjectile;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

public abstract class EntityThrowable extends Entity implements IProjectile {
    private EntityLivingBase thrower;
    private String throwerName;
    public int field_70191_b;

    public EntityThrowable(World world) {
        super(world);
        func_70105_a(0.25F, 0.25F);
    }

    public EntityThrowable(World world, EntityLivingBase thrower) {
        this(world);
        this.thrower = thrower;
        // Minecraft also shifts the start 0.16 sideways and 0.1 down from the eye; here the
        // throwable starts exactly at eye height.
        func_70012_b(thrower.field_70165_t, thrower.field_70163_u + thrower.func_70047_e(), thrower.field_70161_v, thrower.field_70177_z, thrower.field_70125_A);
        float f = 0.4F;
        field_70159_w = -MathHelper.func_76126_a(field_70177_z / 180.0F * (float) Math.PI) * MathHelper.func_76134_b(field_70125_A / 180.0F * (float) Math.PI) * f;
        field_70179_y = MathHelper.func_76134_b(field_70177_z / 180.0F * (float) Math.PI) * MathHelper.func_76134_b(field_70125_A / 180.0F * (float) Math.PI) * f;
        field_70181_x = -MathHelper.func_76126_a(field_70125_A / 180.0F * (float) Math.PI) * f;
        func_70186_c(field_70159_w, field_70181_x, field_70179_y, func_70182_d(), 1.0F);
    }

    public EntityThrowable(World world, double x, double y, double z) {
        this(world);
        func_70107_b(x, y, z);
    }

    protected float func_70182_d() {
        return 1.5F;
    }

    protected float func_70185_h() {
        return 0.03F;
    }

    /**
     * Minecraft adds random spread scaled by inaccuracy to each axis; this stub ignores
     * inaccuracy, and a zero vector leaves the motion unchanged.
     */
    @Override
    public void func_70186_c(double x, double y, double z, float velocity, float inaccuracy) {
        double length = Math.sqrt(x * x + y * y + z * z);
        if (length == 0.0D) return;
        field_70159_w = x / length * velocity;
        field_70181_x = y / length * velocity;
        field_70179_y = z / length * velocity;
        field_70126_B = field_70177_z = (float) (Math.atan2(x, z) * 180.0D / Math.PI);
        field_70127_C = field_70125_A = (float) (Math.atan2(y, Math.sqrt(x * x + z * z)) * 180.0D / Math.PI);
    }

    protected abstract void func_70184_a(MovingObjectPosition hit);

    public EntityLivingBase func_85052_h() {
        if (thrower == null && throwerName != null && throwerName.length() > 0 && field_70170_p != null) thrower = field_70170_p.func_72924_a(throwerName);
        return thrower;
    }

    @Override
    protected void func_70014_b(NBTTagCompound tag) {
        tag.func_74774_a("shake", (byte) field_70191_b);
        EntityLivingBase owner = func_85052_h();
        tag.func_74778_a("ownerName", owner == null ? "" : owner.func_70005_c_());
    }

    @Override
    protected void func_70037_a(NBTTagCompound tag) {
        field_70191_b = tag.func_74771_c("shake") & 255;
        throwerName = tag.func_74779_i("ownerName");
        thrower = null;
    }
}
