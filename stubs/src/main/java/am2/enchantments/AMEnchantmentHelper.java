// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.enchantments;

import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.item.ItemStack;

public class AMEnchantmentHelper {
    public static void copyEnchantments(ItemStack from, ItemStack to) {
        EnchantmentHelper.func_82782_a(EnchantmentHelper.func_82781_a(from), to);
    }

    public static void soulbindStack(ItemStack stack) {
        if (EnchantmentHelper.func_77506_a(AMEnchantments.soulbound.field_77352_x, stack) > 0) return;
        stack.func_77966_a(AMEnchantments.soulbound, 1);
    }
}
