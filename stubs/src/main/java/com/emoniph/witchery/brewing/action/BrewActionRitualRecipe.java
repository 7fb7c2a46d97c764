// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.brewing.action;

import com.emoniph.witchery.brewing.AltarPower;
import com.emoniph.witchery.brewing.BrewItemKey;
import com.emoniph.witchery.brewing.Probability;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

public class BrewActionRitualRecipe extends BrewAction {
    public Recipe[] recipes;
    private final List<Recipe> expandedRecipes = new ArrayList<Recipe>();

    public BrewActionRitualRecipe(BrewItemKey itemKey, AltarPower powerCost, Recipe... recipes) {
        super(itemKey, null, powerCost, Probability.CERTAIN);
        this.recipes = recipes;
        for (Recipe recipe : recipes)
            expandedRecipes.add(new Recipe(recipe.result, recipe.ingredients, itemKey.toStack()));
    }

    public List<Recipe> getExpandedRecipes() {
        return expandedRecipes;
    }

    public static class Recipe {
        public final ItemStack result;
        public final ItemStack[] ingredients;
        public final ItemStack initialItem;

        public Recipe(ItemStack result, ItemStack[] ingredients) {
            this(result, ingredients, null);
        }

        public Recipe(ItemStack result, ItemStack[] ingredients, ItemStack initialItem) {
            this.result = result;
            this.ingredients = ingredients;
            this.initialItem = initialItem;
        }
    }
}
