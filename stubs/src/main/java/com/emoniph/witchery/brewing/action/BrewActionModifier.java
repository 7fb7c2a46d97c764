// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.brewing.action;

import com.emoniph.witchery.brewing.AltarPower;
import com.emoniph.witchery.brewing.BrewItemKey;
import com.emoniph.witchery.brewing.BrewNamePart;
import com.emoniph.witchery.brewing.Probability;

public class BrewActionModifier extends BrewAction {
    public BrewActionModifier(BrewItemKey itemKey, BrewNamePart namePart, AltarPower powerCost) {
        super(itemKey, namePart, powerCost, Probability.CERTAIN);
    }
}
