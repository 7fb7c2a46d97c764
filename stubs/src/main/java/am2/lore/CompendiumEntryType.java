// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.lore;

import org.w3c.dom.Node;

public class CompendiumEntryType {
    private final String categoryName;
    private final String nodeName;
    private final boolean boss;

    public CompendiumEntryType(String categoryName, String nodeName, boolean boss) {
        this.categoryName = categoryName;
        this.nodeName = nodeName;
        this.boss = boss;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getNodeName() {
        return nodeName;
    }

    public CompendiumEntry createCompendiumEntry(Node node) {
        CompendiumEntry entry = boss ? new CompendiumEntryBoss() : new CompendiumEntrySimple(this);
        entry.parse(node);
        return entry;
    }
}
