// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.enchantments;

import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class AMEnchantmentHelper {
    public static void copyEnchantments(ItemStack from, ItemStack to) {
        if (!from.func_77942_o() || !from.func_77978_p().func_74764_b("ench")) return;
        if (!to.func_77942_o()) to.func_77982_d(new NBTTagCompound());
        to.func_77978_p().func_74782_a("ench", from.func_77978_p().func_74781_a("ench").func_74737_b());
    }

    public static void soulbindStack(ItemStack stack) {
        if (EnchantmentHelper.func_77506_a(AMEnchantments.soulbound.field_77352_x, stack) > 0) return;
        stack.func_77966_a(AMEnchantments.soulbound, 1);
    }
}
