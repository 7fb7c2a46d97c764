/*
 * FML loading plugin for 1.7.10 that registers PGClassTransformer as its only ASM transformer and,
 * in injectData, prepares static configuration before mods load. It loads am2pg.cfg into PGConfig,
 * then turns off the Thaumcraft and Botania preload flags when the matching mod's mcmod.info can't
 * be found. Last, it settles which AM2 build PGConfig.AM_VERSION targets. Mod detection reads
 * mcmod.info straight from jar files, gathered from launcher class loader sources, FML's extra mod
 * list, the mods folder and its version subfolder. No mod classes are loaded in the process.
 */
package obdadex.am2playground.preloader;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.utils.EnumAM2;
import obdadex.am2playground.utils.handlers.PGConfig;

import com.google.gson.JsonSyntaxException;

import cpw.mods.fml.common.MetadataCollection;
import cpw.mods.fml.common.ModMetadata;
import cpw.mods.fml.relauncher.FMLInjectionData;
import cpw.mods.fml.relauncher.FileListHelper;
import cpw.mods.fml.relauncher.IFMLLoadingPlugin;
import cpw.mods.fml.relauncher.ModListHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.swing.JOptionPane;

import net.minecraft.launchwrapper.Launch;
import net.minecraftforge.common.config.Configuration;

import org.apache.commons.lang3.ArrayUtils;

@IFMLLoadingPlugin.MCVersion("1.7.10")
@IFMLLoadingPlugin.TransformerExclusions("obdadex.am2playground.preloader.")
public class PGPreloader implements IFMLLoadingPlugin {
	public static boolean isDev = true;

	public PGPreloader() { }

	@Override
	public String[] getASMTransformerClass() {
		return new String[] { PGClassTransformer.class.getName() };
	}

	@Override
	public String getModContainerClass() {
		return null;
	}

	@Override
	public String getSetupClass()
	{
		return null;
	}

	@Override
	public void injectData(Map<String, Object> data)
	{
		isDev = !(boolean) data.get("runtimeDeobfuscationEnabled");

		// The config file path is built from mcLocation plus config/am2pg.cfg. It must be loaded
		// before the checks below, because they read and clear PGConfig flags.
		File configFile = new File(((File) data.get("mcLocation")).getPath() + "/config/" + "am2pg" + ".cfg");
        Configuration config = new Configuration(configFile);
        PGConfig.onLoadConfig(config);

		List<?> coremods = (List<?>) data.get("coremodList");

        // Thaumcraft preload stays on only when some coremod entry's toString starts with
        // "DepLoader" and Thaumcraft metadata is found; if either is missing, the flag is cleared.
        // Nothing here ever turns a flag on.
        if (PGConfig.thaumcraftPreload && (coremods.stream().noneMatch(wrapper -> wrapper.toString().startsWith("DepLoader"))
            || tryGetModMetadata("Thaumcraft") == null))
        	PGConfig.thaumcraftPreload = false;
         
        if (PGConfig.botaniaPreload && (tryGetModMetadata("Botania") == null))
            PGConfig.botaniaPreload = false;

        // Runs after the config is loaded, because it first checks the configured
        // PGConfig.AM_VERSION.
        initCurrentVersion();

    }

    /**
     * Matches file names ending in zip or jar with at least one character before the separator.
     */
    private static final Pattern zipJar = Pattern.compile("(.+).(zip|jar)$");

    @SuppressWarnings("resource")
	private static void initCurrentVersion()
    {
        // A build set in the config wins outright and skips all detection.
        if (PGConfig.AM_VERSION != EnumAM2.Undefined)
        {
            AM2PG.LOG.info("AM2PlayGround is force-running on AM2 " + PGConfig.AM_VERSION.name() + " build.");
            return;
        }

        ModMetadata am2data = tryGetModMetadata("arsmagica2");
        if (am2data == null)
        {
            AM2PG.LOG.error("AM2PlayGround failed to auto-detect AM2 build type, attempting to open dialog window. " +
                            "\nPlease consider setting S:AM2Build variable in 'config/am2pg.cfg' manually.");

            EnumAM2[] choices = EnumAM2.values();
            // The first EnumAM2 constant is dropped from the offered choices, while
            // EnumAM2.Undefined is passed as the initial selection.
            choices = ArrayUtils.subarray(choices, 1, choices.length);

            EnumAM2 option = (EnumAM2) JOptionPane.showInputDialog(null,
                "AM2PlayGround couldn't detect the AM2 version.\n" +
                            "Select AM2 version from the suggested ones.\n" +
                            "To prevent this window from appearing again,\n " +
                            "set S:AM2Build in 'config/am2pg.cfg' manually,\n" +
                            "when the game is closed.",
                "AM2 Version",
                JOptionPane.QUESTION_MESSAGE, null,
                choices, EnumAM2.Undefined);

            // Closing or canceling the dialog yields null and aborts loading with a
            // RuntimeException. A chosen build is only stored in PGConfig.AM_VERSION; this method
            // does not write it back to the config file.
            if (option == null)
                throw new RuntimeException("AM2PG initialization cancelled");
            else
                PGConfig.AM_VERSION = option;

            return;
        }

        String version = am2data.version;
        // Constants are visited in declaration order, and AM_VERSION is replaced by each constant
        // for which both equalsOrHigher checks pass against the current value and the detected
        // version string. The last constant that passes therefore wins.
        for (EnumAM2 check : EnumAM2.values())
            if (PGConfig.AM_VERSION.equalsOrHigher(check) && check.equalsOrHigher(version))
                PGConfig.AM_VERSION = check;

        AM2PG.LOG.info("AM2PlayGround is running on AM2 version " + version + ", which considered as " + PGConfig.AM_VERSION.name() + " build.");

        // When the settled build's version() string is not exactly the detected version, the
        // mismatch is logged as an error.
        if (!PGConfig.AM_VERSION.version().equals(version))
            AM2PG.LOG.error("Your AM2 version is higher than all known AM2 builds, AM2PG may work incorrectly or cause crash");
    }

