// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.network;

import com.emoniph.witchery.infusion.infusions.symbols.SymbolEffect;

public class PacketSpellPrepared {
    public final int effectID;
    public final int level;

    public PacketSpellPrepared(SymbolEffect effect, int level) {
        this.effectID = effect == null ? 0 : effect.getEffectID();
        this.level = level;
    }
}
