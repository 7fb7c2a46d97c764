// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.util;

public class BlockPosition {
    public final int x;
    public final int y;
    public final int z;

    public BlockPosition(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
