// Stand-in for com.gtnewhorizons.tcwands.api.WandRecipeCreator: only the members this mod uses.
package com.gtnewhorizons.tcwands.api;

public class WandRecipeCreator {

    public final String rod;
    public int wandCost;
    public int gtCost;
    public GTTier tier;
    public float sceptreMultiplier;

    public WandRecipeCreator(String rod) {
        this.rod = rod;
    }

    public WandRecipeCreator regWandRecipe(int wandCost, int gtCost, GTTier tier) {
        this.wandCost = wandCost;
        this.gtCost = gtCost;
        this.tier = tier;
        TCWandAPI.wandRecipes.add(this);
        return this;
    }

    public WandRecipeCreator regSceptreRecipe(float multiplier) {
        this.sceptreMultiplier = multiplier;
        TCWandAPI.sceptreRecipes.add(this);
        return this;
    }
}
