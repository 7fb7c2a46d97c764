/*
 * Item passing "infusionMana", 64 and null to ItemBase, reported with rare rarity.
 */
package obdadex.am2playground.items;

import net.minecraft.item.EnumRarity;
import net.minecraft.item.ItemStack;

public final class ItemInfusionMana extends ItemBase {

	public ItemInfusionMana() {
		super("infusionMana", 64, null);
	}

	public EnumRarity func_77613_e(ItemStack stack){
		return EnumRarity.rare;
	}
}
