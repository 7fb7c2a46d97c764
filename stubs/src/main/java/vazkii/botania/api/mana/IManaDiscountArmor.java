// Stand-in for Botania: only the members this mod uses.
package vazkii.botania.api.mana;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public interface IManaDiscountArmor {
    float getDiscount(ItemStack stack, int slot, EntityPlayer player);
}
