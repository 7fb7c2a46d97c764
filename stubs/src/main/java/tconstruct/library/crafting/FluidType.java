// Stand-in for Tinkers' Construct: smeltery fluid types by name.
package tconstruct.library.crafting;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.block.Block;
import net.minecraftforge.fluids.Fluid;

public class FluidType {
    public static final Map<String, FluidType> fluidTypes = new LinkedHashMap<String, FluidType>();

    public final String name;
    public final Block renderBlock;
    public final int renderMeta;
    public final int baseTemperature;
    public final Fluid fluid;
    public final boolean isToolpart;

    public FluidType(String name, Block renderBlock, int renderMeta, int baseTemperature, Fluid fluid, boolean isToolpart) {
        this.name = name;
        this.renderBlock = renderBlock;
        this.renderMeta = renderMeta;
        this.baseTemperature = baseTemperature;
        this.fluid = fluid;
        this.isToolpart = isToolpart;
    }

    public static void registerFluidType(String name, Block block, int meta, int baseTemperature, Fluid fluid, boolean isToolpart) {
        fluidTypes.put(name, new FluidType(name, block, meta, baseTemperature, fluid, isToolpart));
    }

    public static FluidType getFluidType(String name) {
        return fluidTypes.get(name);
    }

    public static FluidType getFluidType(Fluid fluid) {
        for (FluidType type : fluidTypes.values())
            if (type.fluid == fluid)
                return type;
        return null;
    }
}
