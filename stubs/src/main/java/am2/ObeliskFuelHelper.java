// Stand-in for Ars Magica 2: only the members this mod uses.
package am2;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.item.ItemStack;

public class ObeliskFuelHelper {
    public static final ObeliskFuelHelper instance = new ObeliskFuelHelper();

    private final List<ItemStack> fuels = new ArrayList<ItemStack>();
    private final List<Integer> burnTimes = new ArrayList<Integer>();

    public void registerFuelType(ItemStack stack, int burnTime) {
        fuels.add(stack);
        burnTimes.add(burnTime);
    }

    public int getFuelBurnTime(ItemStack stack) {
        if (stack == null) return 0;
        for (int i = 0; i < fuels.size(); i++) {
            ItemStack fuel = fuels.get(i);
            if (fuel.func_77973_b() == stack.func_77973_b() && (fuel.func_77960_j() == stack.func_77960_j() || fuel.func_77960_j() == Short.MAX_VALUE)) {
                return burnTimes.get(i);
            }
        }
        return 0;
    }
}
