// Stand-in for Deathly Hallows: only the members this mod uses.
package com.pyding.deathlyhallows.symbols;

import com.emoniph.witchery.infusion.infusions.symbols.SymbolEffect;

import java.util.EnumSet;

public abstract class SymbolEffectBase extends SymbolEffect {
    protected final EnumSet<ElderSymbolTraits> traits = EnumSet.noneOf(ElderSymbolTraits.class);

    public SymbolEffectBase(int effectID, String unlocalisedName, int chargeCost, boolean curse, boolean fallsToEarth, String knowledgeKey, int cooldownTicks, boolean visible, ElderSymbolTraits[] traits) {
        super(effectID, unlocalisedName, chargeCost, curse, fallsToEarth, knowledgeKey, cooldownTicks, visible);
        for (ElderSymbolTraits trait : traits)
            this.traits.add(trait);
    }

    public boolean hasTrait(ElderSymbolTraits trait) {
        return traits.contains(trait);
    }
}
