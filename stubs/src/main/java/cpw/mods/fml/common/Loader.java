// Stand-in for FML 1.7.10: only the members this mod uses.
package cpw.mods.fml.common;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Loader {
    private static final Loader INSTANCE = new Loader();
    private final Map<String, ModContainer> mods = new LinkedHashMap<String, ModContainer>();
    private File configDir;
    private String activeModId = "minecraft";

    public static Loader instance() {
        return INSTANCE;
    }

    public static boolean isModLoaded(String modname) {
        return INSTANCE.mods.containsKey(modname);
    }

    public Map<String, ModContainer> getIndexedModList() {
        return Collections.unmodifiableMap(mods);
    }

    public File getConfigDir() {
        return configDir;
    }

    public void setConfigDir(File dir) {
        configDir = dir;
    }

    public String activeModId() {
        return activeModId;
    }

    public void setActiveModId(String modId) {
        activeModId = modId;
    }

    public void addMod(final String modid, final String name, final String version) {
        mods.put(modid, new ModContainer() {
            public String getModId() { return modid; }
            public String getName() { return name; }
            public String getVersion() { return version; }
            public String toString() { return modid + "@" + version; }
        });
    }
}
