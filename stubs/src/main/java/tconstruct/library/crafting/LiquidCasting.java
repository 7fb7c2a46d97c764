// Stand-in for Tinkers' Construct: the casting table's recipe list.
package tconstruct.library.crafting;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

public class LiquidCasting {
    public final List<CastingRecipe> casts = new ArrayList<CastingRecipe>();

    public void addCastingRecipe(ItemStack output, FluidStack metal, ItemStack cast, boolean consume, int delay) {
        casts.add(new CastingRecipe(output, metal, cast, consume, delay));
    }

    public void addCastingRecipe(ItemStack output, FluidStack metal, ItemStack cast, int delay) {
        addCastingRecipe(output, metal, cast, false, delay);
    }

    public CastingRecipe getCastingRecipe(FluidStack metal, ItemStack cast) {
        for (CastingRecipe recipe : casts)
            if (recipe.matches(metal, cast))
                return recipe;
        return null;
    }

    public List<CastingRecipe> getCastingRecipes() {
        return casts;
    }
}
