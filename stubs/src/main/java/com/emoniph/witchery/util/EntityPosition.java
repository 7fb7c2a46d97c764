// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.util;

public class EntityPosition {
    public final double x;
    public final double y;
    public final double z;

    public EntityPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public EntityPosition(BlockPosition pos) {
        this(pos.x + 0.5D, pos.y + 0.5D, pos.z + 0.5D);
    }
}
