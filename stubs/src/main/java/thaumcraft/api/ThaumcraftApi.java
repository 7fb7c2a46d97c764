// Stand-in for thaumcraft.api.ThaumcraftApi: only the members this mod uses.
package thaumcraft.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.crafting.InfusionEnchantmentRecipe;
import thaumcraft.api.crafting.InfusionRecipe;
import thaumcraft.api.crafting.ShapedArcaneRecipe;
import thaumcraft.api.crafting.ShapelessArcaneRecipe;

public class ThaumcraftApi {

    private static final ArrayList craftingRecipes = new ArrayList();
    public static final HashMap<List, AspectList> objectTags = new HashMap<List, AspectList>();
    private static final HashMap<Object, Integer> warpMap = new HashMap<Object, Integer>();

    public static ArrayList getCraftingRecipes() {
        return craftingRecipes;
    }

    public static ShapedArcaneRecipe addArcaneCraftingRecipe(String research, ItemStack result, AspectList aspects, Object... recipe) {
        ShapedArcaneRecipe r = new ShapedArcaneRecipe(research, result, aspects, recipe);
        craftingRecipes.add(r);
        return r;
    }

    public static ShapelessArcaneRecipe addShapelessArcaneCraftingRecipe(String research, ItemStack result, AspectList aspects, Object... recipe) {
        ShapelessArcaneRecipe r = new ShapelessArcaneRecipe(research, result, aspects, recipe);
        craftingRecipes.add(r);
        return r;
    }

    /**
     * Thaumcraft returns null and adds nothing when result is neither an ItemStack nor an
     * Object[]; this stub builds, stores and returns a recipe for any result.
     */
    public static InfusionRecipe addInfusionCraftingRecipe(String research, Object result, int instability, AspectList aspects, ItemStack input, ItemStack[] recipe) {
        InfusionRecipe r = new InfusionRecipe(research, result, instability, aspects, input, recipe);
        craftingRecipes.add(r);
        return r;
    }

    public static InfusionEnchantmentRecipe addInfusionEnchantmentRecipe(String research, Enchantment enchantment, int instability, AspectList aspects, ItemStack[] recipe) {
        InfusionEnchantmentRecipe r = new InfusionEnchantmentRecipe(research, enchantment, instability, aspects, recipe);
        craftingRecipes.add(r);
        return r;
    }

    public static void registerObjectTag(ItemStack item, AspectList aspects) {
        objectTags.put(Arrays.asList(item.func_77973_b(), item.func_77960_j()), aspects);
    }

    public static boolean exists(Item item, int meta) {
        return objectTags.containsKey(Arrays.asList(item, meta));
    }

    public static void addWarpToResearch(String research, int warp) {
        warpMap.put(research, warp);
    }

    public static int getWarp(Object key) {
        Integer warp = warpMap.get(key);
        return warp == null ? 0 : warp;
    }
}
