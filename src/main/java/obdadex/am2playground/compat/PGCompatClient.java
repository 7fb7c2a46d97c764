/*
 * Client-side counterpart to PGCompat: init installs client hooks for Witchery, Balkons, and
 * Aether accessory rendering, the last only when both Aether and Botania are present. It reads
 * flags that PGCompat.preInit must already have set, while preInit and postInit here do nothing.
 */
package obdadex.am2playground.compat;

import obdadex.am2playground.compat.aether.PGAetherBaublesRender;
import obdadex.am2playground.compat.balkons.PGBalkonsEvents;
import obdadex.am2playground.compat.witchery.PGWitcheryBranchOverlay;

public final class PGCompatClient {
    private PGCompatClient() {}

    public static void preInit() {}
    public static void init() {
        if (PGCompat.witcheryLoaded) {
            PGWitcheryBranchOverlay.init();
        }
        if (PGCompat.balkonsLoaded) {
            PGBalkonsEvents.init();
        }
        if (PGCompat.aetherLoaded && PGCompat.botaniaLoaded) {
            PGAetherBaublesRender.init();
        }
    }
    public static void postInit() {}
}
