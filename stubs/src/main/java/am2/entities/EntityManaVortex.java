// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.entities;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class EntityManaVortex extends Entity {
    private int ticksToExist = 200;

    public EntityManaVortex(World world) {
        super(world);
    }

    public int getTicksToExist() {
        return ticksToExist;
    }

    protected void func_70088_a() {
    }

    public void func_70071_h_() {
        super.func_70071_h_();
        if (--ticksToExist <= 0) func_70106_y();
    }

    protected void func_70037_a(NBTTagCompound tag) {
        ticksToExist = tag.func_74762_e("ticksToExist");
    }

    protected void func_70014_b(NBTTagCompound tag) {
        tag.func_74768_a("ticksToExist", ticksToExist);
    }
}
