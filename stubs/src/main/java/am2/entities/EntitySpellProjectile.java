// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.entities;

import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

public class EntitySpellProjectile extends Entity {
    private int ticksInAir;
    private boolean targetWater;

    public EntitySpellProjectile(World world) {
        super(world);
    }

    public void setTargetWater(boolean targetWater) {
        this.targetWater = targetWater;
    }

    private boolean targetWater() {
        return targetWater;
    }

    public int getTicksInAir() {
        return ticksInAir;
    }

    public void func_70071_h_() {
        super.func_70071_h_();
        ticksInAir += 1;
        boolean stopOnLiquid = true;
        field_70165_t += field_70159_w;
        field_70163_u += field_70181_x;
        field_70161_v += field_70179_y;
        int x = MathHelper.func_76128_c(field_70165_t);
        int y = MathHelper.func_76128_c(field_70163_u);
        int z = MathHelper.func_76128_c(field_70161_v);
        if (stopOnLiquid && field_70170_p.func_147439_a(x, y, z).func_149688_o() == Material.field_151586_h) func_70106_y();
    }

    protected void func_70088_a() {
    }

    protected void func_70037_a(NBTTagCompound tag) {
        ticksInAir = tag.func_74762_e("ticksInAir");
        targetWater = tag.func_74767_n("targetWater");
    }

    protected void func_70014_b(NBTTagCompound tag) {
        tag.func_74768_a("ticksInAir", ticksInAir);
        tag.func_74757_a("targetWater", targetWater);
    }
}
