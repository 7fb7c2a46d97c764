// Stand-in for Aether Legacy: the accessory inventory of one player.
package com.gildedgames.the_aether.inventory;

import com.gildedgames.the_aether.api.accessories.AccessoryType;
import com.gildedgames.the_aether.api.player.IPlayerAether;
import com.gildedgames.the_aether.api.player.util.IAccessoryInventory;
import com.gildedgames.the_aether.util.FilledList;
import java.util.List;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class InventoryAccessories implements IAccessoryInventory {
    public static final AccessoryType[] SLOT_TYPES = { AccessoryType.PENDANT, AccessoryType.CAPE, AccessoryType.RING, AccessoryType.RING };

    public IPlayerAether playerAether;
    public FilledList<ItemStack> stacks = new FilledList<ItemStack>(SLOT_TYPES.length, null);

    public InventoryAccessories(IPlayerAether playerAether) {
        this.playerAether = playerAether;
    }

    @Override
    public List<ItemStack> getAccessories() {
        return stacks;
    }

    @Override
    public int func_70302_i_() {
        return stacks.size();
    }

    @Override
    public ItemStack func_70301_a(int slot) {
        return slot >= 0 && slot < stacks.size() ? stacks.get(slot) : null;
    }

    @Override
    public ItemStack func_70298_a(int slot, int amount) {
        ItemStack s = stacks.get(slot);
        if (s == null)
            return null;
        if (s.field_77994_a <= amount) {
            func_70299_a(slot, null);
            return s;
        }
        return s.func_77979_a(amount);
    }

    @Override
    public ItemStack func_70304_b(int slot) {
        ItemStack s = stacks.get(slot);
        func_70299_a(slot, null);
        return s;
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack) {
        stacks.set(slot, stack);
    }

    @Override
    public String func_145825_b() {
        return "Accessories";
    }

    @Override
    public boolean func_145818_k_() {
        return false;
    }

    @Override
    public int func_70297_j_() {
        return 1;
    }

    @Override
    public void func_70296_d() {
    }

    @Override
    public boolean func_70300_a(EntityPlayer p) {
        return p == playerAether.getEntity();
    }

    @Override
    public void func_70295_k_() {
    }

    @Override
    public void func_70305_f() {
    }

    @Override
    public boolean func_94041_b(int slot, ItemStack stack) {
        return stack != null && slot >= 0 && slot < stacks.size();
    }

    public void writeToNBT(NBTTagCompound tag) {
        NBTTagList list = new NBTTagList();
        for (int i = 0; i < stacks.size(); i++) {
            if (stacks.get(i) == null)
                continue;
            NBTTagCompound c = stacks.get(i).func_77955_b(new NBTTagCompound());
            c.func_74774_a("Slot", (byte) i);
            list.func_74742_a(c);
        }
        tag.func_74782_a("Accessories", list);
    }

    public void readFromNBT(NBTTagCompound tag) {
        NBTTagList list = tag.func_150295_c("Accessories", 10);
        for (int i = 0; i < stacks.size(); i++)
            stacks.set(i, null);
        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound c = list.func_150305_b(i);
            int slot = c.func_74771_c("Slot");
            if (slot >= 0 && slot < stacks.size())
                stacks.set(slot, ItemStack.func_77949_a(c));
        }
    }
}
