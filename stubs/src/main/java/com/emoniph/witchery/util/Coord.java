// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.util;

import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;

public class Coord {
    public final int x;
    public final int y;
    public final int z;

    public Coord(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Coord(MovingObjectPosition mop, EntityPosition fallback, boolean offsetBySide) {
        if (mop == null) {
            x = MathHelper.func_76128_c(fallback.x);
            y = MathHelper.func_76128_c(fallback.y);
            z = MathHelper.func_76128_c(fallback.z);
        } else if (mop.field_72308_g != null) {
            x = MathHelper.func_76128_c(mop.field_72308_g.field_70165_t);
            y = MathHelper.func_76128_c(mop.field_72308_g.field_70163_u);
            z = MathHelper.func_76128_c(mop.field_72308_g.field_70161_v);
        } else if (offsetBySide) {
            int side = mop.field_72310_e;
            x = mop.field_72311_b + (side == 4 ? -1 : side == 5 ? 1 : 0);
            y = mop.field_72312_c + (side == 0 ? -1 : side == 1 ? 1 : 0);
            z = mop.field_72309_d + (side == 2 ? -1 : side == 3 ? 1 : 0);
        } else {
            x = mop.field_72311_b;
            y = mop.field_72312_c;
            z = mop.field_72309_d;
        }
    }
}
