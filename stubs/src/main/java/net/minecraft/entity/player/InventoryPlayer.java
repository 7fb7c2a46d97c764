// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.entity.player;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class InventoryPlayer implements IInventory {
    public ItemStack[] field_70462_a = new ItemStack[36];
    public ItemStack[] field_70460_b = new ItemStack[4];
    public int field_70461_c;
    public EntityPlayer field_70458_d;
    private ItemStack itemStack;
    public boolean field_70459_e;

    public InventoryPlayer(EntityPlayer player) {
        this.field_70458_d = player;
    }

    public ItemStack func_70448_g() {
        return field_70461_c >= 0 && field_70461_c < 9 ? field_70462_a[field_70461_c] : null;
    }

    public static int func_70451_h() {
        return 9;
    }

    public ItemStack func_70440_f(int slot) {
        return field_70460_b[slot];
    }

    public ItemStack func_70445_o() {
        return itemStack;
    }

    public void func_70437_b(ItemStack stack) {
        itemStack = stack;
    }

    public int func_70447_i() {
        for (int i = 0; i < field_70462_a.length; i++) if (field_70462_a[i] == null) return i;
        return -1;
    }

    public boolean func_70431_c(ItemStack stack) {
        for (ItemStack s : field_70460_b) if (s != null && s.func_77969_a(stack)) return true;
        for (ItemStack s : field_70462_a) if (s != null && s.func_77969_a(stack)) return true;
        return false;
    }

    public boolean func_146028_b(Item item) {
        for (ItemStack s : field_70462_a) if (s != null && s.func_77973_b() == item) return true;
        return false;
    }

    public boolean func_146026_a(Item item) {
        for (int i = 0; i < field_70462_a.length; i++) {
            ItemStack s = field_70462_a[i];
            if (s != null && s.func_77973_b() == item) {
                if (--s.field_77994_a <= 0) field_70462_a[i] = null;
                return true;
            }
        }
        return false;
    }

    /**
     * In Minecraft this returns true as soon as any items moved, and a creative player absorbs a
     * stack that did not fit; here it returns false whenever any count is left. For example, with
     * room for 6 of a stack of 10, the 6 stay placed, the stack keeps 4 and the result is false.
     */
    public boolean func_70441_a(ItemStack stack) {
        if (stack == null || stack.field_77994_a == 0 || stack.func_77973_b() == null) return false;
        for (int i = 0; i < field_70462_a.length && stack.field_77994_a > 0; i++) {
            ItemStack s = field_70462_a[i];
            if (s != null && s.func_77973_b() == stack.func_77973_b() && s.func_77960_j() == stack.func_77960_j()
                    && ItemStack.func_77970_a(s, stack)) {
                int room = Math.min(s.func_77976_d(), func_70297_j_()) - s.field_77994_a;
                int moved = Math.min(room, stack.field_77994_a);
                if (moved > 0) {
                    s.field_77994_a += moved;
                    stack.field_77994_a -= moved;
                }
            }
        }
        while (stack.field_77994_a > 0) {
            int empty = func_70447_i();
            if (empty < 0) return false;
            int moved = Math.min(stack.field_77994_a, Math.min(stack.func_77976_d(), func_70297_j_()));
            ItemStack put = stack.func_77946_l();
            put.field_77994_a = moved;
            field_70462_a[empty] = put;
            stack.field_77994_a -= moved;
        }
        return true;
    }

    private ItemStack[] arrayFor(int slot) {
        return slot >= field_70462_a.length ? field_70460_b : field_70462_a;
    }

    private int indexFor(int slot) {
        return slot >= field_70462_a.length ? slot - field_70462_a.length : slot;
    }

    @Override
    public int func_70302_i_() {
        return field_70462_a.length + 4;
    }

    @Override
    public ItemStack func_70301_a(int slot) {
        return arrayFor(slot)[indexFor(slot)];
    }

    @Override
    public ItemStack func_70298_a(int slot, int amount) {
        ItemStack[] array = arrayFor(slot);
        int i = indexFor(slot);
        if (array[i] == null) return null;
        if (array[i].field_77994_a <= amount) {
            ItemStack stack = array[i];
            array[i] = null;
            return stack;
        }
        ItemStack split = array[i].func_77979_a(amount);
        if (array[i].field_77994_a == 0) array[i] = null;
        return split;
    }

    @Override
    public ItemStack func_70304_b(int slot) {
        ItemStack[] array = arrayFor(slot);
        int i = indexFor(slot);
        ItemStack stack = array[i];
        array[i] = null;
        return stack;
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack) {
        arrayFor(slot)[indexFor(slot)] = stack;
    }

    @Override
    public String func_145825_b() {
        return "container.inventory";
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
        field_70459_e = true;
    }

    /**
     * This stub ignores the player argument and distance; Minecraft also requires that player to
     * be within 8 blocks.
     */
    @Override
    public boolean func_70300_a(EntityPlayer player) {
        return !field_70458_d.field_70128_L;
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

    public NBTTagList func_70442_a(NBTTagList list) {
        for (int i = 0; i < field_70462_a.length; i++) {
            if (field_70462_a[i] != null) {
                NBTTagCompound tag = new NBTTagCompound();
                tag.func_74774_a("Slot", (byte) i);
                field_70462_a[i].func_77955_b(tag);
                list.func_74742_a(tag);
            }
        }
        for (int i = 0; i < field_70460_b.length; i++) {
            if (field_70460_b[i] != null) {
                NBTTagCompound tag = new NBTTagCompound();
                tag.func_74774_a("Slot", (byte) (i + 100));
                field_70460_b[i].func_77955_b(tag);
                list.func_74742_a(tag);
            }
        }
        return list;
    }

    public void func_70443_b(NBTTagList list) {
        field_70462_a = new ItemStack[36];
        field_70460_b = new ItemStack[4];
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound tag = list.func_150305_b(i);
            int slot = tag.func_74771_c("Slot") & 255;
            ItemStack stack = ItemStack.func_77949_a(tag);
            if (stack == null) continue;
            if (slot < field_70462_a.length) field_70462_a[slot] = stack;
            if (slot >= 100 && slot < field_70460_b.length + 100) field_70460_b[slot - 100] = stack;
        }
    }
}
