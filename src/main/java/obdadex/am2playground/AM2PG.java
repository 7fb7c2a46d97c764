/*
 * Forge mod entry point for the loader. The loader fills instance and proxy, then calls preInit,
 * init and postInit in that order, and each stage hands off to the side-specific proxy. preInit
 * sets up Alfheim compatibility before it reads the config file. postInit runs the proxy first and
 * then applies config-driven lists: it registers dispel exclusions with BuffList and blacklists
 * potions in Maximization. Both lists are read from PGConfig, so postInit depends on the config
 * that preInit loaded.
 */
package obdadex.am2playground;

import WayofTime.alchemicalWizardry.api.sacrifice.PlayerSacrificeHandler;

import obdadex.am2playground.compat.PGCompat;
import obdadex.am2playground.proxy.CommonProxy;
import obdadex.am2playground.spell.components.Maximization;
import obdadex.am2playground.utils.handlers.PGConfig;

import am2.buffs.BuffList;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.Mod.EventHandler;
import cpw.mods.fml.common.Mod.Instance;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import java.util.Arrays;

import net.minecraftforge.common.config.Configuration;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(modid = AM2PG.MODID, version = AM2PG.VERSION, dependencies = "before:gtnhtcwands;required-after:arsmagica2@[1.4.0.009,];after:Baubles;after:TravellersGear;after:Thaumcraft@[4.2.3.5,];after:ForbiddenMagic;" +
        "after:ThaumicTinkerer;after:AWWayofTime;after:Botania;after:Avaritia;after:aether_legacy;after:TConstruct;after:BiblioCraft;after:lotr;after:witchery;after:weaponmod;after:dh;after:alfheim")
public class AM2PG
{
    public static final String MODID = "am2pg";
    public static final String VERSION = "0.12.1";
    /**
     * Prefix for texture and resource names, e.g. a block named "etheriumBattery" becomes
     * "am2pg:etheriumBattery".
     */
    public static final String DOMAIN = MODID+":";
    public static final String AM2 = "arsmagica2";

    @Instance(MODID)
    public static AM2PG instance;

    @SidedProxy(clientSide = "obdadex.am2playground.proxy.ClientProxy", serverSide = "obdadex.am2playground.proxy.CommonProxy")
    public static CommonProxy proxy;

    public static final Logger LOG = LogManager.getLogger(MODID);

    @EventHandler
    public void preInit(FMLPreInitializationEvent e){
        // Alfheim compatibility is set up before the config is read, and the config before the
        // proxy's preInit.
        PGCompat.initAlfheimCompat();
        PGConfig.runtimeConfig(new Configuration(e.getSuggestedConfigurationFile()));

        proxy.preInit(e);
    }

    @EventHandler
    public void init(FMLInitializationEvent e){
        proxy.init(e);
    }

    @EventHandler
    public void postInit(FMLPostInitializationEvent e){
        proxy.postInit(e);

        // The Soul Fray exclusion applies only when Blood Magic compat was detected and the option
        // is on. A null soulFrayId is logged instead of dereferenced; the else belongs to the
        // inner if.
        if(PGCompat.bloodmagicLoaded && PGConfig.soulFrayDispel)
            if(PlayerSacrificeHandler.soulFrayId != null)
                BuffList.instance.addDispelExclusion(PlayerSacrificeHandler.soulFrayId.field_76415_H);
            else
                LOG.error("Can't find potion PotionSoulFray because potion was not registred.");
        if(PGConfig.dispelExclusions != null){
            // Each configured entry goes to BuffList once; nulling the array afterwards means the
            // null check skips it on any later postInit call.
            Arrays.stream(PGConfig.dispelExclusions).forEach(BuffList.instance::addDispelExclusion);
            PGConfig.dispelExclusions = null;
        }
        if(PGConfig.maximizationExclusions != null){
            // Same one-shot pattern as the dispel list: each entry is blacklisted, then the array
            // is dropped.
            Arrays.stream(PGConfig.maximizationExclusions).forEach(Maximization::addPotionToBlacklist);
            PGConfig.maximizationExclusions = null;
        }
    }
}
