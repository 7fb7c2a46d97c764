// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.containers.slots;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;

public class SlotGhostItem extends Slot implements IGhostSlot {
    public SlotGhostItem(IInventory inventory, int index, int x, int y) {
        super(inventory, index, x, y);
    }

    public boolean canAdjust() {
        return true;
    }

    public boolean func_82869_a(EntityPlayer player) {
        return false;
    }
}
