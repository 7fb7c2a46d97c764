/*
 * Keeps the mod ids of optional mods and one boolean flag per mod that says whether it is present.
 * initCompatFlags fills the flags from Forge's Loader, and other code can read them as public
 * static fields. initAlfheimCompat stops the game when the "alfheim" mod is found.
 */
package obdadex.am2playground.compat;

import obdadex.am2playground.AM2PG;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Loader;

public final class Compat
{
	public static final String BAUBLES = "Baubles";
	public static final String TRAVELLERS_GEAR = "TravellersGear";

	public static final String THAUMCRAFT = "Thaumcraft";
	public static final String THAUMIC_TINKERER = "ThaumicTinkerer";
	public static final String FORBIDDEN_MAGIC = "ForbiddenMagic";
	public static final String GTNHWAND = "gtnhtcwands";

	/**
	 * Loader lookups use this exact id string, which differs from the constant's name.
	 */
	public static final String BLOOD_MAGIC = "AWWayofTime";

	public static final String BOTANIA = "Botania";
	public static final String AETHER = "aether_legacy";

	public static final String TINKERS_CONSTRUCT = "TConstruct";

	public static final String AVARITIA = "Avaritia";

	/**
	 * All flags read false until initCompatFlags runs, so any check made earlier sees every mod as
	 * absent.
	 */
	public static boolean baublesLoaded = false;
	public static boolean travellersgearLoaded = false;

	public static boolean aetherLoaded = false;
	public static boolean botaniaLoaded = false;

	public static boolean thaumcraftLoaded = false;
	public static boolean forbiddenLoaded = false;
	public static boolean ttkamiLoaded = false;
	public static boolean gtnhwandLoaded = false;

	public static boolean bloodmagicLoaded = false;

	public static boolean ticLoaded = false;

	public static boolean avaritiaLoaded = false;

	/**
	 * Only static members are used, so no instance is ever needed.
	 */
	private Compat(){}

	public static void initCompatFlags()
	{
		baublesLoaded = Loader.isModLoaded(Compat.BAUBLES);
		travellersgearLoaded = Loader.isModLoaded(Compat.TRAVELLERS_GEAR);

		aetherLoaded = Loader.isModLoaded(Compat.AETHER);
		botaniaLoaded = Loader.isModLoaded(Compat.BOTANIA);

		thaumcraftLoaded = Loader.isModLoaded(Compat.THAUMCRAFT);
		forbiddenLoaded = Loader.isModLoaded(Compat.FORBIDDEN_MAGIC);
		ttkamiLoaded = Loader.isModLoaded(Compat.THAUMIC_TINKERER);
		gtnhwandLoaded = Loader.isModLoaded(Compat.GTNHWAND);

		bloodmagicLoaded = Loader.isModLoaded(Compat.BLOOD_MAGIC);
		ticLoaded = Loader.isModLoaded(Compat.TINKERS_CONSTRUCT);

		avaritiaLoaded = Loader.isModLoaded(Compat.AVARITIA);
	}

	public static void initAlfheimCompat()
	{
		if(Loader.isModLoaded("alfheim"))
		{
			AM2PG.LOG.error("Alfheim is not supported");
			// Exits with status 0 after the error is logged, so loading never continues with
			// Alfheim present.
			FMLCommonHandler.instance().handleExit(0);
		}
	}
}
