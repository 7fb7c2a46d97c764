// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.enchantments;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnumEnchantmentType;

public class AMEnchantments {
    public static final Enchantment magicResist = new AMEnchantment(100, 1, EnumEnchantmentType.armor, "magicresist");
    public static final Enchantment soulbound = new AMEnchantment(101, 1, EnumEnchantmentType.all, "soulbound");

    static class AMEnchantment extends Enchantment {
        AMEnchantment(int id, int weight, EnumEnchantmentType type, String name) {
            super(id, weight, type);
            func_77322_b(name);
        }
    }
}
