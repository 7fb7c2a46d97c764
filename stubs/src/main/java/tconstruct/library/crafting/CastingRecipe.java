// Stand-in for Tinkers' Construct: one casting table recipe.
package tconstruct.library.crafting;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

public class CastingRecipe {
    public final ItemStack output;
    public final FluidStack castingMetal;
    public final ItemStack cast;
    public final boolean consumeCast;
    public final int coolTime;

    public CastingRecipe(ItemStack output, FluidStack castingMetal, ItemStack cast, boolean consumeCast, int coolTime) {
        this.output = output;
        this.castingMetal = castingMetal;
        this.cast = cast;
        this.consumeCast = consumeCast;
        this.coolTime = coolTime;
    }

    public boolean matches(FluidStack metal, ItemStack inputCast) {
        if (metal == null || metal.getFluid() != castingMetal.getFluid() || metal.amount < castingMetal.amount)
            return false;
        if (cast == null || inputCast == null)
            return cast == inputCast;
        return cast.func_77973_b() == inputCast.func_77973_b()
                && (cast.func_77960_j() == 32767 || cast.func_77960_j() == inputCast.func_77960_j());
    }
}
