// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.utility;

import net.minecraft.item.ItemStack;

public class InventoryUtilities {
    public static boolean compareItemStacks(ItemStack a, ItemStack b, boolean matchMeta, boolean matchStackSize, boolean matchNBT, boolean allowWildcardMeta) {
        if (a == null || b == null) return a == b;
        if (a.func_77973_b() != b.func_77973_b()) return false;
        if (matchMeta && a.func_77960_j() != b.func_77960_j()) {
            if (!allowWildcardMeta || (a.func_77960_j() != Short.MAX_VALUE && b.func_77960_j() != Short.MAX_VALUE)) return false;
        }
        if (matchStackSize && a.field_77994_a != b.field_77994_a) return false;
        if (!matchNBT) return true;
        return a.func_77978_p() == null ? b.func_77978_p() == null : a.func_77978_p().equals(b.func_77978_p());
    }

    public static boolean canStacksMerge(ItemStack a, ItemStack b) {
        if (a == null || b == null) return false;
        return compareItemStacks(a, b, true, false, true, false);
    }
}
