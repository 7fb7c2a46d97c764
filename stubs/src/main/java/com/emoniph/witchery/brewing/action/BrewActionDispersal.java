// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.brewing.action;

import com.emoniph.witchery.brewing.AltarPower;
import com.emoniph.witchery.brewing.BrewItemKey;
import com.emoniph.witchery.brewing.Dispersal;
import com.emoniph.witchery.brewing.Probability;

public class BrewActionDispersal extends BrewAction {
    protected final Dispersal dispersal;

    public BrewActionDispersal(BrewItemKey itemKey, AltarPower powerCost, Dispersal dispersal) {
        super(itemKey, null, powerCost, Probability.CERTAIN);
        this.dispersal = dispersal;
    }

    public Dispersal getDispersal() {
        return dispersal;
    }
}
