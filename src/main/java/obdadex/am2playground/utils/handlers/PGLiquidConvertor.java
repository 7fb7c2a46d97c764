package obdadex.am2playground.utils.handlers;

import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;

/**
 * Liquid essence made per unit of fluid in the Etherium Condenser. Fluids are keyed by name, and a
 * fluid with no rule converts at 0.
 */
public class PGLiquidConvertor
{
    private static final Map<String, Float> MAPPING = new HashMap<>();

    public static void init()
    {
        // Ten water make one essence.
        addRule(FluidRegistry.WATER, .1F);
    }

    public static float convert(FluidStack stack)
    {
        if (stack == null || stack.getFluid() == null)
            return 0;
        return MAPPING.getOrDefault(stack.getFluid().getName(), 0F);
    }

    public static boolean isValidFluid(Fluid fluid)
    {
        return fluid != null && MAPPING.getOrDefault(fluid.getName(), 0F) > 0;
    }

    public static void addRule(Fluid fluid, float ratio)
    {
        // One rule per fluid. A second registration throws.
        if (MAPPING.containsKey(fluid.getName()))
            throw new IllegalArgumentException("Can't register more than one convertion rule for " + fluid.getName());
        MAPPING.put(fluid.getName(), ratio);
    }
}
