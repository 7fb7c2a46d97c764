// Stand-in for Tinkers' Construct: a pattern (or cast) item, its damage the pattern index.
package tconstruct.tools.items;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import tconstruct.library.util.IPattern;

public class Pattern extends Item implements IPattern {
    public final int[] costs;

    public Pattern(int[] costs) {
        this.costs = costs;
    }

    @Override
    public int getPatternCost(ItemStack pattern) {
        int meta = pattern.func_77960_j();
        return meta >= 0 && meta < costs.length ? costs[meta] : 0;
    }
}
