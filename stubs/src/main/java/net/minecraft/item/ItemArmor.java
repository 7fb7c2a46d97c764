// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.item;

import net.minecraft.nbt.NBTTagCompound;

public class ItemArmor extends Item {
    public final int field_77881_a;
    public final int field_77879_b;
    public final int field_77880_c;
    private final ArmorMaterial material;

    public ItemArmor(ArmorMaterial material, int renderIndex, int armorType) {
        this.material = material;
        this.field_77881_a = armorType;
        this.field_77880_c = renderIndex;
        this.field_77879_b = material.func_78044_b(armorType);
        func_77656_e(material.func_78046_a(armorType));
        this.field_77777_bU = 1;
    }

    public ArmorMaterial func_82812_d() {
        return material;
    }

    /**
     * Any material passes here; Minecraft answers true only for cloth armor, and its color setter
     * throws for other materials.
     */
    public boolean func_82816_b_(ItemStack stack) {
        return stack.func_77942_o() && stack.func_77978_p().func_74775_l("display").func_150297_b("color", 3);
    }

    public int func_82814_b(ItemStack stack) {
        return func_82816_b_(stack) ? stack.func_77978_p().func_74775_l("display").func_74762_e("color") : -1;
    }

    public void func_82813_b(ItemStack stack, int color) {
        if (!stack.func_77942_o()) stack.func_77982_d(new NBTTagCompound());
        NBTTagCompound tag = stack.func_77978_p();
        if (!tag.func_150297_b("display", 10)) tag.func_74782_a("display", new NBTTagCompound());
        tag.func_74775_l("display").func_74768_a("color", color);
    }

    public void func_82815_c(ItemStack stack) {
        if (stack.func_77942_o()) stack.func_77978_p().func_74775_l("display").func_82580_o("color");
    }

    /**
     * Holds no constants here; Minecraft's ArmorMaterial defines CLOTH, CHAIN, IRON, GOLD and
     * DIAMOND.
     */
    public static enum ArmorMaterial {
        ;

        private final int maxDamageFactor;
        private final int[] damageReductionAmountArray;
        private final int enchantability;

        private ArmorMaterial(int maxDamageFactor, int[] reductions, int enchantability) {
            this.maxDamageFactor = maxDamageFactor;
            this.damageReductionAmountArray = reductions;
            this.enchantability = enchantability;
        }

        private static final int[] MAX_DAMAGE_ARRAY = { 11, 16, 15, 13 };

        public int func_78046_a(int armorType) {
            return MAX_DAMAGE_ARRAY[armorType] * maxDamageFactor;
        }

        public int func_78044_b(int armorType) {
            return damageReductionAmountArray[armorType];
        }

        public int func_78045_a() {
            return enchantability;
        }
    }
}
