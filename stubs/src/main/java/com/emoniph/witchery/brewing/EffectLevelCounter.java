// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.brewing;

public class EffectLevelCounter {
    private int available;

    public EffectLevelCounter(int available) {
        this.available = available;
    }

    public int getAvailableLevels() {
        return available;
    }

    public void increaseAvailableLevelIf(EffectLevel increase, EffectLevel ifBelow) {
        if (available < ifBelow.level)
            available += increase.level;
    }
}
