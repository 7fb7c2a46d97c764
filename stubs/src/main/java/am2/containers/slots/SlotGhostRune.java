// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.containers.slots;

import am2.items.ItemRune;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class SlotGhostRune extends SlotGhostItem {
    public SlotGhostRune(IInventory inventory, int index, int x, int y) {
        super(inventory, index, x, y);
    }

    public boolean func_75214_a(ItemStack stack) {
        return stack != null && stack.func_77973_b() instanceof ItemRune;
    }

    public int func_75219_a() {
        return 1;
    }
}
