// Stand-in for Minecraft 1.7.10: not a Minecraft class, the slot-array IInventory work the stood-in inventories share.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public abstract class SlotArrayInventory implements IInventory {
    private final boolean passesOverBadSlots;

    /** Slots outside the array fail as a plain array does. */
    protected SlotArrayInventory() {
        this(false);
    }

    /** With {@code passesOverBadSlots}, a slot outside the array reads as empty and a write to it is dropped. */
    protected SlotArrayInventory(boolean passesOverBadSlots) {
        this.passesOverBadSlots = passesOverBadSlots;
    }

    /** The array the slots live in, kept by the subclass under the name the tree reads. */
    protected abstract ItemStack[] slots();

    /** Called after a take changes a slot; by default the inventory's own mark-dirty. */
    protected void slotsChanged() {
        func_70296_d();
    }

    private ItemStack inSlot(int slot) {
        return passesOverBadSlots ? func_70301_a(slot) : slots()[slot];
    }

    @Override
    public int func_70302_i_() {
        return slots().length;
    }

    @Override
    public ItemStack func_70301_a(int slot) {
        ItemStack[] slots = slots();
        return slot >= 0 && slot < slots.length ? slots[slot] : null;
    }

    @Override
    public ItemStack func_70298_a(int slot, int amount) {
        ItemStack stack = inSlot(slot);
        if (stack == null) return null;
        if (stack.field_77994_a <= amount) {
            slots()[slot] = null;
            slotsChanged();
            return stack;
        }
        ItemStack split = stack.func_77979_a(amount);
        slotsChanged();
        return split;
    }

    @Override
    public ItemStack func_70304_b(int slot) {
        ItemStack stack = inSlot(slot);
        if (stack != null) slots()[slot] = null;
        return stack;
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack) {
        if (passesOverBadSlots && (slot < 0 || slot >= slots().length)) return;
        slots()[slot] = stack;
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

    /** The filled slots as a list of stack tags, each with its "Slot" byte. */
    public static NBTTagList writeSlots(ItemStack[] slots) {
        NBTTagList list = new NBTTagList();
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) continue;
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_74774_a("Slot", (byte) i);
            slots[i].func_77955_b(tag);
            list.func_74742_a(tag);
        }
        return list;
    }

    /** Empties the slots, then fills them from a list written by {@link #writeSlots}; tags naming no slot of the array are skipped. */
    public static void readSlots(NBTTagList list, ItemStack[] slots) {
        java.util.Arrays.fill(slots, null);
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound tag = list.func_150305_b(i);
            int slot = tag.func_74771_c("Slot");
            if (slot >= 0 && slot < slots.length) slots[slot] = ItemStack.func_77949_a(tag);
        }
    }
}
