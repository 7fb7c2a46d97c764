/*
 * Records player names either in the aals map of AMCore.proxy.playerTracker, reached by
 * reflection, or in a local set when the configured AM version is TCLProject. The player overloads
 * lowercase the name, so setAALs and isInAALs agree regardless of case. The reflected Field is
 * looked up once and cached.
 */
package obdadex.am2playground.utils.helpers;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.utils.EnumAM2;
import obdadex.am2playground.utils.handlers.PGConfig;

import am2.AMCore;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.TreeMap;

import net.minecraft.entity.player.EntityPlayer;

public final class PGPlayerAuraHelper {
	private static final HashSet<String> additionalAALs = new HashSet<>();
	private static Field aals;

	private PGPlayerAuraHelper() {
	} // Ctr

	//for reflection
	public static TreeMap<String, Integer> getAALs() {
		try {
			if (aals == null) {
				aals = Class.forName("am2.PlayerTracker").getDeclaredField("aals");
				aals.setAccessible(true);
			}
			// Any failure is logged and returns null, which the callers treat as the name not
			// being present.
			return (TreeMap<String, Integer>) aals.get(AMCore.proxy.playerTracker);
		} catch (Exception e) {
			AM2PG.LOG.error("Can't get AALs", e);
		}
		return null;
	}

	public static void setAALs(String name) {
		if (PGConfig.AM_VERSION == EnumAM2.TCLProject) {
			additionalAALs.add(name);
			return;
		}

		TreeMap<String, Integer> aals = getAALs();
		// Entries are stored with the value 4.
		if (aals != null) aals.put(name, 4);
	}

	public static void setAALs(EntityPlayer p) {
		setAALs(p.func_70005_c_().toLowerCase());
	}

	public static boolean isInAALs(EntityPlayer p) {
		if (p.func_146103_bH() == null) return false;
		return isInAALs(p.func_70005_c_().toLowerCase());
	}

	private static boolean isInAALs(String name) {
		if (PGConfig.AM_VERSION == EnumAM2.TCLProject) return additionalAALs.contains(name);
		TreeMap<String, Integer> aals = getAALs();
		return aals != null && aals.containsKey(name);
	}

}
