// Stand-in for Botania: only the members this mod uses.
package vazkii.botania.api.item;

import net.minecraft.item.ItemStack;

public interface ICosmeticAttachable {
    ItemStack getCosmeticItem(ItemStack stack);

    void setCosmeticItem(ItemStack stack, ItemStack cosmetic);
}
