package obdadex.am2playground.compat.balkons;

import obdadex.am2playground.compat.PGCompatBase;

import ckathode.weaponmod.BalkonsWeaponMod;

/**
 * The Magic Cannon (item, entities, recipe) follows WeaponMod's own cannon switch.
 */
public final class PGBalkonsCompat extends PGCompatBase {

    public static final PGBalkonsCompat INSTANCE = new PGBalkonsCompat();

    private PGBalkonsCompat() {
    }

    public static boolean isCannonsEnabled() {
        return BalkonsWeaponMod.instance.modConfig.isEnabled("cannon");
    }
}
