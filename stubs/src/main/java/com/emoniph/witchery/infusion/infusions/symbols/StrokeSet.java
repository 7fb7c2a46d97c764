// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.infusion.infusions.symbols;

public class StrokeSet {
    public final int level;
    public final byte[] strokes;

    public StrokeSet(int level, byte[] strokes) {
        this.level = level;
        this.strokes = strokes;
    }
}
