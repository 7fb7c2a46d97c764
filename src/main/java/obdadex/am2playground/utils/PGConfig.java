/*
 * Reads the Forge configuration file into static fields. onLoadConfig only resolves which AM2
 * build to assume. runtimeConfig reads the feature toggles, potion ID exclusion lists, an optional
 * Thaumcraft focus upgrade ID and the integration flags it writes into PGCompat. Both methods keep
 * the Configuration in the static config field, which the private helpers and unforceBibliocraft
 * rely on, so the helpers need one of those loads to run first. Every boolean entry defaults to
 * true.
 */
package obdadex.am2playground.utils;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.compat.PGCompat;

import cpw.mods.fml.common.Loader;

import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.common.config.Property;

import thaumcraft.api.wands.FocusUpgradeType;

public class PGConfig
{
	//categories
	private static final String INTEGRATION_CATEGORY = "Integration";

	//options
	public static boolean booksGrimoire = true;
	public static boolean soulFrayDispel = true;
	public static boolean oreDictionaryRework = true;
	public static boolean magicalBloodRunes = true;
	public static boolean clarityRework = true;
	public static boolean maximizationCopyDispelExclusions = true;

	/**
	 * This stays -1 unless Thaumcraft is loaded when runtimeConfig runs.
	 */
	public static int dkID = -1;

	/**
	 * Both arrays stay null until runtimeConfig runs, and are empty when their keys are unset.
	 */
	public static int [] dispelExclusions;
	public static int [] maximizationExclusions;
	public static EnumAM2 AM_VERSION = EnumAM2.Undefined;

	//loading config
	public static Configuration config = null;



	public static void onLoadConfig(Configuration config)
	{
    	config.load();
   		// The instance is kept so that unforceBibliocraft can edit and save it later.
   		PGConfig.config = config;

   		config.addCustomCategoryComment("general", "Here you can force-set various addon features.");

   		Property am_version = config.get("general", "AM2Build", EnumAM2.Undefined.toString());
   		am_version.comment = "Force AM2PG to consider a specific build of AM2 if you have problems with that." + " For those who are confused - AM2 has several different builds for Minecraft v1.7.10, " +
   				"each from different author, since the official Alderwyn build has not been supported since about 2017. " +
   				"\nLeave Undefined for auto-select. " +
   				"\nSupported values: [Undefined, Alderwyn, Brackenfel, Corvane, Dunmere].";
		try
		{
			// valueOf needs the exact constant name, so "alderwyn" fails, is logged, and
			// AM_VERSION keeps its earlier value.
			AM_VERSION = EnumAM2.valueOf(am_version.getString());
		}
		catch (IllegalArgumentException e)
		{
			AM2PG.LOG.error("Can't parse AM2 Version from config");
		}

   		config.save();
	}




	/** Sets the bookcaseGrimoire option to false and saves the config. */
	public static void unforceBibliocraft()
	{
		// This does nothing before a config is loaded, and it leaves the booksGrimoire field
		// unchanged.
		if (config != null)
		{
			// This is the same key and category that runtimeConfig reads, so the next
			// runtimeConfig call returns false.
			Property bg = config.get("general", "bookcaseGrimoire", true);
			bg.set(false);
			config.save();
		}
	}


