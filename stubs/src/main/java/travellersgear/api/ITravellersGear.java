// Stand-in for Travellers Gear: only the members this mod uses.
package travellersgear.api;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public interface ITravellersGear {
    int getSlot(ItemStack stack);

    void onTravelGearTick(EntityPlayer player, ItemStack stack);

    void onTravelGearEquip(EntityPlayer player, ItemStack stack);

    void onTravelGearUnequip(EntityPlayer player, ItemStack stack);
}
