// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.blocks.tileentities;

import am2.api.power.PowerTypes;
import net.minecraft.nbt.NBTTagCompound;

public class TileEntityManaBattery extends TileEntityAMPower {
    private PowerTypes outputPowerType = PowerTypes.NONE;

    public TileEntityManaBattery() {
        super(250000);
    }

    public PowerTypes getPowerType() {
        return outputPowerType;
    }

    public void setPowerType(PowerTypes type) {
        outputPowerType = type;
    }

    public boolean canProvidePower(PowerTypes type) {
        return true;
    }

    public int getChargeRate() {
        return 250;
    }

    public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        outputPowerType = PowerTypes.getByID(tag.func_74762_e("outputType"));
    }

    public void func_145841_b(NBTTagCompound tag) {
        super.func_145841_b(tag);
        tag.func_74768_a("outputType", outputPowerType.ID());
    }
}
