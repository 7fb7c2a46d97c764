// Stand-in for Blood Magic: only the members this mod uses.
package WayofTime.alchemicalWizardry.api.altarRecipeRegistry;

import net.minecraft.item.ItemStack;

public class AltarRecipe {
    public final ItemStack result;
    public final ItemStack requiredItem;
    public final int minTier;
    public final int liquidRequired;
    public final int consumptionRate;
    public final int drainRate;
    public final boolean canBeFilled;

    public AltarRecipe(ItemStack result, ItemStack requiredItem, int minTier, int liquidRequired, int consumptionRate, int drainRate, boolean canBeFilled) {
        this.result = result;
        this.requiredItem = requiredItem;
        this.minTier = minTier;
        this.liquidRequired = liquidRequired;
        this.consumptionRate = consumptionRate;
        this.drainRate = drainRate;
        this.canBeFilled = canBeFilled;
    }
}
