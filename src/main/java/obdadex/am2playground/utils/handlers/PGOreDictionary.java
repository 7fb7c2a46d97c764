/*
 * Registers ore dictionary names for sunstone alloy, AM2 essences, vinteum dust, fat and candles,
 * so recipes can ask for any item under the name. init reads item fields from this mod and from
 * AM2 directly, so it has to run after those items exist. The Thaumcraft candle joins the candle
 * name only when that mod is loaded.
 */
package obdadex.am2playground.utils.handlers;

import obdadex.am2playground.compat.PGCompat;
import obdadex.am2playground.items.ItemNugget;
import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;

import am2.items.ItemsCommonProxy;

import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.OreDictionary;

import thaumcraft.common.config.ConfigBlocks;

/**
 * Ore names the recipes use that no other mod registers.
 */
public final class PGOreDictionary {
	private PGOreDictionary() {}

	public static void init() {
		OreDictionary.registerOre("ingotSunstone", PGItems.resource(ItemResource.Types.sunstoneAlloy));
		OreDictionary.registerOre("nuggetSunstone", PGItems.nugget(ItemNugget.Types.sunstoneAlloy));

		// AM2 essence metas.
		essence("essenceMagic", 0);
		essence("essenceEarth", 1);
		essence("essenceAir", 2);
		essence("essenceFire", 3);
		essence("essenceWater", 4);
		essence("essenceLife", 8);
		essence("essenceEnder", 9);
		essence("essenceNoneGreat", 12);

		// AM2 itemOre metas: 0 is vinteum dust, 8 animal fat.
		OreDictionary.registerOre("dustVinteum", new ItemStack(ItemsCommonProxy.itemOre, 1, 0));
		OreDictionary.registerOre("fat", new ItemStack(ItemsCommonProxy.itemOre, 1, 8));

		OreDictionary.registerOre("blockCandle", ItemsCommonProxy.wardingCandle);
		if (PGCompat.thaumcraftLoaded) {
			// WILDCARD_VALUE lets a Thaumcraft candle of any damage value count as blockCandle,
			// next to the AM2 warding candle registered above.
			OreDictionary.registerOre("blockCandle", new ItemStack(ConfigBlocks.blockCandle, 1, OreDictionary.WILDCARD_VALUE));
		}
	}

	/**
	 * Builds a single stack of the AM2 essence item with the given damage value and files it under
	 * the name.
	 */
	private static void essence(String name, int meta) {
		OreDictionary.registerOre(name, new ItemStack(ItemsCommonProxy.essence, 1, meta));
	}
}
