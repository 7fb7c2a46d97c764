// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public class InventoryBasic extends SlotArrayInventory {
    private final String inventoryTitle;
    private final boolean hasCustomName;
    protected final ItemStack[] inventoryContents;

    public InventoryBasic(String title, boolean customName, int size) {
        this.inventoryTitle = title;
        this.hasCustomName = customName;
        this.inventoryContents = new ItemStack[size];
    }

    @Override
    protected ItemStack[] slots() {
        return inventoryContents;
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack) {
        inventoryContents[slot] = stack;
        if (stack != null && stack.field_77994_a > func_70297_j_()) stack.field_77994_a = func_70297_j_();
        // The mark-dirty reached here does nothing. Minecraft's version notifies the inventory's
        // listeners.
        func_70296_d();
    }

    @Override
    public String func_145825_b() {
        return inventoryTitle;
    }

    @Override
    public boolean func_145818_k_() {
        return hasCustomName;
    }
}
