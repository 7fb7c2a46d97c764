/*
 * Singleton compat hook that sets up the Deathly Hallows symbol effects in the post-init phase
 * through PGDHSymbols.
 */
package obdadex.am2playground.compat.deathlyhallows;

import obdadex.am2playground.compat.PGCompatBase;
import obdadex.am2playground.compat.deathlyhallows.symbols.PGDHSymbols;

public final class PGDHCompat extends PGCompatBase
{
	public static final PGDHCompat INSTANCE = new PGDHCompat();

	private PGDHCompat() {}

	@Override
	public void postInit() {
		PGDHSymbols.init();
	}

}
