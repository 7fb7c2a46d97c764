/*
 * Registers extra Witchery symbol effects with the EffectRegistry; the only one, Portus, is added
 * only while PGCompat.pydingHello is set.
 */
package obdadex.am2playground.compat.deathlyhallows.symbols;

import obdadex.am2playground.compat.PGCompat;

import com.emoniph.witchery.infusion.infusions.symbols.EffectRegistry;
import com.emoniph.witchery.infusion.infusions.symbols.StrokeSet;
import com.emoniph.witchery.infusion.infusions.symbols.SymbolEffect;

public final class PGDHSymbols
{
	private PGDHSymbols() {}

	public static void init() {
		if (PGCompat.pydingHello) {
			// Portus gets two stroke sets, the first tagged 1 and the second -1000, and register
			// passes them on to addEffect unchanged.
			register(new SymbolEffectPortus(), new StrokeSet(1, new byte[] {2, 2, 1, 1, 3, 3, 0, 0}), new StrokeSet(-1000, new byte[] {2, 2, 0, 0, 3, 3, 1, 1}));
		}
	}

	private static void register(SymbolEffect spell, StrokeSet... strokes) {
		EffectRegistry.instance().addEffect(spell, strokes);
	}

}
