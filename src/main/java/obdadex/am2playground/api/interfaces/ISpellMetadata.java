/*
 * Builds per-part metadata bytes from an ItemStack group and the crafting altar tile.
 */
package obdadex.am2playground.api.interfaces;

import am2.blocks.tileentities.TileEntityCraftingAltar;

import net.minecraft.item.ItemStack;

public interface ISpellMetadata {
    byte[] getPartMetadata(ItemStack[] group, TileEntityCraftingAltar altar);
}
