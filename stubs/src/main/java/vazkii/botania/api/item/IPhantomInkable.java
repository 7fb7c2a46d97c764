// Stand-in for Botania: only the members this mod uses.
package vazkii.botania.api.item;

import net.minecraft.item.ItemStack;

public interface IPhantomInkable {
    boolean hasPhantomInk(ItemStack stack);

    void setPhantomInk(ItemStack stack, boolean ink);
}
