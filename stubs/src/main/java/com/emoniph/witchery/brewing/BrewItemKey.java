// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.brewing;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class BrewItemKey {
    public final Item item;
    public final int damage;

    public BrewItemKey(Item item) {
        this(item, 0);
    }

    public BrewItemKey(Item item, int damage) {
        this.item = item;
        this.damage = damage;
    }

    public BrewItemKey(Block block) {
        this(block, 0);
    }

    public BrewItemKey(Block block, int damage) {
        this(Item.func_150898_a(block), damage);
    }

    public static BrewItemKey fromStack(ItemStack stack) {
        return new BrewItemKey(stack.func_77973_b(), stack.func_77960_j());
    }

    public ItemStack toStack() {
        return new ItemStack(item, 1, damage);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BrewItemKey))
            return false;
        BrewItemKey other = (BrewItemKey) obj;
        return other.item == item && other.damage == damage;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(item) * 31 + damage;
    }
}
