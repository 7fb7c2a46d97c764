// Stand-in for Tinkers' Construct: smeltery melting recipes.
package tconstruct.library.crafting;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

public class Smeltery {
    public static final Map<List<Object>, FluidStack> smeltingList = new HashMap<List<Object>, FluidStack>();
    public static final Map<List<Object>, Integer> temperatureList = new HashMap<List<Object>, Integer>();
    public static final Map<List<Object>, ItemStack> renderIndex = new HashMap<List<Object>, ItemStack>();

    private static List<Object> key(Item item, int damage) {
        return Arrays.<Object>asList(item, damage);
    }

    public static void addMelting(FluidType type, ItemStack input, int temperatureDifference, int fluidAmount) {
        List<Object> key = key(input.func_77973_b(), input.func_77960_j());
        smeltingList.put(key, new FluidStack(type.fluid, fluidAmount));
        temperatureList.put(key, type.baseTemperature + temperatureDifference);
        // In Tinkers' Construct the render entry is an ItemStack of the fluid type's renderBlock
        // and renderMeta; this stub stores the input stack itself and never reads those two
        // fields.
        renderIndex.put(key, input);
    }

    public static FluidStack getSmelteryResult(ItemStack input) {
        if (input == null)
            return null;
        FluidStack result = smeltingList.get(key(input.func_77973_b(), input.func_77960_j()));
        return result == null ? null : new FluidStack(result.getFluid(), result.amount);
    }

    public static Integer getLiquifyTemperature(ItemStack input) {
        return input == null ? null : temperatureList.get(key(input.func_77973_b(), input.func_77960_j()));
    }
}
