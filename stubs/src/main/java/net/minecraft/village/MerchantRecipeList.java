// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.village;

import java.util.ArrayList;

public class MerchantRecipeList extends ArrayList<MerchantRecipe> {
    public void func_77205_a(MerchantRecipe recipe) {
        for (int i = 0; i < size(); i++) {
            if (recipe.func_77393_a(get(i))) {
                set(i, recipe);
                return;
            }
        }
        add(recipe);
    }
}
