/*
 * Detects which optional mods are present, builds this mod's creative tabs, and passes the three
 * loading phases on to per-mod compat handlers. preInit must run first. It sets the presence
 * flags, which the tab and handler setup read, and it fills the shared common list that init and
 * postInit later walk in the same order. The flags are public static fields that are also read
 * elsewhere, for example by PGCompatClient. initAlfheimCompat is separate, and preInit does not
 * call it.
 */
package obdadex.am2playground.compat;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.compat.aether.PGAetherCompat;
import obdadex.am2playground.compat.avaritia.PGAvaritiaCompat;
import obdadex.am2playground.compat.balkons.PGBalkonsCompat;
import obdadex.am2playground.compat.bibliocraft.PGBibliocraftCompat;
import obdadex.am2playground.compat.bloodmagic.PGBloodMagicCompat;
import obdadex.am2playground.compat.botania.PGBotaniaCompat;
import obdadex.am2playground.compat.deathlyhallows.PGDHCompat;
import obdadex.am2playground.compat.gtnh.thaumcraft.PGWandRegistry;
import obdadex.am2playground.compat.thaumcraft.PGThaumcraftCompat;
import obdadex.am2playground.compat.tinkersconstruct.PGTiCCompat;
import obdadex.am2playground.compat.witchery.PGWitcheryCompat;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.utils.PGCreativeTab;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Loader;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.creativetab.CreativeTabs;

import thaumic.tinkerer.common.core.handler.ConfigHandler;

public final class PGCompat {
    /**
     * Mod IDs as given to Loader.isModLoaded; INDUSTRIAL_CRAFT2 is also the key into the indexed
     * mod list when IC2's version is read.
     */
    public static final String BAUBLES = "Baubles";
    public static final String TRAVELLERS_GEAR = "TravellersGear";
    public static final String THAUMCRAFT = "Thaumcraft";
    public static final String THAUMIC_TINKERER = "ThaumicTinkerer";
    public static final String THAUMIC_BASES = "thaumicbases";
    public static final String FORBIDDEN_MAGIC = "ForbiddenMagic";
    public static final String AUTOMAGY = "Automagy";
    public static final String GTNHWAND = "gtnhtcwands";
    public static final String BLOOD_MAGIC = "AWWayofTime";
    public static final String BOTANIA = "Botania";
    public static final String AETHER = "aether_legacy";
    public static final String TINKERS_CONSTRUCT = "TConstruct";
    public static final String AVARITIA = "Avaritia";
    public static final String LOTR = "lotr";
    public static final String BIBLIOCRAFT = "BiblioCraft";
    public static final String WITCHERY = "witchery";
    public static final String INDUSTRIAL_CRAFT2 = "IC2";
    public static final String APPLIED_ENERGISTICS2 = "appliedenergistics2";
    public static final String BALKONS_WEAPONMOD = "weaponmod";
    public static final String DEATHLY_HALLOWS = "dh";
    public static final String PUMPKIFICTION = "pumpkifiction";
    
    /**
     * Most flags start true and are ANDed with the loader check, so setting one to false
     * beforehand turns that compat off even when the mod is present.
     */
    public static boolean baublesLoaded = true;
    public static boolean travellersgearLoaded = true;
    public static boolean aetherLoaded = true;
    public static boolean botaniaLoaded = true;
    public static boolean thaumcraftLoaded = true;
    public static boolean forbiddenLoaded = true;
    public static boolean ttkamiLoaded = true;
    public static boolean tbLoaded = true;
    public static boolean automagyLoaded = true;
    public static boolean gtnhwandLoaded = true;
    public static boolean bloodmagicLoaded = true;
    public static boolean ticLoaded = true;
    public static boolean avaritiaLoaded = true;
    public static boolean lotrLoaded = true;
    public static boolean bibliocraftLoaded = true;
    public static boolean witcheryLoaded = true;
    public static boolean ic2Loaded = true;
    /**
     * Unlike the other flags, this starts false and is assigned rather than ANDed, and only when
     * ic2Loaded ends up true; it becomes true when IC2's version string contains "experimental".
     */
    public static boolean ic2ExpLoaded = false;
    public static boolean ae2Loaded = true;
    public static boolean balkonsLoaded = true;
    /**
     * pydingHello tracks the DEATHLY_HALLOWS mod and decides whether PGDHCompat is registered.
     */
    public static boolean pydingHello = true;
    public static boolean mudresistorRespect = true;

    /**
     * Either tab stays null when initTabs finds no matching mod; for example, the compat tab stays
     * null when none of Blood Magic, Thaumcraft, Witchery, or Balkons with cannons enabled is
     * present.
     */
    public static CreativeTabs AM2PGBaublesTab;
    public static CreativeTabs AM2PGCompatTab;

    /**
     * Holds the handlers in registration order, and every phase calls them in this order. Nothing
     * clears the list, so running preInit twice would add and run each handler again.
     */
    public static List<PGCompatBase> common = new ArrayList<>();

    private PGCompat() {
    }

