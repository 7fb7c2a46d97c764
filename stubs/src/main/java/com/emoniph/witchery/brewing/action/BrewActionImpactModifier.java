// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.brewing.action;

import com.emoniph.witchery.brewing.AltarPower;
import com.emoniph.witchery.brewing.BrewItemKey;
import com.emoniph.witchery.brewing.BrewNamePart;
import com.emoniph.witchery.brewing.ModifiersImpact;
import com.emoniph.witchery.brewing.Probability;

import net.minecraft.world.World;

public class BrewActionImpactModifier extends BrewAction {
    public BrewActionImpactModifier(BrewItemKey itemKey, BrewNamePart namePart, AltarPower powerCost) {
        super(itemKey, namePart, powerCost, Probability.CERTAIN);
    }

    @Override
    public final void prepareSplashPotion(World world, ModifiersImpact modifiers) {
        onPrepareSplashPotion(world, modifiers);
    }

    protected void onPrepareSplashPotion(World world, ModifiersImpact modifiers) {
    }
}