	public static void runtimeConfig(Configuration config)
	{
    	config.load();

   		PGConfig.config = config;

   		oreDictionaryRework = getBooleanSetCommentary("AM2OreDict", "Adds ore-dictionary and crafts to default AM2 recipes if set \"true\".");
   		clarityRework = getBooleanSetCommentary("ClarityRework", "Changes behavior of Arcane Affinity trait 'Clear Caster' if set \"true\".");
   		maximizationCopyDispelExclusions = getBooleanSetCommentary("MaximizationCopyDispelExclusions", "Copies all Dispel Exclusion effects into Maximization Exclusion effects list if set \"true\".");

   		booksGrimoire = getBooleanSetCommentary("bookcaseGrimoire", "Force-add Grimoire to BiblioCraft Bookcase list if set \"true\" (cuz avg player won't head to config himself to set that).");
   		soulFrayDispel = getBooleanSetCommentary("DispelSoulFrayDisable", "Force-add Blood Magic Soul Fray potion effect into Dispel Exclusion list if set \"true\"" + " (cuz avg player won't head to config himself to set that).");
   		magicalBloodRunes = getBooleanSetCommentary("BloodMagicRunes", "Adds Blood Magic rune crafts from AM2 resources if set \"true\".");

   		dispelExclusions = getIntArraySetCommentary("DispelExclusions", "Add all potion with given potion IDs into Dispel effect exclusion list" + " (usually you have to write a separate mod for this, like I did).");
   		maximizationExclusions = getIntArraySetCommentary("MaximizationExclusions", "Add all potion with given potion IDs into Maximization effect exclusion list" + " (usually you have to write a separate mod for this, like I did).");

   		// This checks whether the mod is actually present, unlike the integration flags below,
   		// which come only from config entries.
   		if (Loader.isModLoaded("Thaumcraft"))
   			dkID = config.getInt("DistoredKnowledgeID", "general", 91, FocusUpgradeType.types.length, Short.MAX_VALUE, "The ID for the Distorted Knowledge wand focus upgrade.");

   		config.addCustomCategoryComment(INTEGRATION_CATEGORY, "Enable/Disable integration content with other mods.");
   		// Three PGCompat flags share the single Baubles entry.
   		PGCompat.baublesLoaded = getIntegrationCategory("Baubles");
   		PGCompat.travellersgearLoaded = PGCompat.baublesLoaded;
   		PGCompat.aetherLoaded = PGCompat.baublesLoaded;
   		PGCompat.botaniaLoaded = getIntegrationCategory("Botania");
   		PGCompat.thaumcraftLoaded = getIntegrationCategory("Thaumcraft");
   		PGCompat.forbiddenLoaded = getIntegrationCategory("ForbiddenMagic");
   		PGCompat.ttkamiLoaded = getIntegrationCategory("ThaumicTinkererKami");
   		PGCompat.gtnhwandLoaded = getIntegrationCategory("GTNH-Wands");
   		PGCompat.bloodmagicLoaded = getIntegrationCategory("BloodMagic");
   		PGCompat.ticLoaded = getIntegrationCategory("TinkersConstruct");
   		PGCompat.lotrLoaded = getIntegrationCategory("LotR");
   		PGCompat.bibliocraftLoaded = getIntegrationCategory("BiblioCraft");

   		config.save();
	}
	//end runtimeConfig




	private static boolean getBoolean(String key, String category)
	{
		// A missing key is created as true, and getBoolean(true) falls back to true for an
		// unparseable value.
		Property prop = config.get(category, key, true);
		return prop.getBoolean(true);
	}




	private static boolean getIntegrationCategory(String key)
	{
		return getBoolean(key, INTEGRATION_CATEGORY);
	}




	private static boolean getBooleanSetCommentary(String key, String category, String commentary)
	{
		Property prop = config.get(category, key, true);
		// The comment is reapplied on every read, so it is written back on the next save.
		prop.comment = commentary;
		return prop.getBoolean(true);
	}




	private static boolean getBooleanSetCommentary(String key, String commentary)
	{
		return getBooleanSetCommentary(key, "general", commentary);
	}




	private static int [] getIntArraySetCommentary(String key, String category, String commentary)
	{
		// The empty default means a missing key produces an empty array, not null.
		Property prop = config.get(category, key, new int[] {});
		prop.comment = commentary;
		return prop.getIntList();
	}




	private static int [] getIntArraySetCommentary(String key, String commentary)
	{
		return getIntArraySetCommentary(key, "general", commentary);
	}
}
