/*
 * Holds the addon's settings as public static fields and fills them from a Forge Configuration.
 * onLoadConfig reads the forced AM2 build and the Thaumcraft and Botania preload flags;
 * runtimeConfig reads the fixes, exclusion lists, potion IDs and integration toggles, and the IDs
 * that only apply when a given mod is loaded, writing into this class and into PGCompat,
 * RandomDamage, ItemTravellersGearArcaneTitle and PGWitcheryID. Both methods store their
 * Configuration in the static config field, which every private getter reads, so one of them must
 * run before any getter or unforceBibliocraft. Each ends with save(), which writes any missing
 * keys back with their defaults.
 */
package obdadex.am2playground.utils.handlers;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.compat.PGCompat;
import obdadex.am2playground.compat.witchery.PGWitcheryID;
import obdadex.am2playground.items.baubles.ItemTravellersGearArcaneTitle;
import obdadex.am2playground.spell.components.RandomDamage;
import obdadex.am2playground.utils.EnumAM2;

import cpw.mods.fml.common.Loader;

import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.common.config.Property;

import thaumcraft.api.wands.FocusUpgradeType;

public class PGConfig
{
    // Category list.
    private static final String INTEGRATION_CATEGORY = "Integrations";
    /**
     * Holds the fixes toggles, the exclusion lists and the per-mod options, and is also where
     * unforceBibliocraft writes.
     */
    private static final String FIXES_CATEGORY = "Fixes_Reworks_Tweaks";
    /**
     * Holds every numeric ID option, from the potions to the Witchery powers and rituals.
     */
    private static final String IDS_CATEGORY = "IDs";

    // Mod configs.
    public static boolean thaumcraftPreload = false;
    /**
     * Stays false unless onLoadConfig finds the matching integration toggle enabled; the same
     * applies to thaumcraftPreload above.
     */
    public static boolean botaniaPreload = false;
    public static boolean booksGrimoire = true;
    public static boolean soulFrayDispel = true;
    public static boolean oreDictionaryRework = true;
    public static boolean magicalBloodRunes = true;
    public static boolean clarityRework = true;
    public static boolean maximizationCopyDispelExclusions = true;
    public static boolean fixVillager = true;
    public static boolean fixAM2Potions = true;
    public static boolean newObeliskFuels = true;
    public static boolean localizeManaBatteryTooltip = true;
    public static boolean alterateModifiersCount = true;
    public static boolean addAetherBuckets = true;
    public static boolean createWaterFillTanks = true;
    public static boolean thaumcraftRuneShieldAMArmor = true;
    public static boolean botaniaPhantomInkAMArmor = true;
    /**
     * Only read from config when Witchery is loaded, and then limited to 0..Integer.MAX_VALUE - 1.
     */
    public static int witcherySpellLimit = 1024;

    // IDs.
    public static int potionXPBoostID = -1;
    /**
     * -1 is the default for all three potion IDs, and their config range is the full int range, so
     * any stored value passes through unchanged.
     */
    public static int potionIntangibleID = -1;
    public static int potionGallileanID = -1;
    /**
     * Default is 0x161 (353); when Thaumcraft is loaded the config raises anything below the
     * current FocusUpgradeType.types.length up to that length.
     */
    public static int FOCUSUPGRADE_DISTOREDKNOWLEDGE_ID = 0x161;
    /**
     * Default is 0xf9 (249); it is only re-read when TConstruct is loaded.
     */
    public static int sunstoneAlloyID = 0xf9;

    // Misc.
    public static int[] dispelExclusions;
    public static int[] maximizationExclusions;
    /**
     * Keeps Undefined when the AM2Build string does not name an EnumAM2 constant.
     */
    public static EnumAM2 AM_VERSION = EnumAM2.Undefined;
    /**
     * Null until onLoadConfig or runtimeConfig assigns it; the private getters dereference it.
     */
    public static Configuration config = null;

