// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.ritual;

import java.util.List;

import net.minecraft.item.ItemStack;

public class SacrificePower extends Sacrifice {
    public final float powerRequired;
    public final int powerFrequencyInTicks;

    public SacrificePower(float powerRequired, int powerFrequencyInTicks) {
        this.powerRequired = powerRequired;
        this.powerFrequencyInTicks = powerFrequencyInTicks;
    }

    @Override
    public boolean isMatch(List<ItemStack> offered) {
        return true;
    }
}
