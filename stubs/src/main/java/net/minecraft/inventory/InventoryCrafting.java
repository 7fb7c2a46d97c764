// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public class InventoryCrafting implements IInventory {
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
    public int func_70302_i_() {
        return stackList.length;
    }

    @Override
    public ItemStack func_70301_a(int slot) {
        return slot >= func_70302_i_() ? null : stackList[slot];
    }

    @Override
    public ItemStack func_70298_a(int slot, int amount) {
        if (stackList[slot] == null) return null;
        ItemStack result;
        if (stackList[slot].field_77994_a <= amount) {
            result = stackList[slot];
            stackList[slot] = null;
        } else {
            result = stackList[slot].func_77979_a(amount);
            if (stackList[slot].field_77994_a == 0) stackList[slot] = null;
        }
        if (eventHandler != null) eventHandler.func_75130_a(this);
        return result;
    }

    @Override
    public ItemStack func_70304_b(int slot) {
        ItemStack stack = stackList[slot];
        stackList[slot] = null;
        return stack;
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack) {
        stackList[slot] = stack;
        if (eventHandler != null) eventHandler.func_75130_a(this);
    }

    @Override
    public String func_145825_b() {
        return "container.crafting";
    }

    @Override
    public boolean func_145818_k_() {
        return false;
    }

    @Override
    public int func_70297_j_() {
        return 64;
    }

    @Override
    public void func_70296_d() {
    }

    @Override
    public boolean func_70300_a(EntityPlayer player) {
        return true;
    }

    @Override
    public void func_70295_k_() {
    }

    @Override
    public void func_70305_f() {
    }

    @Override
    public boolean func_94041_b(int slot, ItemStack stack) {
        return true;
    }
}
