// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public class InventoryCrafting extends SlotArrayInventory {
    private final ItemStack[] stackList;
    private final int inventoryWidth;
    private final Container eventHandler;

    public InventoryCrafting(Container container, int width, int height) {
        this.stackList = new ItemStack[width * height];
        this.eventHandler = container;
        this.inventoryWidth = width;
    }

    public ItemStack func_70463_b(int column, int row) {
        if (column < 0 || column >= inventoryWidth) return null;
        return func_70301_a(column + row * inventoryWidth);
    }

    @Override
    protected ItemStack[] slots() {
        return stackList;
    }

    @Override
    protected void slotsChanged() {
        if (eventHandler != null) eventHandler.func_75130_a(this);
    }

    @Override
    public ItemStack func_70301_a(int slot) {
        return slot >= func_70302_i_() ? null : stackList[slot];
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack) {
        stackList[slot] = stack;
        slotsChanged();
    }

    @Override
    public String func_145825_b() {
        return "container.crafting";
    }
}
