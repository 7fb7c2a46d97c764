/*
 * Contract for deriving a metadata byte array from spell part stacks.
 */
package obdadex.am2playground.utils;

import net.minecraft.item.ItemStack;

public interface ISpellMetadata
{
	public abstract byte [] getPartMetadata(ItemStack [] spellParts);
}
