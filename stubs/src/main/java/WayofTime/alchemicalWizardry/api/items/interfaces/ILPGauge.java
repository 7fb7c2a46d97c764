// Stand-in for Blood Magic: only the members this mod uses.
package WayofTime.alchemicalWizardry.api.items.interfaces;

import net.minecraft.item.ItemStack;

public interface ILPGauge {
    boolean canSeeLPBar(ItemStack stack);
}
