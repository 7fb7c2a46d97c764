// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.ritual;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.util.AxisAlignedBB;

public abstract class Sacrifice {
    public abstract boolean isMatch(List<ItemStack> offered);

    /** Adds the steps that take this offering from the circle; the stand-in's own sacrifices add none. */
    public void addSteps(ArrayList<RitualStep> steps, AxisAlignedBB bounds, int maxDistance) {
    }
}