    @SuppressWarnings("unchecked")
	private static ModMetadata tryGetModMetadata(String modid)
    {
        Map<String, Object> dummy = new HashMap<>();
        dummy.put("name", "");
        dummy.put("version", "");
        for (File file : loadJars())
        {
            try (JarFile jar = new JarFile(file))
            {
                // Jars without mcmod.info are skipped outright.
                JarEntry entry = jar.getJarEntry("mcmod.info");

                //Don't read info from that mod, because it won't be loaded by FML anyway.
                if (entry != null)
                {
                    Manifest mf = jar.getManifest();
                    if (mf != null)
                    {
                        Attributes attr = mf.getMainAttributes();
                        if ((attr.getValue("FMLCorePlugin") != null && attr.getValue("FMLCorePluginContainsFMLMod") == null) || attr.getValue("TweakClass") != null)
                            continue;
                    }
                }
                else
                    continue;

                try (InputStream in = jar.getInputStream(entry))
                {
                    // The first jar whose mcmod.info really declares modid returns its metadata.
                    // Because jars come from a HashMap's values, which jar wins when several
                    // declare the same id is not fixed. Parse errors are logged and the scan
                    // continues.
                    MetadataCollection modInfo = MetadataCollection.from(in, jar.getName());

                    ModMetadata metadata = modInfo.getMetadataForId(modid, dummy);
                    if (!metadata.autogenerated)
                        return metadata;
                }
                catch (JsonSyntaxException e)
                {
                    AM2PG.LOG.error(e);
                }
                catch (NullPointerException e)
                {
                    AM2PG.LOG.error("AM2PlayGround found errors in mcmod.info file on path " + file.getAbsolutePath() + ", this isn't fine and should be reported to mod author.");
                    AM2PG.LOG.error(e);
                }

            } catch (IOException e) {
                // A jar that can't be opened is logged and skipped.
                AM2PG.LOG.error(e);
                continue;
            }
        }

        // Null means no scanned jar declares the mod id; callers treat that as the mod being
        // absent.
        return null;
    }

    private static Collection<File> loadJars()
    {
        // Keyed by file name, so a file name seen in several sources keeps the File from the last
        // source added. Sources are added in this order: launcher, extra mods, mods folder,
        // version subfolder.
        Map<String, File> files = new HashMap<>();

        Predicate<File> filter = file ->
        	    !file.isDirectory() && zipJar.matcher(file.getName()).matches();
        
        Consumer<File> mapper = modFile ->
        	    files.put(modFile.getName(), modFile);

        // Class loader sources are URLs and are turned into Files before the shared name filter
        // applies.
        @SuppressWarnings("unchecked") Stream<? extends File> launcherSources = Launch.classLoader
        		.getSources()
        		.stream()
        		.map(url -> toFile(url));
        launcherSources
        		.filter(filter)
        		.forEach(mapper);

        ModListHelper.additionalMods.values().stream()
        	.filter(filter)
        	.forEach(mapper);

        Object[] mcdata = FMLInjectionData.data();
        File mcDir = (File)mcdata[6];
        String mcVersion = (String)mcdata[4];

        File modsDir = new File(mcDir, "mods");
        File canonicalModsDir;
        try {
            // If the mods folder path can't be canonicalized, an empty list is returned,
            // discarding jars already gathered from the other sources.
            canonicalModsDir = modsDir.getCanonicalFile();
        } catch (IOException e) {
            AM2PG.LOG.error("Can't read mods folder.", e);
            return Collections.emptyList();
        }
        
        Arrays.stream(FileListHelper.sortFileList(canonicalModsDir, null))
        	.filter(filter)
        	.forEach(mapper);

        // A subfolder named after the Minecraft version string, for example mods/1.7.10, is
        // scanned only when it exists as a directory.
        File versionSpecificModsDir = new File(canonicalModsDir, mcVersion);
        if (versionSpecificModsDir.isDirectory())
        	Arrays.stream(FileListHelper.sortFileList(versionSpecificModsDir, null))
        	.filter(filter)
        	.forEach(mapper);

        return files.values();
    }

    /**
     * URI conversion is tried first. URLs that are not valid URIs, or that File(URI) rejects with
     * IllegalArgumentException, fall back to the URL's file part.
     */
    private static File toFile(URL url)
    {
        try {
            return new File(url.toURI());
        } catch (URISyntaxException | IllegalArgumentException e) {
            return new File(url.getFile());
        }
    }

	@Override
	public String getAccessTransformerClass()
	{
		return null;
	}
	
}
