// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.enchantment;

import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemSword;
import net.minecraft.item.ItemTool;

public enum EnumEnchantmentType {
    all,
    armor,
    armor_feet,
    armor_legs,
    armor_torso,
    armor_head,
    weapon,
    digger,
    fishing_rod,
    breakable,
    bow;

    public boolean func_77557_a(Item item) {
        if (this == all) return true;
        if (this == breakable) return item.func_77645_m();
        if (item instanceof ItemArmor) {
            if (this == armor) return true;
            int type = ((ItemArmor) item).field_77881_a;
            return type == 0 ? this == armor_head : type == 2 ? this == armor_legs : type == 1 ? this == armor_torso : type == 3 && this == armor_feet;
        }
        if (item instanceof ItemSword) return this == weapon;
        if (item instanceof ItemTool) return this == digger;
        // Bows and fishing rods fail here too, while Minecraft accepts them for bow and
        // fishing_rod.
        return false;
    }
}
