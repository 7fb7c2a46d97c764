package obdadex.am2playground.containers.slots;

import am2.containers.slots.SlotGhostItem;

import net.minecraft.block.Block;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class SlotOpaque extends SlotGhostItem {

    public SlotOpaque(IInventory inventory, int index, int x, int y) {
        super(inventory, index, x, y);
    }

    @Override
    public boolean func_75214_a(ItemStack is) {
        // Only the item of a full opaque block, since it is placed as a whole block of the altar.
        if (is == null) {
            return false;
        }
        Block block = Block.func_149634_a(is.func_77973_b());
        return block != null && block.func_149662_c() && block.func_149686_d();
    }
}
