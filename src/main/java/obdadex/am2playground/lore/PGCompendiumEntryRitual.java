/*
 * Builds a ritual compendium entry from an XML node: base attributes and child elements first,
 * then an optional trigger child that ties the entry to a registered ritual. Subitems nest
 * recursively. Each becomes either a stock ritual entry or another instance of this class,
 * receives this entry as parent through a cached reflective call, and is aliased to this entry's
 * ID. On the client, the trigger decides whether the page shows a ritual shape.
 */
package obdadex.am2playground.lore;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.rituals.PGRituals;
import obdadex.am2playground.rituals.Ritual;

import am2.guis.GuiArcaneCompendium;
import am2.lore.ArcaneCompendium;
import am2.lore.CompendiumEntry;
import am2.lore.CompendiumEntryTypes;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.lang.reflect.Method;

import net.minecraft.item.ItemStack;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Ritual compendium entry that allows to define more info about rituals.
 *
 * @see #parseEx(Node) for more details.
 */
public class PGCompendiumEntryRitual extends CompendiumEntry {
    /**
     * Reflective handle to CompendiumEntry's declared setParent, looked up on first use and then
     * reused.
     */
    private static Method setParent;
    protected String    trigger;


    public PGCompendiumEntryRitual(Node node) {
        super(CompendiumEntryTypes.instance.RITUAL);
        parse(node);
    }

    @Override
    public void parse(Node node) {
        // Missing attributes fall back to ID "unknown", order -1, locked and new. Only an unlocked
        // value that parses as true unlocks, so unlocked="yes" stays locked.
        Node n = node.getAttributes().getNamedItem("id");
        this.id = (n != null) ? n.getNodeValue() : "unknown";
        n = node.getAttributes().getNamedItem("order");
        this.order = (n != null) ? Integer.parseInt(n.getNodeValue()) : -1;
        n = node.getAttributes().getNamedItem("unlocked");
        this.isLocked = n == null || !Boolean.parseBoolean(n.getNodeValue());
        n = node.getAttributes().getNamedItem("new");
        this.isNew = n == null || Boolean.parseBoolean(n.getNodeValue());

        NodeList l = node.getChildNodes();
        for (int i = 0; i < l.getLength(); ++i) {
            Node sub = l.item(i);
            String nodeName = sub.getNodeName();
            if (nodeName.equals("name")) {
                this.name = sub.getTextContent();
            } else if (nodeName.equals("desc")) {
                this.description = sub.getTextContent();
            } else if (nodeName.equals("relatedEntries")) {
                String[] items = sub.getTextContent().split(",");
                for (String s : items) {
                    this.relatedItems.add(s.trim());
                }
            }else if(nodeName.equals("subitem")){
                CompendiumEntry subitem;
                // A subitem with an "old" attribute of any value is built by the stock ritual
                // type; any other recurses here and may carry its own trigger.
                if(isOldEntry(sub)){
                    subitem = CompendiumEntryTypes.instance.RITUAL.createCompendiumEntry(sub);
                }else{
                    subitem = new PGCompendiumEntryRitual(sub);
                }
                setParent(subitem,this);
                this.subItems.add(subitem);
                ArcaneCompendium.instance.addAlias(subitem.getID(),this.getID());
            }
        }
        parseEx(node);
    }

    public static void setParent(CompendiumEntry parent,CompendiumEntry child){
        try {
            if (setParent == null) {
                setParent = CompendiumEntry.class.getDeclaredMethod("setParent", CompendiumEntry.class);
                setParent.setAccessible(true);
            }
            // Calls setParent on the first argument, with the second as its parameter; parse
            // passes the subitem first, so the subitem receives this entry. Any failure is only
            // logged.
            setParent.invoke(parent, child);
        }catch (Exception ignored){
            AM2PG.LOG.error("Can't add parent "+parent+" to entry "+child);
        }
    }

    public static boolean isOldEntry(Node node){
        return node.getAttributes().getNamedItem("old") != null;
    }

    /** Reads the optional {@code trigger} child, which names the ritual
     * to open in the compendium.
     * <br/><br/>
     * How to create entry in lore-entries.xml:<pre>
     * {@code <desc></desc>
     * <trigger>inscription</trigger>}</pre> */
    protected void parseEx(Node n){
        NodeList l = n.getChildNodes();
        for (int i = 0; i < l.getLength(); ++i) {
            Node c = l.item(i);
            if(c.getNodeName().equals("trigger")){
                this.trigger = c.getTextContent().trim();
            }
        }
    }

    @SideOnly(Side.CLIENT)
    protected GuiArcaneCompendium getCompendiumGui(String ID, int unused) {
        // A trigger naming no ritual known to PGRituals gets the same plain page as no trigger.
        if (trigger != null) {
            Ritual ritual = PGRituals.getRitual(trigger);
            if (ritual != null) {
                return new GuiArcaneCompendium(ID, ritual.getRitualShape(), ritual);
            }
        }
        return new GuiArcaneCompendium(ID);
    }

    public ItemStack getRepresentItemStack(String ID, int unused){
        return null;
    }

}
