// Stand-in for Tinkers' Construct: material render mappings.
package tconstruct.library.client;

import java.util.HashMap;
import java.util.Map;

public class TConstructClientRegistry {
    public static final Map<Integer, String> materialRenderMappings = new HashMap<Integer, String>();

    public static void addMaterialRenderMapping(int materialID, String domain, String renderName, boolean useDefaultFolder) {
        materialRenderMappings.put(materialID, domain + ":" + (useDefaultFolder ? "parts/" : "") + renderName);
    }
}