    public static void onLoadConfig(Configuration config)
    {
        // The file has to be loaded before any get call, or the calls see only defaults and save()
        // would overwrite the user's values.
        config.load();
        // Must be set before getIntegration and getBool below, because they read this field and
        // not the parameter.
        PGConfig.config = config;

        config.addCustomCategoryComment(Configuration.CATEGORY_GENERAL, "Here you can force-set various addon features.");
        // Stored as the constant's name, so the default text is exactly what EnumAM2.valueOf
        // expects back.
        Property am_version = config.get(Configuration.CATEGORY_GENERAL, "AM2Build", EnumAM2.Undefined.toString());
        am_version.comment = "Force AM2PG to consider a specific build of AM2 if you have problems with that. " +
                "For those who are confused - AM2 has several different builds for Minecraft v1.7.10, each from different " +
                "author, since the official Mition build has not been supported since about 2017. " +
                "\nLeave Undefined for auto-select. " +
                "\nSupported values: [Undefined, Mithion, ToCraft, kutschkem, TCLProject].";
        try
        {
            // valueOf is case-sensitive: "mithion" fails where "Mithion" parses.
            AM_VERSION = EnumAM2.valueOf(am_version.getString());
        }
        catch (IllegalArgumentException e)
        {
            // After this failure AM_VERSION keeps whatever it held before, Undefined on first
            // load.
            AM2PG.LOG.error("Can't parse AM2 Version from config, becouse '" + am_version + "' isn't valid value.");
        }

        // The toggle defaults to true and is not tied to whether the mod is actually present, so
        // preload is on unless the user turns the key off.
        if (getIntegration("Thaumcraft"))
        {
            thaumcraftPreload = true;
            thaumcraftRuneShieldAMArmor = getBool("ThaumcraftRuneShieldAMArmor", INTEGRATION_CATEGORY, "Makes Thaumcraft Rune Shield be applicable to all AM2 Armor.");
        }

        if (getIntegration("Botania"))
        {
            botaniaPreload = true;
            botaniaPhantomInkAMArmor = getBool("BotaniaPhantomInkAMArmor", INTEGRATION_CATEGORY, "Makes Botania Phantom Ink be applicable to all AM2 Armor.");
        }

        // Persists the AM2Build key and the integration toggles created above if they were
        // missing.
        config.save();
    }

    /**
     * Stores false under the BookcaseGrimoire option that booksGrimoire is read from. Does nothing if no config has
     * been loaded yet.
     */
    public static void unforceBibliocraft()
    {
        if (config != null)
        {
            // Passing true as the default only matters when the key is absent; the call creates
            // it, then it is overwritten with false.
            Property bg = config.get(FIXES_CATEGORY, "BookcaseGrimoire", true);
            bg.set(false);
            // Only the file changes here; the in-memory booksGrimoire keeps its current value
            // until runtimeConfig reads the key again.
            config.save();
        }
    }

