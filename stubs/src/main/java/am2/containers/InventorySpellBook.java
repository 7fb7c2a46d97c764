// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.containers;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class InventorySpellBook implements IInventory {
    public static final int inventorySize = 40;
    public static final int activeInventorySize = 8;
    private ItemStack[] inventory = new ItemStack[inventorySize];

    public void SetInventoryContents(ItemStack[] contents) {
        inventory = new ItemStack[inventorySize];
        for (int i = 0; i < Math.min(contents.length, inventorySize); i++) inventory[i] = contents[i];
    }

    public ItemStack[] GetInventoryContents() {
        return inventory;
    }

    public int func_70302_i_() {
        return inventorySize;
    }

    public ItemStack func_70301_a(int slot) {
        return slot >= 0 && slot < inventorySize ? inventory[slot] : null;
    }

    public ItemStack func_70298_a(int slot, int amount) {
        ItemStack stack = func_70301_a(slot);
        if (stack == null) return null;
        if (stack.field_77994_a <= amount) {
            inventory[slot] = null;
            return stack;
        }
        ItemStack split = stack.func_77979_a(amount);
        if (stack.field_77994_a == 0) inventory[slot] = null;
        return split;
    }

    public ItemStack func_70304_b(int slot) {
        ItemStack stack = func_70301_a(slot);
        if (stack != null) inventory[slot] = null;
        return stack;
    }

    public void func_70299_a(int slot, ItemStack stack) {
        if (slot >= 0 && slot < inventorySize) inventory[slot] = stack;
    }

    public String func_145825_b() {
        return "Spell Book";
    }

    public boolean func_145818_k_() {
        return false;
    }

    public int func_70297_j_() {
        return 1;
    }

    public void func_70296_d() {
    }

    public boolean func_70300_a(EntityPlayer player) {
        return true;
    }

    public void func_70295_k_() {
    }

    public void func_70305_f() {
    }

    public boolean func_94041_b(int slot, ItemStack stack) {
        return stack != null && stack.func_77973_b() instanceof am2.api.spell.ItemSpellBase;
    }
}
