// Stand-in for Tinkers' Construct: only the members this mod uses.
package tconstruct.library.util;

import net.minecraft.item.ItemStack;

public interface IPattern {
    int getPatternCost(ItemStack pattern);
}
