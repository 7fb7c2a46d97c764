// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.ritual;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.util.AxisAlignedBB;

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

    @Override
    public void addSteps(ArrayList<RitualStep> steps, AxisAlignedBB bounds, int maxDistance) {
        for (Sacrifice sacrifice : sacrifices)
            sacrifice.addSteps(steps, bounds, maxDistance);
    }
}
