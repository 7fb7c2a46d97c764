// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.brewing;

public class EffectLevel {
    public final int level;

    public EffectLevel(int level) {
        this.level = level;
    }
}
