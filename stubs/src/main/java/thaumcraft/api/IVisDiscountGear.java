// Stand-in for thaumcraft.api.IVisDiscountGear: only the members this mod uses.
package thaumcraft.api;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

import thaumcraft.api.aspects.Aspect;

public interface IVisDiscountGear {
    int getVisDiscount(ItemStack stack, EntityPlayer player, Aspect aspect);
}
