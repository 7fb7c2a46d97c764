// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.enchantment;

import net.minecraft.item.ItemStack;
import net.minecraft.util.StatCollector;

public class Enchantment {
    public static final Enchantment[] field_77331_b = new Enchantment[256];
    /**
     * Minecraft gives ids 1 and 2 to other enchantments and names these by strings other than
     * their field names.
     */
    public static final Enchantment field_77334_n = new Enchantment(1, 2, EnumEnchantmentType.weapon).func_77322_b("field_77334_n");
    public static final Enchantment field_77342_w = new Enchantment(2, 5, EnumEnchantmentType.all).func_77322_b("field_77342_w");

    public final int field_77352_x;
    private final int weight;
    public EnumEnchantmentType field_77351_y;
    protected String field_77350_z;

    protected Enchantment(int id, int weight, EnumEnchantmentType type) {
        this.field_77352_x = id;
        this.weight = weight;
        this.field_77351_y = type;
        if (field_77331_b[id] != null) throw new IllegalArgumentException("Duplicate enchantment id! " + getClass() + " and " + field_77331_b[id].getClass() + " Enchantment ID:" + id);
        field_77331_b[id] = this;
    }

    public int func_77324_c() {
        return weight;
    }

    public int func_77319_d() {
        return 1;
    }

    public int func_77325_b() {
        return 1;
    }

    public Enchantment func_77322_b(String name) {
        field_77350_z = name;
        return this;
    }

    public String func_77320_a() {
        return "enchantment." + field_77350_z;
    }

    public String func_77316_c(int level) {
        return StatCollector.func_74838_a(func_77320_a()) + " " + StatCollector.func_74838_a("enchantment.level." + level);
    }

    public boolean func_92089_a(ItemStack stack) {
        return field_77351_y.func_77557_a(stack.func_77973_b());
    }
}
