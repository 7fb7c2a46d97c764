// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.entities;

import am2.api.math.AMVector3;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class EntityThrownRock extends Entity {
    private EntityLivingBase throwingEntity;
    private boolean moonstoneMeteor;
    private AMVector3 moonstoneMeteorTarget;

    public EntityThrownRock(World world) {
        super(world);
    }

    public EntityThrownRock(World world, EntityLivingBase thrower, double speed) {
        this(world);
        throwingEntity = thrower;
        func_70107_b(thrower.field_70165_t, thrower.field_70163_u + thrower.func_70047_e(), thrower.field_70161_v);
        double yaw = Math.toRadians(thrower.field_70177_z);
        double pitch = Math.toRadians(thrower.field_70125_A);
        field_70159_w = -Math.sin(yaw) * Math.cos(pitch) * speed;
        field_70181_x = -Math.sin(pitch) * speed;
        field_70179_y = Math.cos(yaw) * Math.cos(pitch) * speed;
    }

    public EntityLivingBase getThrowingEntity() {
        return throwingEntity;
    }

    public void setMoonstoneMeteor() {
        moonstoneMeteor = true;
    }

    public boolean getIsMoonstoneMeteor() {
        return moonstoneMeteor;
    }

    public void setMoonstoneMeteorTarget(AMVector3 target) {
        moonstoneMeteorTarget = target;
    }

    public AMVector3 getMoonstoneMeteorTarget() {
        return moonstoneMeteorTarget;
    }

    protected void func_70088_a() {
    }

    protected void func_70037_a(NBTTagCompound tag) {
        moonstoneMeteor = tag.func_74767_n("moonstoneMeteor");
    }

    protected void func_70014_b(NBTTagCompound tag) {
        tag.func_74757_a("moonstoneMeteor", moonstoneMeteor);
    }
}
