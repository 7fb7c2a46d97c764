// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.ritual;

import java.util.List;

import net.minecraft.item.ItemStack;

public class SacrificeMultiple extends Sacrifice {
    public final Sacrifice[] sacrifices;

    public SacrificeMultiple(Sacrifice... sacrifices) {
        this.sacrifices = sacrifices;
    }

    @Override
    public boolean isMatch(List<ItemStack> offered) {
        for (Sacrifice sacrifice : sacrifices)
            if (!sacrifice.isMatch(offered))
                return false;
        return true;
    }
}
