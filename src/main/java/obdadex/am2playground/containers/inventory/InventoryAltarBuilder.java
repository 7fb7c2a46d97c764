/*
 * Loads a three-slot inventory from a list stored in an item stack's NBT tag, and func_70305_f
 * writes it back. Missing or empty entries fall back to copies of three default stacks, and writes
 * through func_70299_a force each stack's size to 1. Every index is clamped into 0–2.
 */
package obdadex.am2playground.containers.inventory;

import am2.blocks.BlocksCommonProxy;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.MathHelper;

public class InventoryAltarBuilder implements IInventory {

    private static final String INVENTORY = "altar_builder_inventory";

    private static final int inventorySize = 3;

    private static final ItemStack[] defaultInventory = new ItemStack[]{
            new ItemStack(BlocksCommonProxy.AMOres, 1, 8),
            new ItemStack(Blocks.field_150385_bj),
            new ItemStack(Blocks.field_150387_bl)
    };
    private final ItemStack[] inventory;
    public ItemStack stack;

    public InventoryAltarBuilder(ItemStack stack) {
        this.stack = stack;
        this.inventory = InventoryAltarBuilder.getInventoryFromStack(stack);
    }

    public static ItemStack[] getInventoryFromStack(ItemStack stack) {
        ItemStack[] inventory = new ItemStack[inventorySize];

        // A stack with no tag yields three null slots, not the defaults.
        if (stack.func_77978_p() == null) return inventory;

        // Type 10 selects compound entries.
        NBTTagList list = stack.func_77978_p().func_150295_c(INVENTORY, 10);
        // A list with fewer than three entries is replaced by the whole default set.
        if (list == null || list.func_74745_c() < inventorySize) {
            for (int i = 0; i < defaultInventory.length; i++) inventory[i] = defaultInventory[i].func_77946_l();
            return inventory;
        }

        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound stackTag = list.func_150305_b(i);
            // An empty entry falls back to the default stack for its index.
            if (stackTag == null || stackTag.func_82582_d()) inventory[i] = defaultInventory[i].func_77946_l();
            else inventory[i] = ItemStack.func_77949_a(stackTag);
        }

        return inventory;
    }

    public static void setInventoryToStack(ItemStack stack, ItemStack[] inventory) {
        NBTTagCompound tag = stack.func_77978_p();
        if (tag == null) {
            tag = new NBTTagCompound();
            stack.func_77982_d(tag);
        }

        NBTTagList list = new NBTTagList();
        // A new list replaces any earlier list under the same key.
        tag.func_74782_a(INVENTORY, list);

        for (int i = 0; i < inventory.length; i++) {
            NBTTagCompound item = new NBTTagCompound();
            // Nulls are filled with defaults in the passed array as well, so the live inventory
            // changes too.
            if (inventory[i] == null) inventory[i] = defaultInventory[i].func_77946_l();
            list.func_74742_a(inventory[i].func_77955_b(item));
        }
    }

    public int func_70302_i_() {
        return inventorySize;
    }

    public ItemStack func_70301_a(int index) {
        // Index 7 reads slot 2, and index -1 reads slot 0.
        return inventory[MathHelper.func_76125_a(index, 0, func_70302_i_() - 1)];
    }

    public ItemStack func_70298_a(int index, int amount) {
        index = MathHelper.func_76125_a(index, 0, func_70302_i_() - 1);
        ItemStack stack = inventory[index];
        if (stack == null) return null;

        ItemStack ret = stack.func_77979_a(amount);
        // A fully split slot is refilled with its default; because the write goes through
        // func_70299_a, the remainder is set to size 1.
        func_70299_a(index, stack.field_77994_a > 0 ? stack : defaultInventory[index].func_77946_l());
        return ret;
    }

    public ItemStack func_70304_b(int index) {
        // Returns the current stack without removing it.
        return func_70301_a(index);
    }

    public void func_70299_a(int index, ItemStack stack) {
        index = MathHelper.func_76125_a(index, 0, func_70302_i_() - 1);
        // The passed stack itself is resized to 1, and null becomes a default copy.
        if (stack != null) stack.field_77994_a = func_70297_j_();
        else stack = defaultInventory[index].func_77946_l();
        inventory[index] = stack;
    }

    public String func_145825_b() {
        return "Altar Builder";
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
        setInventoryToStack(this.stack, this.inventory);
    }

    public boolean func_94041_b(int index, ItemStack stack) {
        return true;
    }
}
