// Stand-in for Thaumcraft: the arcane workbench's tile, a plain inventory (nine grid slots, then the result slot)
// that arcane recipes match and craft from.
package thaumcraft.common.tiles;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;

public class TileArcaneWorkbench extends TileEntity implements IInventory {
    /**
     * This stub has ten slots and does not save them to NBT. Thaumcraft's workbench also has a
     * wand slot at index 10 and saves its contents.
     */
    private final InventoryBasic slots = new InventoryBasic("container.arcaneworkbench", false, 10);

    @Override public int func_70302_i_() { return slots.func_70302_i_(); }
    @Override public ItemStack func_70301_a(int slot) { return slots.func_70301_a(slot); }
    @Override public ItemStack func_70298_a(int slot, int amount) { return slots.func_70298_a(slot, amount); }
    @Override public ItemStack func_70304_b(int slot) { return slots.func_70304_b(slot); }
    @Override public void func_70299_a(int slot, ItemStack stack) { slots.func_70299_a(slot, stack); }
    @Override public String func_145825_b() { return slots.func_145825_b(); }
    @Override public boolean func_145818_k_() { return false; }
    @Override public int func_70297_j_() { return 64; }
    @Override public boolean func_70300_a(EntityPlayer player) { return true; }
    @Override public void func_70295_k_() { }
    @Override public void func_70305_f() { }
    @Override public boolean func_94041_b(int slot, ItemStack stack) { return true; }
}
