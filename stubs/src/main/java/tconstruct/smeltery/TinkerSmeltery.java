// Stand-in for Tinkers' Construct: only the smeltery fluids and items this mod uses.
package tconstruct.smeltery;

import net.minecraft.item.Item;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import tconstruct.tools.items.Pattern;

public class TinkerSmeltery {
    public static Fluid moltenGoldFluid = molten("gold.molten");
    public static Fluid moltenAlubrassFluid = molten("aluminumbrass.molten");
    public static Fluid moltenEnderFluid = molten("ender");
    /**
     * Here the fluids are created and registered with Forge as soon as this class loads, while
     * Tinkers' Construct fills these fields during its pre-initialization.
     */
    public static Item metalPattern = new Pattern(new int[] { 0, 1, 2, 2, 2, 2, 0, 1 });

    private static Fluid molten(String name) {
        Fluid fluid = new Fluid(name);
        FluidRegistry.registerFluid(fluid);
        return fluid;
    }
}
