/*
 * Adds this mod's wand rods and caps to the GTNH Thaumcraft wand API. init hands the singleton to
 * TCWandAPI, and register, the IWandRegistry method, creates wand and sceptre recipes for each rod
 * and registers the caps with their costs. The witchMoon rod and the illusion rod and cap are
 * added only when their compat flags are set.
 */
package obdadex.am2playground.compat.gtnh.thaumcraft;

import obdadex.am2playground.compat.PGCompat;
import obdadex.am2playground.compat.PGCompatBase;
import obdadex.am2playground.items.wands.ItemWandCap;
import obdadex.am2playground.items.wands.ItemWandRod;

import com.gtnewhorizons.tcwands.api.GTTier;
import com.gtnewhorizons.tcwands.api.IWandRegistry;
import com.gtnewhorizons.tcwands.api.TCWandAPI;
import com.gtnewhorizons.tcwands.api.WandRecipeCreator;
import com.gtnewhorizons.tcwands.api.wrappers.CapWrapper;

public final class PGWandRegistry extends PGCompatBase implements IWandRegistry
{
	public static final PGWandRegistry INSTANCE = new PGWandRegistry();

	private PGWandRegistry() {}

	@Override
	public void init() {
		TCWandAPI.addRegistry(INSTANCE);
	}

	@Override
	public void register() {
		// Each rod chain adds a wand recipe from two numbers and a GT tier, then a sceptre recipe
		// from a multiplier; WandRecipeCreator receives the numbers as given.
		core(ItemWandRod.Rods.silverMoon).regWandRecipe(125, 16, GTTier.IV).regSceptreRecipe(1.30f);
		caps(ItemWandCap.Caps.sun, 5);
		if (PGCompat.forbiddenLoaded) {
			core(ItemWandRod.Rods.witchMoon).regWandRecipe(135, 18, GTTier.IV).regSceptreRecipe(1.35f);
		}
		if (PGCompat.ttkamiLoaded) {
			core(ItemWandRod.Rods.illusion).regWandRecipe(2000, 100, GTTier.UV).regSceptreRecipe(1.25f);
			caps(ItemWandCap.Caps.illusion, 14);
		}
	}

	/**
	 * Rods and caps are identified by enum constant name, so renaming a constant changes the name
	 * the wand API sees.
	 */
	private static WandRecipeCreator core(ItemWandRod.Rods core) { return new WandRecipeCreator(core.name()); }
	private static void caps(ItemWandCap.Caps cap, int cost) { TCWandAPI.regCap(new CapWrapper(cap.name(), cost)); }

}
