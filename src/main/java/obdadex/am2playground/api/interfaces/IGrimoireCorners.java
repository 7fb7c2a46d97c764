/*
 * Reads, writes and removes an EnumGrimoireCorners value on a grimoire ItemStack; implementers
 * also supply a defaultCorners value.
 */
package obdadex.am2playground.api.interfaces;

import obdadex.am2playground.items.ItemGrimoire.EnumGrimoireCorners;

import net.minecraft.item.ItemStack;

public interface IGrimoireCorners
{
    EnumGrimoireCorners defaultCorners();

    boolean hasCorners(ItemStack stack);

    void setCorners(ItemStack stack, EnumGrimoireCorners associated);

    EnumGrimoireCorners getCorners(ItemStack stack);

    void removeCorners(ItemStack stack);
}
