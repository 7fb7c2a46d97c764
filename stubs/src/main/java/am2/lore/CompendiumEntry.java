// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.lore;

import am2.guis.GuiArcaneCompendium;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;
import java.util.ArrayList;
import net.minecraft.item.ItemStack;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class CompendiumEntry implements Comparable<CompendiumEntry> {
    protected final CompendiumEntryType type;
    protected String id = "";
    protected String name = "";
    protected String description = "";
    protected int order = -1;
    protected boolean isLocked = true;
    protected boolean isNew = true;
    protected CompendiumEntry parent;
    protected final ArrayList<String> relatedItems = new ArrayList<String>();
    public final ArrayList<CompendiumEntry> subItems = new ArrayList<CompendiumEntry>();

    public CompendiumEntry(CompendiumEntryType type) {
        this.type = type;
    }

    public void parse(Node node) {
        Node n = node.getAttributes().getNamedItem("id");
        id = n != null ? n.getNodeValue() : "unknown";
        n = node.getAttributes().getNamedItem("order");
        order = n != null ? Integer.parseInt(n.getNodeValue()) : -1;
        n = node.getAttributes().getNamedItem("unlocked");
        isLocked = n == null || !Boolean.parseBoolean(n.getNodeValue());
        n = node.getAttributes().getNamedItem("new");
        isNew = n == null || Boolean.parseBoolean(n.getNodeValue());
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node sub = children.item(i);
            String nodeName = sub.getNodeName();
            if (nodeName.equals("name")) {
                name = sub.getTextContent();
            } else if (nodeName.equals("desc")) {
                description = sub.getTextContent();
            } else if (nodeName.equals("relatedEntries")) {
                for (String s : sub.getTextContent().split(",")) relatedItems.add(s.trim());
            } else if (nodeName.equals("subitem")) {
                CompendiumEntry subitem = type.createCompendiumEntry(sub);
                subitem.setParent(this);
                subItems.add(subitem);
                ArcaneCompendium.instance.addAlias(subitem.getID(), getID());
            }
        }
        parseEx(node);
    }

    protected abstract void parseEx(Node node);

    @SideOnly(Side.CLIENT)
    protected abstract GuiArcaneCompendium getCompendiumGui(String searchID, int meta);

    public abstract ItemStack getRepresentItemStack(String searchID, int meta);

    public String getID() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public CompendiumEntryType getType() {
        return type;
    }

    public boolean isLocked() {
        return parent != null ? parent.isLocked() : isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public boolean isNew() {
        return isNew;
    }

    public CompendiumEntry getParent() {
        return parent;
    }

    public void setParent(CompendiumEntry parent) {
        this.parent = parent;
    }

    public boolean hasSubItems() {
        return !subItems.isEmpty();
    }

    public CompendiumEntry[] getSubItems() {
        return subItems.toArray(new CompendiumEntry[0]);
    }

    public String[] getRelatedItems() {
        return relatedItems.toArray(new String[0]);
    }

    @Override
    public int compareTo(CompendiumEntry other) {
        if (order != other.order) return order < other.order ? -1 : 1;
        return name.compareTo(other.name);
    }
}
