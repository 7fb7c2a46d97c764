/*
 * Sorts player names into three groups: init fills a map from lowercase name to group, then passes
 * every ArchMage and Expert name to PGPlayerAuraHelper.setAALs. Lookups lowercase the name first,
 * so matching ignores case. Before init runs, every lookup finds nothing.
 */
package obdadex.am2playground.utils.handlers;

import obdadex.am2playground.utils.helpers.PGPlayerAuraHelper;

import java.util.HashMap;

import net.minecraft.entity.player.EntityPlayer;

public enum PGFellas
{
    ArchMage,
    Expert,
    Clown;

    /**
     * Keys are lowercase, and each name maps to a single group; adding the same name again
     * overwrites its earlier group.
     */
    private static final HashMap<String, PGFellas> fellas = new HashMap<>();

    private static PGFellas getFellaByName(String name)
    {
        return fellas.get(name.toLowerCase());
    }

    public static boolean isFella(String name, PGFellas fella)
    {
        // An unknown name yields null, so passing null as fella matches every name that is not in
        // the map.
        return getFellaByName(name) == fella;
    }

    public static boolean isFella(EntityPlayer p, PGFellas fella)
    {
        // Checks the string returned by func_70005_c_ on the player.
        return isFella(p.func_70005_c_(), fella);
    }

    public static void init()
    {
        addFella(ArchMage, "Archmage_A", "Archmage_B", "Archmage_C", "Archmage_D", "Archmage_E", "Archmage_F", "Archmage_G", "Archmage_H", "Archmage_I");

        addFella(Expert, "Expert_A", "Expert_B");

        addFella(Clown, "Clown_A");

        addFella(Expert, "Expert_C", "Expert_D", "Expert_E", "Expert_F");
        addFella(Expert, "Expert_G");
        addFella(Expert, "Expert_H");
        addFella(Expert, "Expert_I");
        addFella(Expert, "Expert_J");
        addFella(Clown, "Clown_B");

        addFella(Expert, "Expert_K", "Expert_L");
        addFella(Expert, "Expert_M");
        addFella(Expert, "Expert_N", "Expert_O");
        addFella(Expert, "Expert_P", "Expert_Q");
        addFella(Expert, "Expert_R", "Expert_S");
        addFella(Expert, "Expert_T");

        addFella(Expert, "Expert_U", "Expert_V");

        addFella(Expert, "Expert_W", "Expert_X");

        // Must come after all addFella calls because it scans the finished map; Clown names are
        // never passed on.
        AddToAALs(ArchMage);
        AddToAALs(Expert);
    }

    private static void addFella(PGFellas group, String... aliases)
    {
        for (String alias : aliases)
            fellas.put(alias.toLowerCase(), group);
    }

    private static void AddToAALs(PGFellas group)
    {
        // The HashMap's key order is unspecified, so setAALs receives the names in no fixed order.
        for (String alias : fellas.keySet())
            if (fellas.get(alias) == group)
                PGPlayerAuraHelper.setAALs(alias);
    }
}
