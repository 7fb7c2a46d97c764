// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.brewing;

import com.emoniph.witchery.util.BlockPosition;

public class ModifiersRitual {
    private final BlockPosition target;
    public final int covenSize;
    public RitualStatus status = RitualStatus.ONGOING;

    public ModifiersRitual(BlockPosition target, int covenSize) {
        this.target = target;
        this.covenSize = covenSize;
    }

    public BlockPosition getTarget() {
        return target;
    }

    public RitualStatus getRitualStatus() {
        return status;
    }
}
