/*
 * Holds the loading sequence shared by both sides, which ClientProxy extends. preInit sets up the
 * network channels and compat, init registers content and handlers, and postInit builds recipes,
 * fuels, loot, trades and other data from that content. Compat runs last in each phase, after this
 * mod's own work for that phase. getWorld returns the server's world.
 */
package obdadex.am2playground.proxy;

import obdadex.am2playground.blocks.PGBlocks;
import obdadex.am2playground.compat.PGCompat;
import obdadex.am2playground.crafts.RecipesFurnace;
import obdadex.am2playground.crafts.RecipesRefiner;
import obdadex.am2playground.crafts.RecipesWorkbench;
import obdadex.am2playground.effects.PGBuffs;
import obdadex.am2playground.entities.PGEntities;
import obdadex.am2playground.event.forge.PGCommonEventHandler;
import obdadex.am2playground.event.legacy.PGLegacyCommonEventHandler;
import obdadex.am2playground.guis.PGGuis;
import obdadex.am2playground.imbuement.PGImbuements;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.net.PGNetEvent;
import obdadex.am2playground.net.PGNetSimple;
import obdadex.am2playground.spell.PGSpells;
import obdadex.am2playground.utils.handlers.PGArcaneEffects;
import obdadex.am2playground.utils.handlers.PGChestLoot;
import obdadex.am2playground.utils.handlers.PGEtheriumConvertor;
import obdadex.am2playground.utils.handlers.PGFellas;
import obdadex.am2playground.utils.handlers.PGLiquidConvertor;
import obdadex.am2playground.utils.handlers.PGObeliskFuel;
import obdadex.am2playground.utils.handlers.PGOreDictionary;
import obdadex.am2playground.utils.handlers.PGSpecialSummons;
import obdadex.am2playground.utils.handlers.PGVillagerTrades;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;

public class CommonProxy {
	/**
	 * Network setup comes first, before any content exists. PGNetSimple has a second step later,
	 * in init.
	 */
	public void preInit(FMLPreInitializationEvent e) {
		PGNetEvent.init();
		PGNetSimple.preInit();
		PGCompat.preInit();
	}

	public void init(FMLInitializationEvent e) {
		// Items and blocks come first in this phase, because later steps such as PGOreDictionary
		// and the event handlers can refer to them.
		PGItems.init();
		PGBlocks.init();
		PGEntities.init();
		PGSpells.init();
		PGBuffs.init();
		PGEtheriumConvertor.init();
		PGLiquidConvertor.init();
		PGCommonEventHandler.init();
		PGLegacyCommonEventHandler.init();
		PGOreDictionary.init();
		PGNetSimple.init();
		PGCompat.init();
	}

	public void postInit(FMLPostInitializationEvent e) {
		// Recipes, fuels, imbuements, chest loot, trades and summons are set up in postInit. By
		// then every item, block and entity from init is registered.
		RecipesWorkbench.init();
		RecipesFurnace.init();
		RecipesRefiner.init();
		PGObeliskFuel.init();
		PGGuis.init();
		PGImbuements.init();
		PGArcaneEffects.init();
		PGChestLoot.init();
		PGVillagerTrades.init();
		PGSpecialSummons.init();
		PGFellas.init();
		PGCompat.postInit();
	}

	public World getWorld() {
		// This is the server-side lookup, taken from the running MinecraftServer instance.
		// ClientProxy replaces it on the client.
		return MinecraftServer.func_71276_C().func_130014_f_();
	}
}
