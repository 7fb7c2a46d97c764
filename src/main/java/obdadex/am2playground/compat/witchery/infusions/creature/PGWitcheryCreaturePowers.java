/*
 * Registers the mod's creature powers with Witchery's registry and records, per power ID, which
 * icon index to render. init must run before getRenderID can return anything but -1. register adds
 * each power to the registry before mapping its ID to the icon.
 */
package obdadex.am2playground.compat.witchery.infusions.creature;

import obdadex.am2playground.compat.witchery.PGWitcheryID;

import am2.entities.EntityDarkMage;
import am2.entities.EntityLightMage;

import com.emoniph.witchery.infusion.infusions.creature.CreaturePower;

import java.util.HashMap;
import java.util.Map;

public final class PGWitcheryCreaturePowers {
    /**
     * Keyed by getCreaturePowerID and valued by icon index; several IDs may share one index.
     */
    private static final Map<Integer, Integer> renderID = new HashMap<Integer, Integer>();

    private PGWitcheryCreaturePowers() {
    }

    public static void init() {
        register(new CreaturePowerManaCreeper(PGWitcheryID.CREATURE_POWER_MANACREEPER), 0);
        register(new CreaturePowerBattleChicken(PGWitcheryID.CREATURE_POWER_BATTLECHICKEN), 1);
        register(new CreaturePowerHellCow(PGWitcheryID.CREATURE_POWER_HELLCOW), 2);
        register(new CreaturePowerDarkling(PGWitcheryID.CREATURE_POWER_DARKLING), 3);
        register(new CreaturePowerHecate(PGWitcheryID.CREATURE_POWER_HECATE), 4);
        // Dark and light mage share CreaturePowerMage and icon 5, told apart only by their power
        // ID and entity class.
        register(new CreaturePowerMage(PGWitcheryID.CREATURE_POWER_DARKMAGE, EntityDarkMage.class), 5);
        register(new CreaturePowerMage(PGWitcheryID.CREATURE_POWER_LIGHTMAGE, EntityLightMage.class), 5);
        register(new CreaturePowerNatureElemental(PGWitcheryID.CREATURE_POWER_DRYAD), 6);
        register(new CreaturePowerFireElemental(PGWitcheryID.CREATURE_POWER_FIREELEMENTAL), 7);
        register(new CreaturePowerEarthElemental(PGWitcheryID.CREATURE_POWER_EARTHELEMENTAL), 8);
        register(new CreaturePowerWaterElemental(PGWitcheryID.CREATURE_POWER_WATERELEMENTAL), 9);
        register(new CreaturePowerManaElemental(PGWitcheryID.CREATURE_POWER_MANAELEMENTAL), 10);
    }

    private static void register(CreaturePower power, int iconID) {
        CreaturePower.Registry.instance().add(power);
        // If two powers report the same ID, the later call overwrites the earlier icon.
        renderID.put(power.getCreaturePowerID(), iconID);
    }

    public static int getRenderID(int creaturePowerID) {
        // ID 0 and unregistered IDs both yield -1.
        if (creaturePowerID == 0)
            return -1;
        return renderID.getOrDefault(creaturePowerID, -1);
    }
}
