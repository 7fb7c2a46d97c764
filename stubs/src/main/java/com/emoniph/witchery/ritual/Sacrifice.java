// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.ritual;

import java.util.List;

import net.minecraft.item.ItemStack;

public abstract class Sacrifice {
    public abstract boolean isMatch(List<ItemStack> offered);
}
