// Stand-in for Blood Magic: only the members this mod uses.
package WayofTime.alchemicalWizardry.api.items;

import WayofTime.alchemicalWizardry.common.items.EnergyBattery;

import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.ShapedOreRecipe;

public class ShapedBloodOrbRecipe extends ShapedOreRecipe {
    public ShapedBloodOrbRecipe(ItemStack result, Object... recipe) {
        super(result, recipe);
    }

    /** An orb in the pattern takes any orb of at least its tier. */
    @Override
    protected boolean matchesSlot(Object target, ItemStack slot) {
        if (!(target instanceof ItemStack) || !(((ItemStack) target).func_77973_b() instanceof EnergyBattery))
            return super.matchesSlot(target, slot);
        return slot != null && slot.func_77973_b() instanceof EnergyBattery
                && ((EnergyBattery) slot.func_77973_b()).orbLevel >= ((EnergyBattery) ((ItemStack) target).func_77973_b()).orbLevel;
    }
}
