// Stand-in for Botania: only the members this mod uses.
package vazkii.botania.api.item;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public interface IManaProficiencyArmor {
    boolean shouldGiveProficiency(ItemStack stack, int slot, EntityPlayer player);
}
