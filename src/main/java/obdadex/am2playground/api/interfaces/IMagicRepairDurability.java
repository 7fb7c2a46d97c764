/*
 * Items that repair a stack's durability, given the holder's ExtendedProperties magic data.
 */
package obdadex.am2playground.api.interfaces;

import am2.playerextensions.ExtendedProperties;

import net.minecraft.item.ItemStack;

public interface IMagicRepairDurability {

    void magicRepair(ItemStack stack, ExtendedProperties playerMagicProperties);
}
