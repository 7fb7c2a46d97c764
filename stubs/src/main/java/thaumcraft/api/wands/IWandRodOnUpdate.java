// Stand-in for thaumcraft.api.wands.IWandRodOnUpdate: only the members this mod uses.
package thaumcraft.api.wands;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public interface IWandRodOnUpdate {
    void onUpdate(ItemStack itemstack, EntityPlayer player);
}
