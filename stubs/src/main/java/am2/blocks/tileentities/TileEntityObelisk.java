// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.blocks.tileentities;

import am2.ObeliskFuelHelper;
import am2.api.power.PowerTypes;
import am2.power.PowerNodeRegistry;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class TileEntityObelisk extends TileEntityAMPower {
    public ItemStack[] inventory = new ItemStack[1];
    protected int burnTimeRemaining;

    public TileEntityObelisk() {
        super(5000);
    }

    public boolean canProvidePower(PowerTypes type) {
        return type == PowerTypes.NEUTRAL;
    }

    public boolean canRequestPower() {
        return false;
    }

    public int getBurnTimeRemaining() {
        return burnTimeRemaining;
    }

    public void func_145845_h() {
        super.func_145845_h();
        if (field_145850_b == null || field_145850_b.field_72995_K) return;
        if (burnTimeRemaining > 0) {
            burnTimeRemaining--;
            PowerNodeRegistry.For(field_145850_b).insertPower(this, PowerTypes.NEUTRAL, 1f);
            return;
        }
        int burnTime = ObeliskFuelHelper.instance.getFuelBurnTime(inventory[0]);
        if (burnTime <= 0) return;
        burnTimeRemaining = burnTime;
        if (inventory[0].func_77973_b().func_77668_q() != null) {
            inventory[0] = new ItemStack(inventory[0].func_77973_b().func_77668_q());
        } else if (--inventory[0].field_77994_a <= 0) {
            inventory[0] = null;
        }
    }

    public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        burnTimeRemaining = tag.func_74762_e("burnTimeRemaining");
        inventory[0] = tag.func_74764_b("fuel") ? ItemStack.func_77949_a(tag.func_74775_l("fuel")) : null;
    }

    public void func_145841_b(NBTTagCompound tag) {
        super.func_145841_b(tag);
        tag.func_74768_a("burnTimeRemaining", burnTimeRemaining);
        if (inventory[0] != null) tag.func_74782_a("fuel", inventory[0].func_77955_b(new NBTTagCompound()));
    }
}
