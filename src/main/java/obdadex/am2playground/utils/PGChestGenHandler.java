/*
 * Adds this mod's items to Forge chest loot categories and, when the compat flags allow, to
 * Thaumcraft loot bags. init builds the two resource stacks, adds fixed entries per category, and
 * then loops over the dungeons array. The gen and genTC helpers wrap the actual registration.
 * Because init reads PGCompat flags, PGConfig.runtimeConfig must set them before init is called.
 */
package obdadex.am2playground.utils;

import obdadex.am2playground.compat.PGCompat;
import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;

import am2.items.ItemsCommonProxy;

import java.util.ArrayList;

import net.minecraft.item.ItemStack;
import net.minecraft.util.WeightedRandomChestContent;
import net.minecraftforge.common.ChestGenHooks;

import thaumcraft.api.internal.WeightedRandomLoot;

public final class PGChestGenHandler
{

	private PGChestGenHandler() {}

	public static void init()
	{
		// The resource variant is chosen by its enum ordinal as item damage, so reordering
		// ItemResource.Types changes which items are added.
		ItemStack sun = new ItemStack(PGItems.resource, 1, ItemResource.Types.sunstoneAlloy.ordinal());
		ItemStack moon = new ItemStack(PGItems.resource, 1, ItemResource.Types.moonlightHide.ordinal());

		//chest loot
		//dungeon chest: more arcane titles
		gen(ChestGenHooks.DUNGEON_CHEST, new ItemStack(PGItems.arcaneTitle), 1,1,1);

		//stronghold corride and cross: add arcane titles
		gen(ChestGenHooks.STRONGHOLD_CORRIDOR, new ItemStack(PGItems.arcaneTitle), 1, 1, 1);
		// Categories that also appear in dungeons get further entries from the loop.
		// DUNGEON_CHEST, for example, ends up with an arcane title at weight 1, sun and moon
		// entries, and one more title at weight 2 when Botania is flagged.
		gen(ChestGenHooks.STRONGHOLD_CROSSING, new ItemStack(PGItems.arcaneTitle), 1, 1, 1);

		//stronghold library: arcane titles
		gen(ChestGenHooks.STRONGHOLD_LIBRARY, new ItemStack(PGItems.arcaneTitle), 20, 1, 3);

		//village blacksmith: sunstone alloy
		gen(ChestGenHooks.VILLAGE_BLACKSMITH, sun, 5, 3, 8);

		//sunstone alloy and moonlight hide in dungeon-type chests
		for (String s : dungeons) {
			gen(s, sun, 1, 1, 4);
			gen(s, moon, 1, 2, 3);
		}

		//thaumcraft loot bag
		if (PGCompat.thaumcraftLoaded)
		{
			genTC(WeightedRandomLoot.lootBagUncommon, new ItemStack(PGItems.arcaneTitle, 1), 1);
			genTC(WeightedRandomLoot.lootBagRare, sun, 1);
			genTC(WeightedRandomLoot.lootBagRare, moon, 1);

			// Rune damage values 17, 18 and 19 go to the common, uncommon and rare bags at weight
			// 5 each.
			genTC(WeightedRandomLoot.lootBagCommon, new ItemStack(ItemsCommonProxy.rune, 1, 17), 5);
			genTC(WeightedRandomLoot.lootBagUncommon, new ItemStack(ItemsCommonProxy.rune, 1, 18), 5);
			genTC(WeightedRandomLoot.lootBagRare, new ItemStack(ItemsCommonProxy.rune, 1, 19), 5);
		}

		if (PGCompat.botaniaLoaded)
		{
			//dungeon chest
			gen(ChestGenHooks.DUNGEON_CHEST, new ItemStack(PGItems.arcaneTitle), 2, 1, 1);
		}
	}




	/**
	 * Categories that receive the sunstone alloy and moonlight hide entries. A static array
	 * initializer has finished before init can run.
	 */
	private static final String[] dungeons =
		{
				ChestGenHooks.PYRAMID_DESERY_CHEST,
				ChestGenHooks.PYRAMID_JUNGLE_CHEST,
				ChestGenHooks.PYRAMID_JUNGLE_DISPENSER,
				ChestGenHooks.STRONGHOLD_CORRIDOR,
				ChestGenHooks.STRONGHOLD_LIBRARY,
				ChestGenHooks.STRONGHOLD_CROSSING,
				ChestGenHooks.DUNGEON_CHEST,
		};




	private static void gen(String category, ItemStack drop, int weigth, int min, int max)
	{
		// WeightedRandomChestContent takes (stack, min, max, weight), so the order differs from
		// this method's own parameters.
		ChestGenHooks.getInfo(category).addItem(new WeightedRandomChestContent(drop, min, max, weigth));
	}




	private static void genTC(ArrayList<WeightedRandomLoot> list, ItemStack drop, int weigth)
	{
		// Entries are appended straight to the Thaumcraft list that is passed in.
		list.add(new WeightedRandomLoot(drop, weigth));
	}
}
