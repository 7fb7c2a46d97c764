package obdadex.am2playground.compat.witchery.brews.actions;

import com.emoniph.witchery.brewing.AltarPower;
import com.emoniph.witchery.brewing.BrewItemKey;
import com.emoniph.witchery.brewing.Probability;
import com.emoniph.witchery.brewing.action.BrewAction;

/**
 * Does nothing in a brew: it only makes the key a known brew ingredient, so ritual recipes can
 * name it.
 */
public class BrewActionIngredient extends BrewAction {

    public BrewActionIngredient(BrewItemKey itemKey) {
        super(itemKey, null, new AltarPower(0), Probability.CERTAIN);
    }
}
