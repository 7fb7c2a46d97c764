// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.blocks.tileentities;

import am2.api.power.IPowerNode;
import am2.api.power.PowerTypes;
import am2.power.PowerNodeRegistry;
import net.minecraft.tileentity.TileEntity;

public abstract class TileEntityAMPower extends TileEntity implements IPowerNode {
    protected final int capacity;
    protected int tickCounter;

    public TileEntityAMPower(int capacity) {
        this.capacity = capacity;
    }

    public float getCapacity() {
        return capacity;
    }

    public boolean canRequestPower() {
        return true;
    }

    public PowerTypes[] getValidPowerTypes() {
        return PowerTypes.all();
    }

    public boolean canProvidePower(PowerTypes type) {
        return false;
    }

    public boolean canRelayPower(PowerTypes type) {
        return false;
    }

    public int getChargeRate() {
        return 1;
    }

    public int getRequestInterval() {
        return 10;
    }

    /**
     * This stub only registers the node and cycles the counter, drawing no power, unlike Ars
     * Magica 2, which requests power through the node registry each interval.
     */
    public void func_145845_h() {
        if (field_145850_b != null && !field_145850_b.field_72995_K && !PowerNodeRegistry.For(field_145850_b).isNodeRegistered(this))
            PowerNodeRegistry.For(field_145850_b).registerPowerNode(this);
        // Server side, a node that requests power counts up to its interval, then starts again at 0.
        if (field_145850_b != null && !field_145850_b.field_72995_K && canRequestPower() && tickCounter++ >= getRequestInterval())
            tickCounter = 0;
    }

    public void func_145843_s() {
        super.func_145843_s();
        if (field_145850_b != null) PowerNodeRegistry.For(field_145850_b).removePowerNode(this);
    }
}
