// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.item.crafting;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class FurnaceRecipes {
    private static final FurnaceRecipes smeltingBase = new FurnaceRecipes();
    /**
     * Starts empty; Minecraft registers the vanilla smelting recipes when the instance is built.
     */
    private final Map<ItemStack, ItemStack> smeltingList = new HashMap<ItemStack, ItemStack>();
    private final Map<ItemStack, Float> experienceList = new HashMap<ItemStack, Float>();

    public static FurnaceRecipes func_77602_a() {
        return smeltingBase;
    }

    public void func_151393_a(Block input, ItemStack output, float xp) {
        func_151396_a(Item.func_150898_a(input), output, xp);
    }

    public void func_151396_a(Item input, ItemStack output, float xp) {
        func_151394_a(new ItemStack(input, 1, 32767), output, xp);
    }

    public void func_151394_a(ItemStack input, ItemStack output, float xp) {
        smeltingList.put(input, output);
        experienceList.put(output, xp);
    }

    public ItemStack func_151395_a(ItemStack input) {
        for (Map.Entry<ItemStack, ItemStack> e : smeltingList.entrySet()) {
            if (ShapedRecipes.itemMatches(e.getKey(), input)) return e.getValue();
        }
        return null;
    }

    public float func_151398_b(ItemStack output) {
        for (Map.Entry<ItemStack, Float> e : experienceList.entrySet()) {
            if (ShapedRecipes.itemMatches(e.getKey(), output)) return e.getValue();
        }
        return 0.0F;
    }

    public Map<ItemStack, ItemStack> func_77599_b() {
        return smeltingList;
    }
}
