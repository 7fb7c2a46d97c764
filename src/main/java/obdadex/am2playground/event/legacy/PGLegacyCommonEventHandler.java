/*
 * Gameplay hooks that init registers on the FML bus. On login, a player whose magic properties
 * have the AAL flag set gets it applied again through the aura helper. Each crafted arcane title
 * is given a random title at the moment of crafting.
 */
package obdadex.am2playground.event.legacy;

import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.items.baubles.ItemTravellersGearArcaneTitle;
import obdadex.am2playground.utils.helpers.PGPlayerAuraHelper;
import obdadex.am2playground.utils.properties.MagicProperties;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;

public final class PGLegacyCommonEventHandler {

    public final static PGLegacyCommonEventHandler INSTANCE = new PGLegacyCommonEventHandler();

    private PGLegacyCommonEventHandler() {

    }

    public static void init() {
        FMLCommonHandler.instance().bus().register(INSTANCE);
    }

    @SubscribeEvent
    public void respawnPlayerProps(PlayerEvent.PlayerLoggedInEvent event) {
        // This runs on every login, not on respawn or dimension change.
        if (MagicProperties.get(event.player).isAAL) {
            PGPlayerAuraHelper.setAALs(event.player);
        }
    }

    @SubscribeEvent
    public void onArcaneTitleCrafter(PlayerEvent.ItemCraftedEvent event) {
        // Only a non-null result whose item is the arcane title is changed.
        if (event.crafting != null && event.crafting.func_77973_b() == PGItems.arcaneTitle) {
            ItemTravellersGearArcaneTitle.setRandomTitle(event.crafting);
        }
    }

}
