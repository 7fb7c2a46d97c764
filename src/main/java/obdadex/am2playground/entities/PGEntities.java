/*
 * Registers the mod's entity classes with Forge and, on the client, a renderer for each, skipping
 * groups whose companion mod is not loaded or, for the cannon group, whose cannons are disabled.
 * initClient repeats init's conditions, so renderers are bound only to classes that init
 * registered. Each register call takes the next value of a shared counter as its mod entity ID.
 * This means the IDs depend on call order and on which optional groups were registered.
 */
package obdadex.am2playground.entities;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.compat.PGCompat;
import obdadex.am2playground.compat.balkons.PGBalkonsCompat;
import obdadex.am2playground.entities.renderers.RenderAirThreat;
import obdadex.am2playground.entities.renderers.RenderBloodVortex;
import obdadex.am2playground.entities.renderers.RenderElementalPool;
import obdadex.am2playground.entities.renderers.RenderMagicCannon;
import obdadex.am2playground.entities.renderers.RenderMagicCannonBall;
import obdadex.am2playground.entities.renderers.RenderPortalDemon;
import obdadex.am2playground.entities.renderers.RenderSpellMissile;
import obdadex.am2playground.entities.renderers.RenderSpellSpray;

import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.common.registry.EntityRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public final class PGEntities {
	
	/**
	 * Next mod-local entity ID, starting at 0 and advanced once per register call. Skipped groups
	 * shift later IDs: with every group present BrewPool gets 7, but without the Blood Magic pair
	 * it gets 5.
	 */
	private static int ID = 0;
	
	private PGEntities() {}
	
	public static void init() {
		register(EntitySpellMissile.class, "SpellMissile");
		register(EntitySpellSpray.class, "SpellSpray");
		register(EntityDummySpellEffect.class, "DummySpellEffect");
		register(EntitySpellNote.class, "SpellNote");
		register(EntityItemNote.class, "ItemNote");
		if(PGCompat.bloodmagicLoaded) {
			register(EntityBloodVortex.class, "SpellBloodVortex");
			register(EntityPortalDemon.class, "PortalDemon");
		}
		if(PGCompat.witcheryLoaded) {
			register(EntityBrewPool.class, "BrewPool");
		}
		if(PGCompat.balkonsLoaded && PGBalkonsCompat.isCannonsEnabled()) {
			register(EntityMagicCannon.class, "MagicCannon");
			// Unlike the defaults in the two-argument register, these are tracked to 64 blocks and
			// updated every 2 ticks, and the cannon ball below is tracked to 128 blocks every 5
			// ticks; both still send velocity.
			register(EntityAirThreat.class, "AirThreat", 64, 2, true);
			register(EntityMagicCannonBall.class, "MagicCannonBall", 128, 5, true);
		}
		register(EntityWhirlwind.class, "SpellWhirlwind");
	}
	
	@SideOnly(Side.CLIENT)
	public static void initClient() {
		registerClient(EntitySpellMissile.class, new RenderSpellMissile());
		registerClient(EntitySpellSpray.class, new RenderSpellSpray());
		// These anonymous renderers draw nothing and return no texture, so dummy spell effects and
		// spell notes exist in the world but are never drawn.
		registerClient(EntityDummySpellEffect.class, new Render() {
			
			@Override
			public void func_76986_a(Entity entity, double p_76986_2_, double p_76986_4_, double p_76986_6_, float p_76986_8_, float p_76986_9_) {}

			@Override
			protected ResourceLocation func_110775_a(Entity entity) {
				return null;
			}});
		registerClient(EntitySpellNote.class, new Render() {
			
			@Override
			public void func_76986_a(Entity entity, double p_76986_2_, double p_76986_4_, double p_76986_6_, float p_76986_8_, float p_76986_9_) {}

			@Override
			protected ResourceLocation func_110775_a(Entity entity) {
				return null;
			}});
		if(PGCompat.bloodmagicLoaded) {
			registerClient(EntityBloodVortex.class, new RenderBloodVortex());
			registerClient(EntityPortalDemon.class, new RenderPortalDemon());
		}
		if(PGCompat.witcheryLoaded) {
			registerClient(EntityBrewPool.class, new RenderElementalPool());
		}
		// Must match the condition in init, since a renderer is only useful for a class that was
		// registered.
		if(PGCompat.balkonsLoaded && PGBalkonsCompat.isCannonsEnabled()) {
			registerClient(EntityMagicCannon.class, new RenderMagicCannon());
			registerClient(EntityAirThreat.class, new RenderAirThreat());
			registerClient(EntityMagicCannonBall.class, new RenderMagicCannonBall());
		}
	}
	
	public static void register(Class<? extends Entity> eclass, String name) {
		// Defaults used by most entities: 80-block tracking range, an update every 10 ticks, and
		// velocity sent.
		register(eclass, name, 80, 10, true);
	}
	
	public static void register(Class<? extends Entity> eclass, String name, int updateDistance, int updateFrequency, boolean updateVelocity) {
		// Post-increment passes the current ID and then advances it, so no two calls share an ID
		// within one run.
		EntityRegistry.registerModEntity(eclass, name, ID++, AM2PG.instance, updateDistance, updateFrequency, updateVelocity);
	}
	
	@SideOnly(Side.CLIENT)
	public static void registerClient(Class<? extends Entity> eclass, Render renderer) {
		RenderingRegistry.registerEntityRenderingHandler(eclass, renderer);
	}
}
