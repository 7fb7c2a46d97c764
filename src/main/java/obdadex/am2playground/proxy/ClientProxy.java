/*
 * Runs this mod's client-side setup in each loading phase. Each override calls the shared
 * CommonProxy phase first, then adds client-only work such as key bindings, client item, block and
 * entity setup, tooltips, the villager skin and client event handlers. Compat hooks run last in
 * every phase.
 */
package obdadex.am2playground.proxy;

import obdadex.am2playground.blocks.PGBlocks;
import obdadex.am2playground.compat.PGCompatClient;
import obdadex.am2playground.entities.PGEntities;
import obdadex.am2playground.event.forge.PGBatteryTooltipEventHandler;
import obdadex.am2playground.event.forge.PGClientEventHandler;
import obdadex.am2playground.event.legacy.PGLegacyClientEventHandler;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.lore.PGCompendium;
import obdadex.am2playground.utils.handlers.PGConfig;
import obdadex.am2playground.utils.handlers.PGKeyBindings;

import am2.AMCore;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.registry.VillagerRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class ClientProxy extends CommonProxy {
	@Override
	public void preInit(FMLPreInitializationEvent e) {
		super.preInit(e);
		PGKeyBindings.init();
		PGCompatClient.preInit();
	}

	@Override
	public void init(FMLInitializationEvent e) {
		// The shared init registers items and blocks before PGItems.initClient and
		// PGBlocks.clientInit run their client setup on top of them.
		super.init(e);
		PGCompendium.init();
		PGItems.initClient();
		PGBlocks.clientInit();
		// The config flag is checked only here, so the tooltip handler is registered once or not
		// at all.
		if (PGConfig.localizeManaBatteryTooltip)
			PGBatteryTooltipEventHandler.init();
		PGCompatClient.init();
	}

	@Override
	public void postInit(FMLPostInitializationEvent e) {
		super.postInit(e);
		// When the flag is set, the mage texture from the arsmagica2 domain is bound to the
		// villager profession ID read from AMCore's config.
		if (PGConfig.fixVillager) {
			VillagerRegistry.instance().registerVillagerSkin(AMCore.config.getVillagerProfessionID(),
					new ResourceLocation("arsmagica2", "textures/models/mage.png"));
		}
		PGEntities.initClient();
		PGClientEventHandler.init();
		PGLegacyClientEventHandler.init();
		PGCompatClient.postInit();
	}

	@Override
	public World getWorld() {
		// The client overrides the server lookup and reads the world held by the client Minecraft
		// instance.
		return Minecraft.func_71410_x().field_71441_e;
	}
}
