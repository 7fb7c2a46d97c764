// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.crafting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.item.ItemStack;

public class KettleRecipes {
    private static final KettleRecipes INSTANCE = new KettleRecipes();

    public final List<KettleRecipe> recipes = new ArrayList<KettleRecipe>();

    public static KettleRecipes instance() {
        return INSTANCE;
    }

    public KettleRecipe addRecipe(ItemStack result, int hatBonus, int familiarType, float power, int color, int dimension, ItemStack... ingredients) {
        KettleRecipe recipe = new KettleRecipe(result, hatBonus, familiarType, power, color, dimension, ingredients);
        recipes.add(recipe);
        return recipe;
    }

    public KettleRecipe findRecipe(ItemStack... items) {
        for (KettleRecipe recipe : recipes)
            if (recipe.matches(items))
                return recipe;
        return null;
    }

    public static class KettleRecipe {
        public final ItemStack result;
        public final int hatBonus;
        public final int familiarType;
        public final float power;
        public final int color;
        public final int dimension;
        public final ItemStack[] ingredients;

        KettleRecipe(ItemStack result, int hatBonus, int familiarType, float power, int color, int dimension, ItemStack[] ingredients) {
            this.result = result;
            this.hatBonus = hatBonus;
            this.familiarType = familiarType;
            this.power = power;
            this.color = color;
            this.dimension = dimension;
            this.ingredients = ingredients;
        }

        public boolean matches(ItemStack... items) {
            if (items.length != ingredients.length)
                return false;
            List<ItemStack> left = new ArrayList<ItemStack>(Arrays.asList(items));
            for (ItemStack wanted : ingredients) {
                boolean found = false;
                for (int i = 0; i < left.size(); i++) {
                    ItemStack item = left.get(i);
                    if (item != null && item.func_77973_b() == wanted.func_77973_b() && item.func_77960_j() == wanted.func_77960_j()) {
                        left.remove(i);
                        found = true;
                        break;
                    }
                }
                if (!found)
                    return false;
            }
            return true;
        }
    }
}
