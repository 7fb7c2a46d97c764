// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.util;

import java.util.Arrays;
import java.util.Random;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class WeightedRandomChestContent extends WeightedRandom.Item {
    public ItemStack field_76297_b;
    public int field_76295_d;
    public int field_76296_e;

    public WeightedRandomChestContent(ItemStack stack, int min, int max, int weight) {
        super(weight);
        this.field_76297_b = stack;
        this.field_76295_d = min;
        this.field_76296_e = max;
    }

    public WeightedRandomChestContent(net.minecraft.item.Item item, int damage, int min, int max, int weight) {
        this(new ItemStack(item, 1, damage), min, max, weight);
    }

    /** One stack of this content's item, sized between its min and max. */
    protected ItemStack[] generateChestContent(Random random, IInventory newInventory) {
        ItemStack stack = field_76297_b.func_77946_l();
        stack.field_77994_a = field_76295_d + random.nextInt(field_76296_e - field_76295_d + 1);
        return new ItemStack[]{stack};
    }

    /** Chest fill: picks {@code count} contents by weight and puts their stacks into random slots. */
    public static void func_76293_a(Random random, WeightedRandomChestContent[] contents, IInventory inventory, int count) {
        for (int i = 0; i < count; i++) {
            WeightedRandomChestContent content = (WeightedRandomChestContent) WeightedRandom.func_76271_a(random, Arrays.asList(contents));
            for (ItemStack stack : content.generateChestContent(random, inventory))
                inventory.func_70299_a(random.nextInt(inventory.func_70302_i_()), stack);
        }
    }
}
