/*
 * Defines an impact modifier that costs the given altar power and delegates splash-potion
 * preparation to an optional callback, which receives only the impact modifiers.
 */
package obdadex.am2playground.compat.witchery.brews.actions;

import obdadex.am2playground.compat.witchery.brews.BrewNamePartBuilder;

import com.emoniph.witchery.brewing.AltarPower;
import com.emoniph.witchery.brewing.BrewItemKey;
import com.emoniph.witchery.brewing.ModifiersImpact;
import com.emoniph.witchery.brewing.action.BrewActionImpactModifier;

import java.util.function.Consumer;

import net.minecraft.world.World;

public class BrewActionImpactAM2Modifier extends BrewActionImpactModifier {

    private final Consumer<ModifiersImpact> onPrepareSplashPotion;

    public BrewActionImpactAM2Modifier(BrewItemKey key, BrewNamePartBuilder name, int cost,
                                       Consumer<ModifiersImpact> onPrepareSplashPotion) {
        // A null name builder gives a null name part.
        super(key, name == null ? null : name.build(), new AltarPower(cost));
        this.onPrepareSplashPotion = onPrepareSplashPotion;
    }

    /**
     * The world argument is not passed on, and a null callback leaves the modifiers unchanged.
     */
    @Override
    protected void onPrepareSplashPotion(World world, ModifiersImpact modifiersImpact) {
        if (onPrepareSplashPotion != null)
            onPrepareSplashPotion.accept(modifiersImpact);
    }
}
