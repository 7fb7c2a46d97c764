/*
 * Creates the mana infusion, adds it to Witchery's infusion registry and maps each infusion id to
 * an icon render id. infusionMana stays null, and getRenderID finds no entry, until init has run.
 */
package obdadex.am2playground.compat.witchery.infusions;

import obdadex.am2playground.compat.witchery.PGWitcheryID;

import com.emoniph.witchery.infusion.Infusion;

import java.util.HashMap;
import java.util.Map;

public final class PGWitcheryInfusions {

    public static Infusion infusionMana;

    private PGWitcheryInfusions() {
    }

    private static final Map<Integer, Integer> renderID = new HashMap<>();

    public static void init() {
        register(infusionMana = new InfusionMana(PGWitcheryID.INFUSION_MANA), 0);
    }

    private static void register(Infusion infusion, int iconID) {
        Infusion.Registry.instance().add(infusion);
        renderID.put(infusion.infusionID, iconID);
    }

    public static int getRenderID(int infusionID) {
        // Id 0 and any unregistered id give -1; the mana infusion's id gives 0.
        return infusionID == 0 ? -1 : renderID.getOrDefault(infusionID, -1);
    }

}
