// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.utility;

import net.minecraft.entity.EntityLivingBase;

public class DimensionUtilities {
    public static void doDimensionTransfer(EntityLivingBase entity, int dimension) {
        if (entity.field_71093_bK == dimension) return;
        entity.func_71027_c(dimension);
    }
}
