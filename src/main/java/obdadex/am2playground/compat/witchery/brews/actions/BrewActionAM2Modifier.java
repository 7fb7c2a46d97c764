/*
 * Defines a brew modifier whose effect on the effect-level counter and on the effect modifiers
 * comes from caller-supplied callbacks rather than from subclass code. Public constructors either
 * build the level callback from an add/cut pair through incrementCapacity, or leave it null and
 * supply only a modifiers callback. The overrides run whichever callback is present and skip it
 * when null.
 */
package obdadex.am2playground.compat.witchery.brews.actions;

import obdadex.am2playground.compat.witchery.brews.BrewNamePartBuilder;

import com.emoniph.witchery.brewing.AltarPower;
import com.emoniph.witchery.brewing.BrewItemKey;
import com.emoniph.witchery.brewing.EffectLevel;
import com.emoniph.witchery.brewing.EffectLevelCounter;
import com.emoniph.witchery.brewing.ModifiersEffect;
import com.emoniph.witchery.brewing.action.BrewActionModifier;

import java.util.function.Consumer;

public class BrewActionAM2Modifier extends BrewActionModifier {

    private final Consumer<EffectLevelCounter> augmentEffectLevels;
    private final Consumer<ModifiersEffect> augmentEffectModifiers;

    /**
     * Both callbacks may be null. A null name builder yields a null name part instead of calling
     * build.
     */
    private BrewActionAM2Modifier(BrewItemKey key, BrewNamePartBuilder name, int cost,
                                  Consumer<EffectLevelCounter> augmentEffectLevels,
                                  Consumer<ModifiersEffect> augmentEffectModifiers) {
        super(key, name == null ? null : name.build(), new AltarPower(cost));
        this.augmentEffectLevels = augmentEffectLevels;
        this.augmentEffectModifiers = augmentEffectModifiers;
    }

    public BrewActionAM2Modifier(BrewItemKey key, BrewNamePartBuilder name, int cost, int add, int cut,
                                 Consumer<ModifiersEffect> augmentEffectModifiers) {
        // The lambda keeps add and cut, so every brew using this action raises capacity with the
        // same pair.
        this(key, name, cost, t -> incrementCapacity(t, add, cut), augmentEffectModifiers);
    }

    public BrewActionAM2Modifier(BrewItemKey key, BrewNamePartBuilder name, int cost, int add, int cut) {

        // A null modifiers callback makes augmentEffectModifiers do nothing.
        this(key, name, cost, add, cut, null);
    }
    public BrewActionAM2Modifier(BrewItemKey key, BrewNamePartBuilder name, int cost,
                                 Consumer<ModifiersEffect> augmentEffectModifiers) {
        // With no level callback, augmentEffectLevels leaves the counter untouched but still
        // returns true.
        this(key, name, cost, null, augmentEffectModifiers);
    }

    /**
     * Wraps add and cut as EffectLevel values for the counter's conditional increase.
     */
    public static void incrementCapacity(EffectLevelCounter totalEffects, int add, int cut) {
        totalEffects.increaseAvailableLevelIf(new EffectLevel(add), new EffectLevel(cut));
    }

    /**
     * Returns true even when no level callback is set.
     */
    @Override
    public boolean augmentEffectLevels(EffectLevelCounter totalEffects) {
        if (augmentEffectLevels != null)
            augmentEffectLevels.accept(totalEffects);
        return true;
    }

    @Override
    public void augmentEffectModifiers(ModifiersEffect modifiers) {
        if (augmentEffectModifiers != null)
            augmentEffectModifiers.accept(modifiers);
    }
}
