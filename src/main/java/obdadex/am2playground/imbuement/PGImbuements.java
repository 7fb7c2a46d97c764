package obdadex.am2playground.imbuement;

import obdadex.am2playground.imbuement.imbuements.Invalid;
import obdadex.am2playground.imbuement.imbuements.Passive;

import am2.api.items.armor.IArmorImbuement;
import am2.api.items.armor.ImbuementTiers;
import am2.armor.infusions.ImbuementRegistry;

/**
 * This mod's AM2 imbuements. Slots are the types PGHooks.getArmorType gives: 4 sword, 5 tool,
 * 6 spell book, 9 nature guardian sickle, 10 hell scythe, 11 sunstone alloy ring.
 */
public final class PGImbuements {
    private PGImbuements() {}

    /**
     * Raises the fire damage of the hell scythe and the sunstone alloy ring.
     */
    public static final IArmorImbuement fireDamage = new Passive("am2pg_fireDamage", 5, ImbuementTiers.SECOND, 10, 11);
    /**
     * Widens the leaf harvest of the nature guardian sickle by 4 blocks.
     */
    public static final IArmorImbuement leafHarvestRadius = new Passive("am2pg_leafHarvestRadius", 17, ImbuementTiers.FIRST, 9);

    public static void init() {
        register(fireDamage);
        register(leafHarvestRadius);
        // Sword, tool and spell book have no imbuement of their own; each tier gets an empty one.
        for (ImbuementTiers tier : ImbuementTiers.values())
            register(new Invalid(tier));
    }

    private static void register(IArmorImbuement imbuement) {
        ImbuementRegistry.instance.registerImbuement(imbuement);
    }
}
