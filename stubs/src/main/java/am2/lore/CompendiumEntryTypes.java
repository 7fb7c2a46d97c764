// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.lore;

public class CompendiumEntryTypes {
    public static final CompendiumEntryTypes instance = new CompendiumEntryTypes();

    public final CompendiumEntryType GUIDE = new CompendiumEntryType("guides", "guide", false);
    public final CompendiumEntryType MECHANIC = new CompendiumEntryType("mechanics", "mechanic", false);
    public final CompendiumEntryType ITEM = new CompendiumEntryType("items", "item", false);
    public final CompendiumEntryType BLOCK = new CompendiumEntryType("blocks", "block", false);
    public final CompendiumEntryType SPELL = new CompendiumEntryType("spells", "spell", false);
    public final CompendiumEntryType TALENT = new CompendiumEntryType("talents", "talent", false);
    public final CompendiumEntryType MOB = new CompendiumEntryType("mobs", "mob", false);
    public final CompendiumEntryType BOSS = new CompendiumEntryType("bosses", "boss", true);
    public final CompendiumEntryType RITUAL = new CompendiumEntryType("rituals", "ritual", false);

    private final CompendiumEntryType[] all = {GUIDE, MECHANIC, ITEM, BLOCK, SPELL, TALENT, MOB, BOSS, RITUAL};

    public static CompendiumEntryType getForSection(String category, String node) {
        for (CompendiumEntryType t : instance.all) {
            if (t.getCategoryName().equals(category) && t.getNodeName().equals(node)) return t;
        }
        return null;
    }
}