    public static void runtimeConfig(Configuration config)
    {
        // Reloading picks up edits made to the file after onLoadConfig ran.
        config.load();
        PGConfig.config = config;
        createWaterFillTanks = getBool("AM2CreateWaterInTanks", FIXES_CATEGORY, "Allow Create Water spells fill tanks from other mods, like Crucible from Thaumcraft and etc. More technically - everything that implements IFluidHandler.");
        oreDictionaryRework = getBool("AM2OreDict", FIXES_CATEGORY, "Adds ore-dictionary and crafts to default AM2 recipes.");
        fixVillager = getBool("AM2VillagerFix", FIXES_CATEGORY, "Replaces AM2.5 buggy 'Default' villager profession to Sorcerer, and adds some new unique trades. 'Default' Villager is probably just a bug. On AM2 just renames Mage Villager profession.");
        fixAM2Potions = getBool("AM2PotionEffectFix", FIXES_CATEGORY, "Replaces PotionEffects on AM2 buggy BuffEffects, so you BE ABLE to preserve your (spell?) buff effects on rejoin and /effect and potion with am2 buffs correctly. Yes, no more Dispel to fly again! But can cause potion bugs, cuz it's AM2 after all.");
        newObeliskFuels = getBool("AM2Obelisk", FIXES_CATEGORY, "Makes Obelisk accept MORE THAN 2 FUELS IN ENTIRE GAME (BRUUUUUH)!!! At least you are able to burn Vinteum Blocks now.");
        localizeManaBatteryTooltip = getBool("AM2BatteryTooltip", FIXES_CATEGORY, "Makes AM2 Mana Batteries finally have some tooltip and it's localization.");
        alterateModifiersCount = getBool("AM2ModifiersCountRework", FIXES_CATEGORY, "Makes AM2 spell modifiers count depends on magic level. Starting from 1 modifier on level 1 up to default 3 on level 40");
        clarityRework = getBool("AM2ClarityRework", FIXES_CATEGORY, "Changes behavior of Arcane Affinity trait 'Clear Caster'.");
        maximizationCopyDispelExclusions = getBool("MaximizationCopyDispelExclusions", FIXES_CATEGORY, "Copies all Dispel Exclusion effects into Maximization Exclusion effects list.");
        // The current field value is the default, and Forge's getInt limits the result to
        // 1..Integer.MAX_VALUE, so 0 or a negative number cannot reach RandomDamage.
        RandomDamage.randomFrequency = config.getInt("RandomDamageFrequency", FIXES_CATEGORY, RandomDamage.randomFrequency, 1, Integer.MAX_VALUE, "How often Random Damage spell should random it's appearence and mana costs. 1 - every tick; 20 - every second, etc.");

        // Defaults to an empty list, so nothing is excluded until the user adds IDs.
        dispelExclusions = getIntArray("DispelExclusions", FIXES_CATEGORY, "Add all potion with given potion IDs into Dispel effect exclusion list (usually you have to write a separate mod for this, like I did).");
        maximizationExclusions = getIntArray("MaximizationExclusions", FIXES_CATEGORY, "Add all potion with given potion IDs into Maximization effect exclusion list (usually you have to write a separate mod for this, like I did).");

        potionXPBoostID = config.getInt("AM2PGID_PotionXPBoost", IDS_CATEGORY, potionXPBoostID, Integer.MIN_VALUE, Integer.MAX_VALUE, "ID of XPBoost potion.");
        potionIntangibleID = config.getInt("AM2PGID_PotionIntangible", IDS_CATEGORY, potionIntangibleID, Integer.MIN_VALUE, Integer.MAX_VALUE, "ID of Intangible potion.");
        potionGallileanID = config.getInt("AM2PGID_PotionGallilean", IDS_CATEGORY, potionGallileanID, Integer.MIN_VALUE, Integer.MAX_VALUE, "ID of Gallilean potion.");

        // All these toggles default to true and are read whether or not the mod is installed; the
        // Botania and Thaumcraft keys are the same ones onLoadConfig reads.
        config.addCustomCategoryComment(INTEGRATION_CATEGORY, "Enable/Disable integration content with other mods.");
        PGCompat.baublesLoaded = getIntegration("Baubles");
        PGCompat.travellersgearLoaded = getIntegration("TravellersGear");
        PGCompat.aetherLoaded = getIntegration("Aether");
        PGCompat.botaniaLoaded = getIntegration("Botania");
        PGCompat.thaumcraftLoaded = getIntegration("Thaumcraft");
        PGCompat.forbiddenLoaded = getIntegration("ForbiddenMagic");
        PGCompat.ttkamiLoaded = getIntegration("ThaumicTinkererKami");
        PGCompat.tbLoaded = getIntegration("ThaumicBases");
        PGCompat.automagyLoaded = getIntegration("Automagy");
        PGCompat.gtnhwandLoaded = getIntegration("GTNH-Wands");
        PGCompat.bloodmagicLoaded = getIntegration("BloodMagic");
        PGCompat.ticLoaded = getIntegration("TinkersConstruct");
        PGCompat.avaritiaLoaded = getIntegration("Avaritia");
        PGCompat.lotrLoaded = getIntegration("LotR");
        PGCompat.witcheryLoaded = getIntegration("Witchery");
        // pydingHello takes the DeathlyHallows toggle.
        PGCompat.pydingHello = getIntegration("DeathlyHallows");
        PGCompat.bibliocraftLoaded = getIntegration("BiblioCraft");
        PGCompat.ic2Loaded = getIntegration("IndustrialCraft2");
        PGCompat.balkonsLoaded = getIntegration("BalkonsWeaponmod");

        // The options below are gated on Loader mod IDs, which differ from the toggle keys above
        // (TConstruct versus TinkersConstruct, AWWayofTime versus BloodMagic). Their keys are only
        // created when the mod is present; otherwise the fields keep their defaults.
        config.addCustomCategoryComment(FIXES_CATEGORY, "Enable/Disable only certain behavior of integration content.");
        // Titles default to getDefaultTitles(), and whatever list the config returns replaces the
        // item's titles.
        if (Loader.isModLoaded("TravellersGear"))
            ItemTravellersGearArcaneTitle.setTitles(getStringArray(ItemTravellersGearArcaneTitle.getDefaultTitles(), "ArrcaneTitles", FIXES_CATEGORY, "List of arcane titles that can be modified. Note that in a case of adding new titles, you will need to add localization manually (editing/adding new '{localce}.lang' file)."));
        if (Loader.isModLoaded("BiblioCraft"))
            booksGrimoire = getBool("BookcaseGrimoire", FIXES_CATEGORY, "Force-add Grimoire to BiblioCraft Bookcase list if set \"true\" (cuz avg player won't head to config himself to set that).");
        // The lower bound is read when this line runs, so a value below the current number of
        // focus upgrade types is raised to that count.
        if (Loader.isModLoaded("Thaumcraft"))
            FOCUSUPGRADE_DISTOREDKNOWLEDGE_ID = config.getInt("DistoredKnowledgeID", IDS_CATEGORY, FOCUSUPGRADE_DISTOREDKNOWLEDGE_ID, FocusUpgradeType.types.length, Short.MAX_VALUE, "The ID for the Distorted Knowledge wand focus upgrade.");
        if (Loader.isModLoaded("aether_legacy"))
            addAetherBuckets = getBool("AddAetherBuckets", FIXES_CATEGORY, "Force-add Aether buckets to FluidContainerRegistry if set \"true\".it will provide more satisfying skyroot buckets game experience. Note that the Aether authors don't bother about techno mods compatibility and such, and therefore there is no Container for fluid buckets, meaning that any use of water bucket may result in loss of bucket.");
        if (Loader.isModLoaded("AWWayofTime"))
        {
            soulFrayDispel = getBool("DispelSoulFrayDisable", FIXES_CATEGORY, "Force-add Blood Magic Soul Fray potion effect into Dispel Exclusion list if set \"true\" (cuz avg player won't head to config himself to set that).");
            magicalBloodRunes = getBool("BloodMagicRunes", FIXES_CATEGORY, "Adds Blood Magic rune crafts from AM2 resources if set \"true\".");
        }
        // The allowed range is 0..Integer.MAX_VALUE, and the current field value is the default.
        if (Loader.isModLoaded("TConstruct"))
            sunstoneAlloyID = getID(sunstoneAlloyID, 0, Integer.MAX_VALUE, "TiCID_MaterialSunstoneAlloy", IDS_CATEGORY, "ID of the sunstone alloy Tinkers' Construct material.");
        if (Loader.isModLoaded("witchery"))
        {
            // Read first so the limit is in place before the Witchery ID options.
            witcherySpellLimit = getID(witcherySpellLimit, 0, Integer.MAX_VALUE - 1, "WitcherySpellLimit", IDS_CATEGORY, "Maximum number of AM2 spells player that player can hold and cast via witchery Mystic Branch.");
            // Every creature power ID defaults to its PGWitcheryID value and is raised to at least
            // 26 if set lower.
            PGWitcheryID.CREATURE_POWER_MANACREEPER = getID(PGWitcheryID.CREATURE_POWER_MANACREEPER, 26, Integer.MAX_VALUE, "WitcheryID_CreturePowerManaCreeper", IDS_CATEGORY, "ID of creature power, must be greater than 25 (witchery has 25 creature powers)");
            PGWitcheryID.CREATURE_POWER_BATTLECHICKEN = getID(PGWitcheryID.CREATURE_POWER_BATTLECHICKEN, 26, Integer.MAX_VALUE, "WitcheryID_CreturePowerBattleChicken", IDS_CATEGORY, "ID of creature power, must be greater than 25 (witchery has 25 creature powers)");
            PGWitcheryID.CREATURE_POWER_HELLCOW = getID(PGWitcheryID.CREATURE_POWER_HELLCOW, 26, Integer.MAX_VALUE, "WitcheryID_CreturePowerHellCow", IDS_CATEGORY, "ID of creature power, must be greater than 25 (witchery has 25 creature powers)");
            PGWitcheryID.CREATURE_POWER_DARKLING = getID(PGWitcheryID.CREATURE_POWER_DARKLING, 26, Integer.MAX_VALUE, "WitcheryID_CreturePowerMDarkling", IDS_CATEGORY, "ID of creature power, must be greater than 25 (witchery has 25 creature powers)");
            PGWitcheryID.CREATURE_POWER_HECATE = getID(PGWitcheryID.CREATURE_POWER_HECATE, 26, Integer.MAX_VALUE, "WitcheryID_CreturePowerHecate", IDS_CATEGORY, "ID of creature power, must be greater than 25 (witchery has 25 creature powers)");
            PGWitcheryID.CREATURE_POWER_DARKMAGE = getID(PGWitcheryID.CREATURE_POWER_DARKMAGE, 26, Integer.MAX_VALUE, "WitcheryID_CreturePowerDarkMage", IDS_CATEGORY, "ID of creature power, must be greater than 25 (witchery has 25 creature powers)");
            PGWitcheryID.CREATURE_POWER_LIGHTMAGE = getID(PGWitcheryID.CREATURE_POWER_LIGHTMAGE, 26, Integer.MAX_VALUE, "WitcheryID_CreturePowerLightMage", IDS_CATEGORY, "ID of creature power, must be greater than 25 (witchery has 25 creature powers)");
            PGWitcheryID.CREATURE_POWER_DRYAD = getID(PGWitcheryID.CREATURE_POWER_DRYAD, 26, Integer.MAX_VALUE, "WitcheryID_CreturePowerManaDryad", IDS_CATEGORY, "ID of creature power, must be greater than 25 (witchery has 25 creature powers)");
            PGWitcheryID.CREATURE_POWER_FIREELEMENTAL = getID(PGWitcheryID.CREATURE_POWER_FIREELEMENTAL, 26, Integer.MAX_VALUE, "WitcheryID_CreturePowerFireElemental", IDS_CATEGORY, "ID of creature power, must be greater than 25 (witchery has 25 creature powers)");
            PGWitcheryID.CREATURE_POWER_EARTHELEMENTAL = getID(PGWitcheryID.CREATURE_POWER_EARTHELEMENTAL, 26, Integer.MAX_VALUE, "WitcheryID_CreturePowerEarthElemental", IDS_CATEGORY, "ID of creature power, must be greater than 25 (witchery has 25 creature powers)");
            PGWitcheryID.CREATURE_POWER_WATERELEMENTAL = getID(PGWitcheryID.CREATURE_POWER_WATERELEMENTAL, 26, Integer.MAX_VALUE, "WitcheryID_CreturePowerWaterElemental", IDS_CATEGORY, "ID of creature power, must be greater than 25 (witchery has 25 creature powers)");
            PGWitcheryID.CREATURE_POWER_MANAELEMENTAL = getID(PGWitcheryID.CREATURE_POWER_MANAELEMENTAL, 26, Integer.MAX_VALUE, "WitcheryID_CreturePowerManaElemental", IDS_CATEGORY, "ID of creature power, must be greater than 25 (witchery has 25 creature powers)");

            PGWitcheryID.INFUSION_MANA = getID(PGWitcheryID.INFUSION_MANA, 5, Integer.MAX_VALUE, "WitcheryID_InfusionMana", IDS_CATEGORY, "ID of mana infusion, must be greater than 4 (witchery has 4 infusions)");

            // getID limits the value to 97..255, but the byte cast keeps only the low eight bits,
            // so 200 is stored as -56; reading it back as unsigned needs & 0xFF.
            PGWitcheryID.RITUAL_BINDING_SPELL = (byte) getID(PGWitcheryID.RITUAL_BINDING_SPELL, 97, 255, "WitcheryID_RiteBindingSpell", IDS_CATEGORY, "ID of ritual, must be greater than 96 (witchery has 96 rituals), and less than 256.");
            PGWitcheryID.RITUAL_INFUSION_MANA = (byte) getID(PGWitcheryID.RITUAL_INFUSION_MANA, 97, 255, "WitcheryID_RiteInfusionMana", IDS_CATEGORY, "ID of ritual, must be greater than 96 (witchery has 96 rituals), and less than 256.");

            // Only read when both witchery and dh are loaded, because this check sits inside the
            // witchery block.
            if (Loader.isModLoaded("dh"))
                PGWitcheryID.SYMBOL_PORTUS = getID(PGWitcheryID.SYMBOL_PORTUS, 48, Integer.MAX_VALUE, "WitcheryID_SymbolPortus", IDS_CATEGORY, "ID of symbol, must be greater than 47 (witchery has 47 symbols)");
        }

        // Writes every key created during this pass, so a first run produces a complete file.
        config.save();
    }

    /**
     * True is both the default stored for a new key and the fallback when the stored text is not a
     * boolean.
     */
    private static boolean getIntegration(String key)
    {
        return config.get(INTEGRATION_CATEGORY, key, true).getBoolean(true);
    }

    /**
     * Takes the default first, unlike Configuration.getInt, and forwards everything else
     * unchanged.
     */
    private static int getID(int defaultValue, int min, int max, String key, String category, String commentary)
    {
        return config.getInt(key, category, defaultValue, min, max, commentary);
    }

    /**
     * Every option read through this getter defaults to true, which is why most boolean fields
     * start as true.
     */
    private static boolean getBool(String key, String category, String commentary)
    {
        return config.getBoolean(key, category, true, commentary);
    }

    /**
     * New keys are stored as an empty list, so an unedited config gives a zero-length array rather
     * than null.
     */
    private static int[] getIntArray(String key, String category, String commentary)
    {
        return config.get(category, key, new int[0], commentary).getIntList();
    }

    /**
     * The given default is only stored when the key is missing; after that the file's list wins.
     */
    private static String[] getStringArray(String[] defaultValue, String key, String category, String commentary)
    {
        return config.getStringList(key, category, defaultValue, commentary);
    }
}
