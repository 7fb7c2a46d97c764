/*
 * Reads, writes and removes an EnumGrimoireCores core stored on a grimoire ItemStack, with a
 * separate defaultCore value.
 */
package obdadex.am2playground.api.interfaces;

import obdadex.am2playground.items.ItemGrimoire.EnumGrimoireCores;

import net.minecraft.item.ItemStack;

public interface IGrimoireCore {

    EnumGrimoireCores defaultCore();

    boolean hasCore(ItemStack stack);

    void setCore(ItemStack stack, EnumGrimoireCores associated);

    EnumGrimoireCores getCore(ItemStack stack);

    void removeCore(ItemStack stack);
}
