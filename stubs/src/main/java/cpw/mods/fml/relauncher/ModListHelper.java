// Stand-in for FML 1.7.10: only the members this mod uses.
package cpw.mods.fml.relauncher;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ModListHelper {
    public static final Map<String, File> additionalMods = new HashMap<String, File>();
}
