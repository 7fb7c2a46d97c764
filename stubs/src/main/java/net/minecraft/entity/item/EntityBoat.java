// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class EntityBoat extends Entity {
    /**
     * Damage taken, time since hit and forward direction are plain fields in this stub, so nothing
     * reaches clients; Minecraft keeps them in data watcher slots.
     */
    private float damageTaken;
    private int timeSinceHit;
    private int forwardDirection = 1;

    public EntityBoat(World world) {
        super(world);
        this.field_70156_m = true;
        func_70105_a(1.5F, 0.6F);
    }

    public EntityBoat(World world, double x, double y, double z) {
        this(world);
        func_70107_b(x, y, z);
    }

    @Override
    public boolean func_70067_L() {
        return !field_70128_L;
    }

    @Override
    public boolean func_70104_M() {
        return true;
    }

    public void func_70266_a(float damage) {
        damageTaken = damage;
    }

    public float func_70271_g() {
        return damageTaken;
    }

    public void func_70265_b(int time) {
        timeSinceHit = time;
    }

    public int func_70268_h() {
        return timeSinceHit;
    }

    public void func_70269_c(int direction) {
        forwardDirection = direction;
    }

    public int func_70267_i() {
        return forwardDirection;
    }
}
