// Stand-in for Blood Magic: only the members this mod uses; keeps the registered altar recipes.
package WayofTime.alchemicalWizardry.api.altarRecipeRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

public class AltarRecipeRegistry {
    public static List<AltarRecipe> altarRecipes = new ArrayList<AltarRecipe>();

    public static void registerAltarRecipe(ItemStack result, ItemStack requiredItem, int minTier, int liquidRequired, int consumptionRate, int drainRate, boolean canBeFilled) {
        altarRecipes.add(new AltarRecipe(result, requiredItem, minTier, liquidRequired, consumptionRate, drainRate, canBeFilled));
    }
}
