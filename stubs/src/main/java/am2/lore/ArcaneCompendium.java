// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.lore;

import am2.api.events.RegisterCompendiumEntries;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraftforge.common.MinecraftForge;

public class ArcaneCompendium {
    public static final ArcaneCompendium instance = new ArcaneCompendium();

    public final Map<String, CompendiumEntry> compendium = new LinkedHashMap<String, CompendiumEntry>();
    private final Map<String, String> aliases = new HashMap<String, String>();

    public void init() {
        MinecraftForge.EVENT_BUS.post(new RegisterCompendiumEntries());
    }

    public void addAlias(String alias, String id) {
        aliases.put(alias, id);
    }

    public CompendiumEntry getEntry(String id) {
        CompendiumEntry entry = compendium.get(id);
        if (entry != null) return entry;
        String target = aliases.get(id);
        if (target == null) return null;
        CompendiumEntry parent = compendium.get(target);
        if (parent == null) return null;
        for (CompendiumEntry sub : parent.subItems) {
            if (id.equals(sub.getID())) return sub;
        }
        return parent;
    }

    public boolean unlockEntry(String id) {
        CompendiumEntry entry = getEntry(id);
        if (entry == null) return false;
        entry.setLocked(false);
        return true;
    }
}
