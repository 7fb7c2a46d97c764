// Stand-in for thaumcraft.api.IRunicArmor: only the members this mod uses.
package thaumcraft.api;

import net.minecraft.item.ItemStack;

public interface IRunicArmor {
    int getRunicCharge(ItemStack stack);
}
