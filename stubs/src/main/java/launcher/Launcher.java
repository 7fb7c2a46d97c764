// Stand-in for the FML start-up: prepares a game folder, loads the coremod and the @Mod class through the transforming class loader, posts the phase events.
package launcher;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import net.minecraft.launchwrapper.Launch;
import net.minecraft.launchwrapper.LaunchClassLoader;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class Launcher {
    public static final String[] DEFAULT_MODS = { "arsmagica2", "Thaumcraft", "witchery", "Botania", "AWWayofTime", "Baubles",
            "TravellersGear", "TConstruct", "aether_legacy", "lotr", "BiblioCraft", "dh", "ForbiddenMagic", "ThaumicTinkerer",
            "thaumicbases", "gtnhtcwands", "Avaritia", "weaponmod" };
    public static final Map<String, String> VERSIONS = new HashMap<String, String>();
    private static final String MOD_ANNOTATION = "Lcpw/mods/fml/common/Mod;";

    static {
        VERSIONS.put("arsmagica2", "1.4.0.009");
        VERSIONS.put("Thaumcraft", "4.2.3.5");
    }

    private static LaunchClassLoader loader;
    private static Throwable failure;
    private static String side;
    private static String coremod;
    private static Object mod;
    private static boolean arsMagica;

    private Launcher() {
    }

    public static void main(String[] args) {
        String side = "server";
        File gameDir = new File("run");
        String[] mods = DEFAULT_MODS;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--side"))
                side = args[i + 1];
            else if (args[i].equals("--gameDir"))
                gameDir = new File(args[i + 1]);
            else if (args[i].equals("--mods"))
                mods = args[i + 1].trim().isEmpty() ? new String[0] : args[i + 1].split(",");
            else
                throw new IllegalArgumentException("Unknown option " + args[i]);
        }
        try {
            start(side, gameDir, mods);
            System.out.println(summaryText());
        } catch (Throwable t) {
            t.printStackTrace();
            System.exit(1);
        }
        System.exit(0);
    }

    /** Starts the mod once per JVM and returns the class loader every mod class lives in; later calls return the same loader. */
    public static synchronized ClassLoader start(String side, File gameDir, String... presentMods) throws Exception {
        if (failure != null)
            throw new IllegalStateException("The mod failed to start earlier in this JVM", failure);
        if (loader != null)
            return loader;
        try {
            return doStart(side, gameDir, presentMods);
        } catch (Exception e) {
            failure = e;
            throw e;
        } catch (Error e) {
            failure = e;
            throw e;
        }
    }

    private static ClassLoader doStart(String side, File gameDir, String... presentMods) throws Exception {
        Launcher.side = side.toUpperCase();
        gameDir = gameDir.getAbsoluteFile();
        File configDir = new File(gameDir, "config");
        File modsDir = new File(gameDir, "mods");
        if (!configDir.isDirectory() && !configDir.mkdirs() || !modsDir.isDirectory() && !modsDir.mkdirs())
            throw new IOException("Cannot prepare " + gameDir);
        writeModsJar(new File(modsDir, "stand-in-mods.jar"), presentMods);

        LaunchClassLoader lcl = new LaunchClassLoader(classPath());
        Launch.classLoader = lcl;
        Launch.blackboard.put("fml.deobfuscatedEnvironment", true);
        Thread.currentThread().setContextClassLoader(lcl);

        call(cls("cpw.mods.fml.relauncher.FMLInjectionData"), "setup", gameDir);
        Object sideValue = call(cls("cpw.mods.fml.relauncher.Side"), "valueOf", Launcher.side);
        call(call(cls("cpw.mods.fml.common.FMLCommonHandler"), "instance"), "setSide", sideValue);

        URL modLocation = loadCoremod(lcl, gameDir, Arrays.asList(presentMods).contains("Thaumcraft"));

        Object fmlLoader = call(cls("cpw.mods.fml.common.Loader"), "instance");
        for (String id : presentMods)
            call(fmlLoader, "addMod", id, id, version(id));
        arsMagica = Arrays.asList(presentMods).contains("arsmagica2");
        if (arsMagica)
            startArsMagica();
        if (Arrays.asList(presentMods).contains("AWWayofTime"))
            call(cls("WayofTime.alchemicalWizardry.common.entity.mob.EntityDemon"), "init");
        if (Arrays.asList(presentMods).contains("ForbiddenMagic"))
            call(cls("fox.spiteful.forbidden.items.ForbiddenItems"), "init");
        if (Arrays.asList(presentMods).contains("Avaritia"))
            call(cls("fox.spiteful.avaritia.items.LudicrousItems"), "init");
        // Botania's items register as its classes load.
        if (Arrays.asList(presentMods).contains("Botania"))
            cls("vazkii.botania.common.item.ModItems");
        Class<?> modClass = Class.forName(findModClass(modLocation), true, lcl);
        startMod(modClass, fmlLoader, configDir, modLocation);
        if ("CLIENT".equals(Launcher.side))
            loadIcons();
        loader = lcl;
        return lcl;
    }

    /** Ars Magica 2 loads before the mods that depend on it: its items, blocks, entities, network, Forge and FML handlers and obelisk fuel. */
    private static void startArsMagica() throws Exception {
        call(cls("am2.items.ItemsCommonProxy"), "init");
        call(cls("am2.blocks.BlocksCommonProxy"), "init");
        call(cls("am2.entities.AMEntities"), "init");
        call(get(cls("am2.network.AMNetHandler"), "INSTANCE"), "init");
        Object vinteumDust = cls("net.minecraft.item.ItemStack").getConstructor(cls("net.minecraft.item.Item"), int.class, int.class)
                .newInstance(get(cls("am2.items.ItemsCommonProxy"), "itemOre"), 1, 0);
        call(get(cls("am2.ObeliskFuelHelper"), "instance"), "registerFuelType", vinteumDust, 200);
        call(get(cls("net.minecraftforge.common.MinecraftForge"), "EVENT_BUS"), "register", cls("am2.affinity.AffinityHelper").getConstructor().newInstance());
        call(call(call(cls("cpw.mods.fml.common.FMLCommonHandler"), "instance"), "bus"), "register", cls("am2.ServerTickHandler").getConstructor().newInstance());
    }

    /** The client loads its block and item atlases after the mods' init: each registered block and item registers its icons. */
    private static void loadIcons() throws Exception {
        Class<?> map = cls("net.minecraft.client.renderer.texture.TextureMap");
        Object blocks = map.getConstructor(int.class, String.class).newInstance(0, "textures/blocks");
        for (Object block : (Iterable<?>) get(cls("net.minecraft.block.Block"), "field_149771_c"))
            call(block, "func_149651_a", blocks);
        Object items = map.getConstructor(int.class, String.class).newInstance(1, "textures/items");
        for (Object item : (Iterable<?>) get(cls("net.minecraft.item.Item"), "field_150901_e"))
            call(item, "func_94581_a", items);
    }

    private static String version(String modId) {
        String v = VERSIONS.get(modId);
        return v == null ? "1.0" : v;
    }

    private static void writeModsJar(File jar, String[] mods) throws IOException {
        JsonArray list = new JsonArray();
        for (String id : mods) {
            JsonObject o = new JsonObject();
            o.addProperty("modid", id);
            o.addProperty("name", id);
            o.addProperty("version", version(id));
            o.addProperty("mcversion", "1.7.10");
            list.add(o);
        }
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
        try {
            out.putNextEntry(new JarEntry("mcmod.info"));
            out.write(list.toString().getBytes("UTF-8"));
            out.closeEntry();
        } finally {
            out.close();
        }
    }

    private static URL[] classPath() throws IOException {
        Set<URL> urls = new LinkedHashSet<URL>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            if (entry.isEmpty())
                continue;
            File file = new File(entry).getAbsoluteFile();
            urls.add(file.toURI().toURL());
            if (file.isFile() && file.getName().endsWith(".jar")) {
                JarFile jar = new JarFile(file);
                try {
                    Manifest mf = jar.getManifest();
                    String extra = mf == null ? null : mf.getMainAttributes().getValue(Attributes.Name.CLASS_PATH);
                    if (extra != null)
                        for (String ref : extra.trim().split("\\s+"))
                            urls.add(new URL(file.toURI().toURL(), ref));
                } finally {
                    jar.close();
                }
            }
        }
        return urls.toArray(new URL[urls.size()]);
    }

    private static URL loadCoremod(LaunchClassLoader lcl, File gameDir, boolean thaumcraft) throws Exception {
        URL modLocation = null;
        List<String> names = new ArrayList<String>();
        List<Object[]> plugins = new ArrayList<Object[]>();
        Enumeration<URL> manifests = lcl.getResources("META-INF/MANIFEST.MF");
        while (manifests.hasMoreElements()) {
            URL url = manifests.nextElement();
            InputStream in = url.openStream();
            Attributes attributes;
            try {
                attributes = new Manifest(in).getMainAttributes();
            } finally {
                in.close();
            }
            String plugin = attributes.getValue("FMLCorePlugin");
            if (plugin == null || names.contains(plugin))
                continue;
            URL location = sourceOf(url);
            if ("true".equals(attributes.getValue("FMLCorePluginContainsFMLMod")) && modLocation == null)
                modLocation = location;
            Class<?> pluginClass = Class.forName(plugin, true, lcl);
            Annotation exclusions = pluginClass.getAnnotation(annotation("cpw.mods.fml.relauncher.IFMLLoadingPlugin$TransformerExclusions"));
            if (exclusions != null)
                for (String prefix : (String[]) call(exclusions, "value"))
                    lcl.addTransformerExclusion(prefix);
            String name = pluginClass.getSimpleName();
            names.add(plugin);
            plugins.add(new Object[] { name + " {" + plugin + "}", pluginClass.getConstructor().newInstance(), location });
        }
        List<String> coremodList = new ArrayList<String>();
        for (Object[] p : plugins)
            coremodList.add((String) p[0]);
        if (thaumcraft)
            coremodList.add("DepLoader {shipped with Thaumcraft}");
        for (Object[] p : plugins) {
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("mcLocation", gameDir);
            data.put("runtimeDeobfuscationEnabled", false);
            data.put("coremodList", coremodList);
            data.put("coremodLocation", new File(((URL) p[2]).toURI()));
            call(p[1], "injectData", data);
            String[] transformers = (String[]) call(p[1], "getASMTransformerClass");
            if (transformers != null)
                for (String t : transformers)
                    lcl.registerTransformer(t);
            coremod = coremod == null ? (String) p[0] : coremod + ", " + p[0];
        }
        return modLocation;
    }

    private static URL sourceOf(URL manifest) throws IOException {
        if ("jar".equals(manifest.getProtocol()))
            return ((JarURLConnection) manifest.openConnection()).getJarFileURL();
        String s = manifest.toString();
        return new URL(s.substring(0, s.length() - "META-INF/MANIFEST.MF".length()));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Annotation> annotation(String name) throws ClassNotFoundException {
        return (Class<? extends Annotation>) cls(name);
    }

    private static String findModClass(URL modLocation) throws Exception {
        List<File> roots = new ArrayList<File>();
        if (modLocation != null) {
            roots.add(new File(modLocation.toURI()));
        } else {
            for (URL url : Launch.classLoader.getURLs())
                if ("file".equals(url.getProtocol()) && new File(url.toURI()).isDirectory())
                    roots.add(new File(url.toURI()));
        }
        for (File root : roots) {
            String found = root.isDirectory() ? scanDir(root, "") : scanJar(root);
            if (found != null)
                return found;
        }
        throw new IllegalStateException("No @Mod class found in " + roots);
    }

    private static String scanDir(File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        if (files == null)
            return null;
        Arrays.sort(files);
        for (File f : files) {
            String found = null;
            if (f.isDirectory()) {
                found = scanDir(f, prefix + f.getName() + "/");
            } else if (f.getName().endsWith(".class")) {
                InputStream in = new java.io.FileInputStream(f);
                try {
                    found = modClassName(in);
                } finally {
                    in.close();
                }
            }
            if (found != null)
                return found;
        }
        return null;
    }

    private static String scanJar(File file) throws IOException {
        JarFile jar = new JarFile(file);
        try {
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry e = entries.nextElement();
                if (!e.getName().endsWith(".class"))
                    continue;
                InputStream in = jar.getInputStream(e);
                try {
                    String found = modClassName(in);
                    if (found != null)
                        return found;
                } finally {
                    in.close();
                }
            }
            return null;
        } finally {
            jar.close();
        }
    }

    private static String modClassName(InputStream in) throws IOException {
        final String[] result = new String[1];
        final ClassReader reader = new ClassReader(in);
        reader.accept(new ClassVisitor(Opcodes.ASM5) {
            @Override
            public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                if (MOD_ANNOTATION.equals(desc))
                    result[0] = reader.getClassName().replace('/', '.');
                return null;
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        return result[0];
    }

    private static void startMod(Class<?> modClass, Object fmlLoader, File configDir, URL modLocation) throws Exception {
        Annotation modAnnotation = modClass.getAnnotation(annotation("cpw.mods.fml.common.Mod"));
        String modId = (String) call(modAnnotation, "modid");
        String version = (String) call(modAnnotation, "version");
        call(fmlLoader, "addMod", modId, modId, version);
        call(fmlLoader, "setConfigDir", configDir);
        mod = modClass.getConstructor().newInstance();
        Class<? extends Annotation> instance = annotation("cpw.mods.fml.common.Mod$Instance");
        Class<? extends Annotation> sidedProxy = annotation("cpw.mods.fml.common.SidedProxy");
        for (Field f : modClass.getDeclaredFields()) {
            f.setAccessible(true);
            Object target = Modifier.isStatic(f.getModifiers()) ? null : mod;
            Annotation a = f.getAnnotation(instance);
            // FML also fills an @Instance field that names another loaded mod's id with that mod's
            // object; here such a field is left untouched, since only an empty value or this mod's
            // own id is matched.
            if (a != null && (((String) call(a, "value")).isEmpty() || call(a, "value").equals(modId)))
                f.set(target, mod);
            a = f.getAnnotation(sidedProxy);
            if (a != null) {
                // FML refuses a @SidedProxy field that is not static and stops loading; here a
                // non-static field is filled on the mod object instead.
                String proxy = (String) call(a, "CLIENT".equals(side) ? "clientSide" : "serverSide");
                f.set(target, cls(proxy).getConstructor().newInstance());
            }
        }

        Object metadata = cls("cpw.mods.fml.common.ModMetadata").getConstructor().newInstance();
        set(metadata, "modId", modId);
        set(metadata, "name", modId);
        set(metadata, "version", version);
        URL info = modLocation == null ? null : new URL(modLocation, "mcmod.info");
        if (info != null && "file".equals(info.getProtocol()) && new File(info.toURI()).isFile()) {
            InputStream in = info.openStream();
            try {
                Object collection = call(cls("cpw.mods.fml.common.MetadataCollection"), "from", in, info.toString());
                Map<String, Object> extra = new HashMap<String, Object>();
                extra.put("name", modId);
                extra.put("version", version);
                metadata = call(collection, "getMetadataForId", modId, extra);
            } finally {
                in.close();
            }
        }
        call(fmlLoader, "setActiveModId", modId);
        try {
            // FML sends each phase to every loaded mod before starting the next phase; here only
            // the one @Mod class found receives these events, while the other present mods get
            // just their addMod entry and the few init calls made in doStart.
            post(modClass, cls("cpw.mods.fml.common.event.FMLPreInitializationEvent").getConstructors()[0].newInstance(configDir, metadata));
            post(modClass, cls("cpw.mods.fml.common.event.FMLInitializationEvent").getConstructor().newInstance());
            // AM2's client builds its compendium once every mod's init has run, so their RegisterCompendiumEntries handlers are on the bus.
            if (arsMagica && "CLIENT".equals(side))
                call(get(cls("am2.lore.ArcaneCompendium"), "instance"), "init");
            post(modClass, cls("cpw.mods.fml.common.event.FMLPostInitializationEvent").getConstructor().newInstance());
        } finally {
            call(fmlLoader, "setActiveModId", "minecraft");
        }
    }

    private static void post(Class<?> modClass, Object event) throws Exception {
        Class<? extends Annotation> handler = annotation("cpw.mods.fml.common.Mod$EventHandler");
        for (Method m : modClass.getDeclaredMethods()) {
            // FML picks a handler by the exact class of its parameter, so a method taking a
            // supertype of the event is not called; the isInstance test here also calls such a
            // method, and a method taking the common supertype of all three phase events would run
            // once per phase.
            if (m.isAnnotationPresent(handler) && m.getParameterTypes().length == 1 && m.getParameterTypes()[0].isInstance(event)) {
                m.setAccessible(true);
                try {
                    m.invoke(Modifier.isStatic(m.getModifiers()) ? null : mod, event);
                } catch (java.lang.reflect.InvocationTargetException e) {
                    throw new IllegalStateException(m + " failed", e.getCause());
                }
            }
        }
    }

    /** The mod object created by start, or null before it. */
    public static Object mod() {
        return mod;
    }

    /** What the mod registered with the host, as rows of label followed by values; add rows here for more registries. */
    public static List<String[]> summary() throws Exception {
        List<String[]> rows = new ArrayList<String[]>();
        String prefix = mod == null ? "" : modId() + ":";
        rows.add(row("side", side));
        rows.add(row("coremod", coremod));
        rows.add(row("present mods", ((Map<?, ?>) call(call(cls("cpw.mods.fml.common.Loader"), "instance"), "getIndexedModList")).keySet()));
        rows.add(row("items", withPrefix((Iterable<?>) call(get(cls("net.minecraft.item.Item"), "field_150901_e"), "func_148742_b"), prefix)));
        rows.add(row("blocks", withPrefix((Iterable<?>) call(get(cls("net.minecraft.block.Block"), "field_149771_c"), "func_148742_b"), prefix)));
        Class<?> gameRegistry = cls("cpw.mods.fml.common.registry.GameRegistry");
        List<String> tiles = new ArrayList<String>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) call(gameRegistry, "getTileEntities")).entrySet())
            if (((Class<?>) e.getValue()).getName().startsWith(mod.getClass().getPackage().getName() + "."))
                tiles.add(String.valueOf(e.getKey()));
        rows.add(row("tile entities", tiles));
        List<String> entities = new ArrayList<String>();
        for (Object r : ((Map<?, ?>) call(cls("cpw.mods.fml.common.registry.EntityRegistry"), "getRegistrations")).values())
            if ((get(r, "modId") + ":").equals(prefix))
                entities.add(get(r, "modId") + ":" + get(r, "entityName") + "#" + get(r, "modEntityId"));
        rows.add(row("entities", entities));
        rows.add(row("recipes", countByClass((Collection<?>) call(gameRegistry, "getRecipes"))));
        rows.add(row("smelting recipes", ((Collection<?>) call(gameRegistry, "getSmelting")).size()));
        rows.add(row("fuel handlers", ((Collection<?>) call(gameRegistry, "getFuelHandlers")).size()));
        rows.add(row("recipe sorter", ((Map<?, ?>) call(cls("net.minecraftforge.oredict.RecipeSorter"), "getNames")).values()));
        Object network = get(cls("cpw.mods.fml.common.network.NetworkRegistry"), "INSTANCE");
        List<String> guis = new ArrayList<String>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) call(network, "getGuiHandlers")).entrySet())
            guis.add(e.getKey() + " -> " + e.getValue().getClass().getName());
        rows.add(row("gui handlers", guis));
        for (Map.Entry<?, ?> e : ((Map<?, ?>) call(network, "getChannels")).entrySet()) {
            Object channel = e.getValue();
            if (channel.getClass().getSimpleName().equals("SimpleNetworkWrapper"))
                rows.add(row("network messages on " + e.getKey(), call(channel, "getRegistrations")));
            else
                rows.add(row("event channel " + e.getKey(), classNames((Collection<?>) call(call(channel, "bus"), "getRegistered"))));
        }
        Class<?> forge = cls("net.minecraftforge.common.MinecraftForge");
        rows.add(row("handlers on EVENT_BUS", classNames((Collection<?>) call(get(forge, "EVENT_BUS"), "getRegistered"))));
        Object fmlBus = call(call(cls("cpw.mods.fml.common.FMLCommonHandler"), "instance"), "bus");
        rows.add(row("handlers on FML bus", classNames((Collection<?>) call(fmlBus, "getRegistered"))));
        rows.add(row("ore dictionary", Arrays.asList((String[]) call(cls("net.minecraftforge.oredict.OreDictionary"), "getOreNames"))));
        Object skills = get(cls("am2.spell.SkillManager"), "instance");
        Map<String, List<String>> parts = new TreeMap<String, List<String>>();
        for (String kind : new String[] { "shapes", "components", "modifiers", "talents" })
            parts.put(kind, new ArrayList<String>());
        for (Object name : (Collection<?>) call(skills, "getAllSkillNames")) {
            Object entry = call(skills, "getSkill", name);
            String pkg = entry.getClass().getName();
            if (pkg.startsWith("obdadex."))
                parts.get(pkg.contains(".shapes.") ? "shapes" : pkg.contains(".modifiers.") ? "modifiers" : pkg.contains(".skills.") ? "talents" : "components").add((String) name);
        }
        for (Map.Entry<String, List<String>> e : parts.entrySet()) {
            Collections.sort(e.getValue());
            rows.add(row("spell " + e.getKey(), e.getValue()));
        }
        List<String> buffs = new ArrayList<String>();
        for (Object buff : ((Map<?, ?>) call(cls("am2.buffs.BuffList"), "getRegisteredBuffs")).values())
            if (((Class<?>) buff).getName().startsWith("obdadex."))
                buffs.add(((Class<?>) buff).getSimpleName());
        rows.add(row("buffs", buffs));
        rows.add(row("compendium", ((Map<?, ?>) get(get(cls("am2.lore.ArcaneCompendium"), "instance"), "compendium")).keySet()));
        if ("CLIENT".equals(side)) {
            List<String> keys = new ArrayList<String>();
            for (Object key : (Object[]) get(get(call(cls("net.minecraft.client.Minecraft"), "func_71410_x"), "field_71474_y"), "field_74324_K"))
                if (String.valueOf(call(key, "func_151464_g")).contains("." + prefix.replace(":", ".")))
                    keys.add(call(key, "func_151464_g") + "=" + call(key, "func_151463_i"));
            rows.add(row("key bindings", keys));
        }
        rows.add(row("transformers", classNames(Launch.classLoader.getTransformers())));
        return rows;
    }

    public static String summaryText() throws Exception {
        StringBuilder sb = new StringBuilder();
        for (String[] row : summary()) {
            sb.append(row[0]).append(" (").append(row.length - 1).append("):");
            for (int i = 1; i < row.length; i++)
                sb.append(i == 1 ? " " : ", ").append(row[i]);
            sb.append('\n');
        }
        return sb.toString();
    }

    private static String modId() throws Exception {
        return (String) call(mod.getClass().getAnnotation(annotation("cpw.mods.fml.common.Mod")), "modid");
    }

    public static String[] row(String label, Object values) {
        List<String> row = new ArrayList<String>();
        row.add(label);
        if (values instanceof Iterable)
            for (Object v : (Iterable<?>) values)
                row.add(String.valueOf(v));
        else if (values != null)
            row.add(String.valueOf(values));
        return row.toArray(new String[row.size()]);
    }

    private static List<String> withPrefix(Iterable<?> names, String prefix) {
        List<String> result = new ArrayList<String>();
        for (Object n : names)
            if (String.valueOf(n).startsWith(prefix))
                result.add(String.valueOf(n));
        return result;
    }

    private static List<String> classNames(Collection<?> objects) {
        List<String> result = new ArrayList<String>();
        for (Object o : objects)
            result.add(o.getClass().getName());
        return result;
    }

    private static List<String> countByClass(Collection<?> objects) {
        Map<String, Integer> counts = new TreeMap<String, Integer>();
        for (Object o : objects) {
            Integer n = counts.get(o.getClass().getSimpleName());
            counts.put(o.getClass().getSimpleName(), n == null ? 1 : n + 1);
        }
        List<String> result = new ArrayList<String>();
        for (Map.Entry<String, Integer> e : counts.entrySet())
            result.add(e.getKey() + " x" + e.getValue());
        return result;
    }

    /** A class as the started mod sees it (loaded through the launch class loader). */
    public static Class<?> cls(String name) throws ClassNotFoundException {
        return Class.forName(name, true, Launch.classLoader);
    }

    /** Calls a method by name on an object, or a static method when target is a Class. */
    public static Object call(Object target, String name, Object... args) throws Exception {
        boolean isStatic = target instanceof Class;
        Class<?> c = isStatic ? (Class<?>) target : target.getClass();
        for (Class<?> k = c; k != null; k = k.getSuperclass())
            for (Method m : k.getDeclaredMethods())
                if (m.getName().equals(name) && fits(m.getParameterTypes(), args) && Modifier.isStatic(m.getModifiers()) == isStatic) {
                    m.setAccessible(true);
                    return m.invoke(isStatic ? null : target, args);
                }
        for (Class<?> i : c.getInterfaces())
            for (Method m : i.getMethods())
                if (m.getName().equals(name) && fits(m.getParameterTypes(), args)) {
                    m.setAccessible(true);
                    return m.invoke(target, args);
                }
        throw new NoSuchMethodException(c.getName() + "." + name);
    }

    /** Reads a field by name of an object, or a static field when target is a Class. */
    public static Object get(Object target, String name) throws Exception {
        boolean isStatic = target instanceof Class;
        for (Class<?> k = isStatic ? (Class<?>) target : target.getClass(); k != null; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(isStatic ? null : target);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static void set(Object target, String name, Object value) throws Exception {
        Field f = target.getClass().getField(name);
        f.set(target, value);
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length)
            return false;
        for (int i = 0; i < types.length; i++) {
            if (args[i] == null)
                continue;
            Class<?> t = types[i].isPrimitive() ? box(types[i]) : types[i];
            if (!t.isInstance(args[i]))
                return false;
        }
        return true;
    }

    private static Class<?> box(Class<?> primitive) {
        if (primitive == int.class)
            return Integer.class;
        if (primitive == boolean.class)
            return Boolean.class;
        if (primitive == long.class)
            return Long.class;
        if (primitive == float.class)
            return Float.class;
        if (primitive == double.class)
            return Double.class;
        if (primitive == byte.class)
            return Byte.class;
        if (primitive == short.class)
            return Short.class;
        return Character.class;
    }
}
