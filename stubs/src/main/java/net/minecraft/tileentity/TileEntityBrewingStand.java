// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.tileentity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.SlotArrayInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class TileEntityBrewingStand extends TileEntity implements IInventory {
    private final ItemStack[] brewingItemStacks = new ItemStack[4];
    private int brewTime;

    public int func_145935_i() {
        return brewTime;
    }

    public void func_145938_d(int time) {
        brewTime = time;
    }

    @Override
    public int func_70302_i_() {
        return brewingItemStacks.length;
    }

    @Override
    public ItemStack func_70301_a(int slot) {
        return slot >= 0 && slot < brewingItemStacks.length ? brewingItemStacks[slot] : null;
    }

    @Override
    public ItemStack func_70298_a(int slot, int amount) {
        if (slot < 0 || slot >= brewingItemStacks.length) return null;
        ItemStack stack = brewingItemStacks[slot];
        brewingItemStacks[slot] = null;
        return stack;
    }

    @Override
    public ItemStack func_70304_b(int slot) {
        return func_70298_a(slot, 1);
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack) {
        if (slot >= 0 && slot < brewingItemStacks.length) brewingItemStacks[slot] = stack;
    }

    @Override
    public String func_145825_b() {
        return "container.brewing";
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
    public boolean func_70300_a(EntityPlayer player) {
        // This stub always returns true; the game returns true only if this tile entity is still
        // at its position and the player is within 8 blocks.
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
        // This stub accepts any item; the game accepts only a brewing ingredient in slot 3 and
        // potions or glass bottles elsewhere.
        return true;
    }

    @Override
    public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        SlotArrayInventory.readSlots(tag.func_150295_c("Items", 10), brewingItemStacks);
        brewTime = tag.func_74765_d("BrewTime");
    }

    @Override
    public void func_145841_b(NBTTagCompound tag) {
        super.func_145841_b(tag);
        tag.func_74777_a("BrewTime", (short) brewTime);
        tag.func_74782_a("Items", SlotArrayInventory.writeSlots(brewingItemStacks));
    }
}
