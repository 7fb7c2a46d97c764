// Stand-in for Tinkers' Construct: the extra armour inventory of one player.
package tconstruct.armor.player;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class ArmorExtended implements IInventory {
    public final ItemStack[] inventory = new ItemStack[7];
    public EntityPlayer player;

    public ArmorExtended(EntityPlayer player) {
        this.player = player;
    }

    @Override
    public int func_70302_i_() {
        return inventory.length;
    }

    @Override
    public ItemStack func_70301_a(int slot) {
        return slot >= 0 && slot < inventory.length ? inventory[slot] : null;
    }

    @Override
    public ItemStack func_70298_a(int slot, int amount) {
        ItemStack s = inventory[slot];
        if (s == null)
            return null;
        if (s.field_77994_a <= amount) {
            inventory[slot] = null;
            return s;
        }
        return s.func_77979_a(amount);
    }

    @Override
    public ItemStack func_70304_b(int slot) {
        ItemStack s = inventory[slot];
        inventory[slot] = null;
        return s;
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack) {
        inventory[slot] = stack;
    }

    @Override
    public String func_145825_b() {
        return "Knapsack";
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
    public boolean func_70300_a(EntityPlayer p) {
        return p == player;
    }

    @Override
    public void func_70295_k_() {
    }

    @Override
    public void func_70305_f() {
    }

    @Override
    public boolean func_94041_b(int slot, ItemStack stack) {
        return slot >= 0 && slot < inventory.length;
    }

    public void saveToNBT(NBTTagCompound tag) {
        NBTTagList list = new NBTTagList();
        for (int i = 0; i < inventory.length; i++) {
            if (inventory[i] == null)
                continue;
            NBTTagCompound c = inventory[i].func_77955_b(new NBTTagCompound());
            c.func_74774_a("Slot", (byte) i);
            list.func_74742_a(c);
        }
        tag.func_74782_a("Inventory", list);
    }

    public void readFromNBT(NBTTagCompound tag) {
        NBTTagList list = tag.func_150295_c("Inventory", 10);
        java.util.Arrays.fill(inventory, null);
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound c = list.func_150305_b(i);
            int slot = c.func_74771_c("Slot");
            if (slot >= 0 && slot < inventory.length)
                inventory[slot] = ItemStack.func_77949_a(c);
        }
    }
}
