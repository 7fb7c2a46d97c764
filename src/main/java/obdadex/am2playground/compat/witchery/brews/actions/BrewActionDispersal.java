/*
 * Declares a zero-cost dispersal action for a given item and dispersal mode. The constructor
 * registers six fixed ingredient keys as nullifiers of this action.
 */
package obdadex.am2playground.compat.witchery.brews.actions;

import com.emoniph.witchery.Witchery;
import com.emoniph.witchery.brewing.AltarPower;
import com.emoniph.witchery.brewing.BrewItemKey;
import com.emoniph.witchery.brewing.Dispersal;

import net.minecraft.init.Items;

public class BrewActionDispersal extends com.emoniph.witchery.brewing.action.BrewActionDispersal {

    public BrewActionDispersal(BrewItemKey itemKey, Dispersal dispersal){
        super(itemKey, new AltarPower(0), dispersal);
        // Each nullifier is added with the flag false. One key below also carries the damage value
        // 2.
        addNullifier(new BrewItemKey(Items.field_151016_H), false );
        addNullifier(Witchery.Items.GENERIC.itemBatWool.getBrewItemKey(), false );
        addNullifier(Witchery.Items.GENERIC.itemArtichoke.getBrewItemKey(), false );
        addNullifier(Witchery.Items.GENERIC.itemWormwood.getBrewItemKey(), false );
        addNullifier(new BrewItemKey(Items.field_151144_bL, 2), false );
        addNullifier(new BrewItemKey(Items.field_151015_O), false );
    }

}
