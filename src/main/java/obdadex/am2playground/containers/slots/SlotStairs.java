package obdadex.am2playground.containers.slots;

import am2.containers.slots.SlotGhostItem;

import net.minecraft.block.Block;
import net.minecraft.block.BlockStairs;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class SlotStairs extends SlotGhostItem {

    public SlotStairs(IInventory inventory, int index, int x, int y) {
        super(inventory, index, x, y);
    }

    @Override
    public boolean func_75214_a(ItemStack is) {
        // Only the item of a stairs block; the altar sets its metadata to turn it.
        return is != null && Block.func_149634_a(is.func_77973_b()) instanceof BlockStairs;
    }
}
