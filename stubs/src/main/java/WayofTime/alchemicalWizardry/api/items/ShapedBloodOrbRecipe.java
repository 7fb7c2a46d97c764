// Stand-in for Blood Magic: only the members this mod uses.
package WayofTime.alchemicalWizardry.api.items;

import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.ShapedOreRecipe;

public class ShapedBloodOrbRecipe extends ShapedOreRecipe {
    public ShapedBloodOrbRecipe(ItemStack result, Object... recipe) {
        super(result, recipe);
    }
}
