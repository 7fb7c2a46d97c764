// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.armor.infusions;

import am2.api.items.armor.IArmorImbuement;

import java.util.LinkedHashMap;
import java.util.Map;

public class ImbuementRegistry {
    public static final ImbuementRegistry instance = new ImbuementRegistry();
    private final Map<String, IArmorImbuement> imbuements = new LinkedHashMap<String, IArmorImbuement>();

    public void registerImbuement(IArmorImbuement imbuement) {
        imbuements.put(imbuement.getID(), imbuement);
    }

    public IArmorImbuement getImbuementByID(String id) {
        return imbuements.get(id);
    }
}
