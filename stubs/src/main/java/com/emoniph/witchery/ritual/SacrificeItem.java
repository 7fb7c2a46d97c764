// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.ritual;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

public class SacrificeItem extends Sacrifice {
    public final ItemStack[] itemstacks;

    public SacrificeItem(ItemStack... itemstacks) {
        this.itemstacks = itemstacks;
    }

    protected boolean matches(ItemStack wanted, ItemStack offered) {
        return offered != null && offered.func_77973_b() == wanted.func_77973_b() && offered.func_77960_j() == wanted.func_77960_j();
    }

    @Override
    public boolean isMatch(List<ItemStack> offered) {
        List<ItemStack> left = new ArrayList<ItemStack>(offered);
        for (ItemStack wanted : itemstacks) {
            boolean found = false;
            for (int i = 0; i < left.size(); i++) {
                if (matches(wanted, left.get(i))) {
                    left.remove(i);
                    found = true;
                    break;
                }
            }
            if (!found)
                return false;
        }
        return true;
    }
}
