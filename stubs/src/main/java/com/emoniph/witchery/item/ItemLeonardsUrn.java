// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.item;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class ItemLeonardsUrn extends Item {
    public ItemLeonardsUrn() {
        func_77627_a(true);
    }

    public static class InventoryLeonardsUrn {
        private final EntityPlayer player;
        private final ItemStack urn;
        private final ItemStack[] slots;

        public InventoryLeonardsUrn(EntityPlayer player, ItemStack urn) {
            this.player = player;
            this.urn = urn;
            this.slots = new ItemStack[urn.func_77960_j() + 1];
            if (urn.func_77942_o()) {
                NBTTagList items = urn.func_77978_p().func_74775_l("Inventory").func_150295_c("Items", 10);
                for (int i = 0; i < items.func_74745_c(); i++) {
                    NBTTagCompound entry = items.func_150305_b(i);
                    int slot = entry.func_74771_c("Slot") & 255;
                    if (slot < slots.length)
                        slots[slot] = ItemStack.func_77949_a(entry);
                }
            }
        }

        public int func_70302_i_() {
            return slots.length;
        }

        public ItemStack func_70301_a(int slot) {
            return slot >= 0 && slot < slots.length ? slots[slot] : null;
        }

        public void func_70299_a(int slot, ItemStack stack) {
            slots[slot] = stack;
            NBTTagList items = new NBTTagList();
            for (int i = 0; i < slots.length; i++) {
                if (slots[i] == null)
                    continue;
                NBTTagCompound entry = new NBTTagCompound();
                entry.func_74774_a("Slot", (byte) i);
                slots[i].func_77955_b(entry);
                items.func_74742_a(entry);
            }
            NBTTagCompound inventory = new NBTTagCompound();
            inventory.func_74782_a("Items", items);
            if (!urn.func_77942_o())
                urn.func_77982_d(new NBTTagCompound());
            urn.func_77978_p().func_74782_a("Inventory", inventory);
        }
    }
}
