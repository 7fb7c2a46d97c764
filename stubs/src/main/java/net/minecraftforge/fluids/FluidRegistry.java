// Stand-in for Forge 1.7.10: only the members this mod uses; keeps the registered fluids.
package net.minecraftforge.fluids;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FluidRegistry {
    private static final Map<String, Fluid> fluids = new LinkedHashMap<String, Fluid>();
    private static final Map<String, Integer> ids = new LinkedHashMap<String, Integer>();

    /**
     * Forge also predefines and registers LAVA; this stub has only WATER.
     */
    public static final Fluid WATER = new Fluid("water").setUnlocalizedName("water");

    static {
        registerFluid(WATER);
    }

    public static boolean registerFluid(Fluid fluid) {
        if (fluids.containsKey(fluid.getName()))
            return false;
        fluids.put(fluid.getName(), fluid);
        ids.put(fluid.getName(), ids.size() + 1);
        return true;
    }

    public static Fluid getFluid(String fluidName) {
        return fluids.get(fluidName);
    }

    public static int getFluidID(String fluidName) {
        Integer id = ids.get(fluidName);
        return id == null ? -1 : id;
    }
}
