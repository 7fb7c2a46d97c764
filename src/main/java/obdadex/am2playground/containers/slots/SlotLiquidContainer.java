/*
 * An inventory slot that lets in only items Forge's FluidContainerRegistry reports as fluid
 * containers; everything else behaves as a plain Slot.
 */
package obdadex.am2playground.containers.slots;

import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidContainerRegistry;

public class SlotLiquidContainer extends Slot {

    public SlotLiquidContainer(IInventory inventory, int index, int x, int y) {
        super(inventory, index, x, y);
    }

    @Override
    public boolean func_75214_a(ItemStack is) {
        // Only registered fluid containers, empty or filled.
        return is != null && FluidContainerRegistry.isContainer(is);
    }
}
