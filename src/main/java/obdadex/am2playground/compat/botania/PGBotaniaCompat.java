/*
 * Singleton compat hook whose init step registers the Botania event handlers; the private
 * constructor leaves INSTANCE as the only object.
 */
package obdadex.am2playground.compat.botania;

import obdadex.am2playground.compat.PGCompatBase;

public final class PGBotaniaCompat extends PGCompatBase
{
	public static final PGBotaniaCompat INSTANCE = new PGBotaniaCompat();

	private PGBotaniaCompat() {}

	@Override
	public void init() {
		PGBotaniaEvents.init();
	}

}
