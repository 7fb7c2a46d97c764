// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.lore;

public class CompendiumUnlockHandler {
    public static boolean unlockEntry(String id) {
        return ArcaneCompendium.instance.unlockEntry(id);
    }
}
