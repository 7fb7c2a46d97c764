// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.containers;

import net.minecraft.inventory.SlotArrayInventory;
import net.minecraft.item.ItemStack;

public class InventorySpellBook extends SlotArrayInventory {
    public static final int inventorySize = 40;
    public static final int activeInventorySize = 8;
    private ItemStack[] inventory = new ItemStack[inventorySize];

    public InventorySpellBook() {
        super(true);
    }

    public void SetInventoryContents(ItemStack[] contents) {
        inventory = new ItemStack[inventorySize];
        for (int i = 0; i < Math.min(contents.length, inventorySize); i++) inventory[i] = contents[i];
    }

    public ItemStack[] GetInventoryContents() {
        return inventory;
    }

    @Override
    protected ItemStack[] slots() {
        return inventory;
    }

    public String func_145825_b() {
        return "Spell Book";
    }

    public int func_70297_j_() {
        return 1;
    }

    public boolean func_94041_b(int slot, ItemStack stack) {
        return stack != null && stack.func_77973_b() instanceof am2.api.spell.ItemSpellBase;
    }
}
