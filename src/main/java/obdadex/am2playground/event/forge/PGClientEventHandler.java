package obdadex.am2playground.event.forge;

import obdadex.am2playground.event.events.AM2RenderContingencyEvent;
import obdadex.am2playground.spell.PGSpells;
import obdadex.am2playground.spell.shapes.AbstractShape;
import obdadex.am2playground.utils.helpers.PGContingencyTypesHelper;

import am2.texture.SpellIconManager;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraftforge.common.MinecraftForge;

/**
 * Client handler on the Forge bus: the HUD icons of the contingency types this mod adds to AM2.
 */
public final class PGClientEventHandler {

    public static final PGClientEventHandler INSTANCE = new PGClientEventHandler();

    private PGClientEventHandler() {
    }

    public static void init() {
        MinecraftForge.EVENT_BUS.register(INSTANCE);
    }

    @SubscribeEvent
    public void renderContingencyIcon(AM2RenderContingencyEvent e) {
        // As AM2 does for its own types, the icon is the spell icon of the shape that sets the
        // contingency; AM2's own types keep theirs.
        AbstractShape shape = e.type == PGContingencyTypesHelper.TICK ? PGSpells.contingency_tick
                : e.type == PGContingencyTypesHelper.DELAY ? PGSpells.contingency_delay
                : e.type == PGContingencyTypesHelper.MANABAR ? PGSpells.contingency_mana : null;
        if (shape != null)
            e.icon = SpellIconManager.instance.getIcon(shape.getSpellName());
    }
}