    /**
     * Each &= keeps a flag true only if it was already true and the mod is loaded, so repeated
     * calls can only turn flags off. For Thaumic Tinkerer, the && means ConfigHandler.enableKami
     * is read only after the mod is found.
     */
    public static void initCompatFlags() {
        baublesLoaded &= Loader.isModLoaded(BAUBLES);
        travellersgearLoaded &= Loader.isModLoaded(TRAVELLERS_GEAR);
        aetherLoaded &= Loader.isModLoaded(AETHER);
        botaniaLoaded &= Loader.isModLoaded(BOTANIA);
        thaumcraftLoaded &= Loader.isModLoaded(THAUMCRAFT);
        forbiddenLoaded &= Loader.isModLoaded(FORBIDDEN_MAGIC);
        ttkamiLoaded &= Loader.isModLoaded(THAUMIC_TINKERER) && ConfigHandler.enableKami;
        tbLoaded &= Loader.isModLoaded(THAUMIC_BASES);
        automagyLoaded &= Loader.isModLoaded(AUTOMAGY);
        gtnhwandLoaded &= Loader.isModLoaded(GTNHWAND);
        bloodmagicLoaded &= Loader.isModLoaded(BLOOD_MAGIC);
        ticLoaded &= Loader.isModLoaded(TINKERS_CONSTRUCT);
        avaritiaLoaded &= Loader.isModLoaded(AVARITIA);
        lotrLoaded &= Loader.isModLoaded(LOTR);
        bibliocraftLoaded &= Loader.isModLoaded(BIBLIOCRAFT);
        witcheryLoaded &= Loader.isModLoaded(WITCHERY);
        ic2Loaded &= Loader.isModLoaded(INDUSTRIAL_CRAFT2);
        // The ic2Loaded guard ensures IC2 is in the indexed mod list before its version is read;
        // for example, a version string containing "experimental" sets ic2ExpLoaded.
        if (ic2Loaded) ic2ExpLoaded = Loader.instance().getIndexedModList().get(INDUSTRIAL_CRAFT2).getVersion().contains("experimental");
        ae2Loaded &= Loader.isModLoaded(APPLIED_ENERGISTICS2);
        balkonsLoaded &= Loader.isModLoaded(BALKONS_WEAPONMOD);
        pydingHello &= Loader.isModLoaded(DEATHLY_HALLOWS);
        mudresistorRespect &= Loader.isModLoaded(PUMPKIFICTION);
    }

    /**
     * When a mod with ID "alfheim" is loaded, this logs an error and then stops the game through
     * handleExit(0); otherwise it has no effect.
     */
    public static void initAlfheimCompat() {
        if (Loader.isModLoaded("alfheim")) {
            AM2PG.LOG.error("Alfheim is not supported");
            FMLCommonHandler.instance().handleExit(0);
        }
    }

    /**
     * Must run after initCompatFlags. The compat tab icon comes from the first match in the chain,
     * so with Thaumcraft and Witchery present but not Blood Magic, the tab uses
     * PGThaumcraftCompat.focusSpell.
     */
    public static void initTabs() {
        if (baublesLoaded || travellersgearLoaded || aetherLoaded) {
            AM2PGBaublesTab = new PGCreativeTab(PGItems.hellRing, "baubles");
        }
        if (bloodmagicLoaded) {
            AM2PGCompatTab = new PGCreativeTab(PGItems.burnoutSigil, "compat");
        } else if (thaumcraftLoaded) {
            AM2PGCompatTab = new PGCreativeTab(PGThaumcraftCompat.focusSpell, "compat");
        } else if (witcheryLoaded) {
            AM2PGCompatTab = new PGCreativeTab( PGItems.witcherySpellbook, "compat");
        } else if (balkonsLoaded && PGBalkonsCompat.isCannonsEnabled()) {
            AM2PGCompatTab = new PGCreativeTab(PGItems.balconyMagicCannon, "compat");
        }
    }

    /**
     * Each present mod adds its singleton handler, and this order fixes the call order for all
     * three phases. Some flags, such as baublesLoaded or ic2Loaded, register no handler here.
     */
    private static void initCompatabilityHandlers() {
        if (bloodmagicLoaded) common.add(PGBloodMagicCompat.INSTANCE);
        if (thaumcraftLoaded) common.add(PGThaumcraftCompat.INSTANCE);
        if (botaniaLoaded) common.add(PGBotaniaCompat.INSTANCE);
        if (aetherLoaded) common.add(PGAetherCompat.INSTANCE);
        if (bibliocraftLoaded) common.add(PGBibliocraftCompat.INSTANCE);
        if (ticLoaded) common.add(PGTiCCompat.INSTANCE);
        if (witcheryLoaded) common.add(PGWitcheryCompat.INSTANCE);
        if (pydingHello) common.add(PGDHCompat.INSTANCE);
        if (balkonsLoaded) common.add(PGBalkonsCompat.INSTANCE);
        if (avaritiaLoaded) common.add(PGAvaritiaCompat.INSTANCE);
        if (gtnhwandLoaded) common.add(PGWandRegistry.INSTANCE);
    }

    /**
     * The flags are set first because both initTabs and the handler list depend on them; only then
     * do the collected handlers' preInit methods run.
     */
    public static void preInit() {
        initCompatFlags();
        initTabs();
        initCompatabilityHandlers();
        common.forEach(PGCompatBase::preInit);
    }

    /**
     * Reaches only the handlers collected during preInit; if preInit never ran, common is empty
     * and nothing happens.
     */
    public static void init() {
        common.forEach(PGCompatBase::init);
    }

    public static void postInit() {
        common.forEach(PGCompatBase::postInit);
    }
}
