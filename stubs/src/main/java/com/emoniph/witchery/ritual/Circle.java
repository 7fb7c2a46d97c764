// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.ritual;

public class Circle {
    public final int[] glyphCounts;

    public Circle(int first, int second, int third) {
        this.glyphCounts = new int[] { first, second, third };
    }
}
