/*
 * A Thaumcraft research entry that can show a bracketed tag before its text, and that also lists
 * itself as clueless when marked lost. setTag returns the item, so it chains like the parent's
 * setters.
 */
package obdadex.am2playground.compat.thaumcraft.researches;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.research.ResearchItem;

/**
 * A research whose text starts with its integration tag, e.g. "[AM2PG][TTKami]". Lost researches
 * are also listed as clueless.
 */
public class PGResearchItem extends ResearchItem {

    /**
     * Null until setTag runs; while null the text is left as the parent gives it.
     */
    private String tag;

    public PGResearchItem(String key, String category) {
        super(key, category);
    }

    public PGResearchItem(String key, String category, AspectList tags, int col, int row, int complexity,
                          ResourceLocation icon) {
        super(key, category, tags, col, row, complexity, icon);
    }

    public PGResearchItem(String key, String category, AspectList tags, int col, int row, int complexity,
                          ItemStack icon) {
        super(key, category, tags, col, row, complexity, icon);
    }

    public PGResearchItem setTag(String tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public String getText() {
        // For example, tag "AM2PG" and text "Foo" give "[AM2PG] Foo".
        return tag == null ? super.getText() : "[" + tag + "] " + super.getText();
    }

    @Override
    public ResearchItem setLost() {
        // Listed as clueless first, then the parent's result is returned so chained calls still
        // work.
        PGResearches.putResearchInClueless(this);
        return super.setLost();
    }
}
