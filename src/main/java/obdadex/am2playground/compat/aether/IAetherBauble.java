/*
 * Declares the hooks an item implements to act as an Aether accessory. These are the AccessoryType
 * for a stack and callbacks each tick, on equip and on unequip, each given the wearing entity.
 */
package obdadex.am2playground.compat.aether;

import com.gildedgames.the_aether.api.accessories.AccessoryType;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

public interface IAetherBauble {
    public AccessoryType getAccessoryType(ItemStack stack);

    public void onTick(ItemStack stack, EntityLivingBase entity);

    public void onEquip(ItemStack stack, EntityLivingBase entity);

    public void onUnequip(ItemStack stack, EntityLivingBase entity);
}
