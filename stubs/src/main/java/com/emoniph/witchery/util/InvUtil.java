// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.util;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public final class InvUtil {
    private InvUtil() {
    }

    public static int getSlotContainingItem(IInventory inventory, Item item) {
        for (int i = 0; i < inventory.func_70302_i_(); i++) {
            ItemStack stack = inventory.func_70301_a(i);
            if (stack != null && stack.func_77973_b() == item)
                return i;
        }
        return -1;
    }
}
