/*
 * Registers this mod's items as chest loot through Forge's ChestGenHooks, and in Thaumcraft's
 * loot-bag lists when that mod is present. The riddle book and the two resource stacks are always
 * added. Further entries depend on which companion mods PGCompat reports as loaded. Each call
 * appends, so init adds entries again every time it runs.
 */
package obdadex.am2playground.utils.handlers;

import obdadex.am2playground.compat.PGCompat;
import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.utils.random.WeightedRandomRiddleBook;

import am2.items.ItemsCommonProxy;

import java.util.ArrayList;

import net.minecraft.item.ItemStack;
import net.minecraft.util.WeightedRandomChestContent;
import net.minecraftforge.common.ChestGenHooks;

import thaumcraft.api.internal.WeightedRandomLoot;

public final class PGChestLoot {
	private PGChestLoot() {}

	/**
	 * Each of these categories gets the same sunstone and moonlight entries in the loop below.
	 */
	private static final String[] dungeons = {
			"pyramidDesertyChest",
			"pyramidJungleChest",
			"strongholdCorridor",
			"strongholdLibrary",
			"strongholdCrossing",
			"dungeonChest"};

	public static void init() {
		ChestGenHooks.getInfo("strongholdLibrary").addItem(new WeightedRandomRiddleBook(100));

		// These two stack objects are shared by every entry that uses them, not copied for each
		// one.
		ItemStack sun = PGItems.resource(ItemResource.Types.sunstoneAlloy);
		ItemStack moon = PGItems.resource(ItemResource.Types.moonlightHide);

		// Weight 5, with stacks of 3 to 8 alloy in blacksmith chests.
		gen("villageBlacksmith", sun, 5, 3, 8);

		for (String s : dungeons) {
			// Weight 1 each: sunstone in stacks of 1 to 4, moonlight hide in stacks of 2 to 3.
			gen(s, sun, 1, 1, 4);
			gen(s, moon, 1, 2, 3);
		}

		if (PGCompat.travellersgearLoaded) {
			gen("dungeonChest", new ItemStack(PGItems.arcaneTitle), 1, 1, 1);
			gen("strongholdCorridor", new ItemStack(PGItems.arcaneTitle), 1, 1, 1);
			gen("strongholdCrossing", new ItemStack(PGItems.arcaneTitle), 1, 1, 1);
			// The library gets weight 20 and stacks of 1 to 3, far above the weight of 1 used in
			// the other chests.
			gen("strongholdLibrary", new ItemStack(PGItems.arcaneTitle), 20, 1, 3);
		}

		if (PGCompat.thaumcraftLoaded) {
			genTC(WeightedRandomLoot.lootBagUncommon, new ItemStack(PGItems.arcaneTitle, 1), 1);
			genTC(WeightedRandomLoot.lootBagRare, sun, 1);
			genTC(WeightedRandomLoot.lootBagRare, moon, 1);
			genTC(WeightedRandomLoot.lootBagCommon, new ItemStack(ItemsCommonProxy.rune, 1, 17), 5);
			genTC(WeightedRandomLoot.lootBagUncommon, new ItemStack(ItemsCommonProxy.rune, 1, 18), 5);
			genTC(WeightedRandomLoot.lootBagRare, new ItemStack(ItemsCommonProxy.rune, 1, 19), 5);
		}

		if (PGCompat.botaniaLoaded) {
			// Each orb is registered as a copy of the shared stack, not the stack itself.
			gen("dungeonChest", PGItems.whiteOrbFertilize.func_77946_l(), 2, 1, 1);
			gen("pyramidJungleChest", PGItems.whiteOrbFloweringNature.func_77946_l(), 2, 1, 1);
		}

		if (PGCompat.witcheryLoaded) {
			gen("strongholdLibrary", PGItems.whiteOrbLeonardsMadness.func_77946_l(), 2, 1, 1);
			gen("mineshaftCorridor", PGItems.whiteOrbCovenConnection.func_77946_l(), 2, 1, 1);
			gen("pyramidDesertyChest", PGItems.whiteOrbCorporealize.func_77946_l(), 2, 1, 1);
			gen("pyramidJungleChest", PGItems.whiteOrbMutatePlants.func_77946_l(), 2, 1, 1);
		}
	}

	/**
	 * Takes weight before min and max, but WeightedRandomChestContent takes min, max and then
	 * weight, so the arguments are reordered here.
	 */
	private static void gen(String category, ItemStack drop, int weigth, int min, int max) {
		ChestGenHooks.getInfo(category)
			.addItem(new WeightedRandomChestContent(drop, min, max, weigth));
	}

	/**
	 * Appends straight to the given Thaumcraft list, so the entry takes effect only while that
	 * list is the one in use.
	 */
	private static void genTC(ArrayList<WeightedRandomLoot> list, ItemStack drop, int weigth) {
		list.add(new WeightedRandomLoot(drop, weigth));
	}
}
