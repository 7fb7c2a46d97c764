package obdadex.am2playground.compat.avaritia;

import obdadex.am2playground.compat.PGCompatBase;

/**
 * Avaritia needs no phase work of its own: its items are used by spell part recipes, and the
 * avaritiaLoaded flag picks the "terminus" aspect.
 */
public final class PGAvaritiaCompat extends PGCompatBase {

    public static final PGAvaritiaCompat INSTANCE = new PGAvaritiaCompat();

    private PGAvaritiaCompat() {
    }
}
