// Stand-in for thaumcraft.api.research.ResearchItem: only the members this mod uses.
package thaumcraft.api.research;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;

public class ResearchItem {

    public final String key;
    public final String category;
    public final AspectList tags;
    public String[] parents;
    public String[] parentsHidden;
    public String[] siblings;
    public final int displayColumn;
    public final int displayRow;
    public final ItemStack icon_item;
    public final ResourceLocation icon_resource;
    public final int complexity;
    private boolean isSpecial, isSecondary, isRound, isHidden, isConcealed, isAutoUnlock, isLost;
    private ResearchPage[] pages;
    private ItemStack[] itemTriggers;
    private Aspect[] aspectTriggers;

    public ResearchItem(String key, String category) {
        this(key, category, new AspectList(), 0, 0, 0, (ItemStack) null, null);
    }

    public ResearchItem(String key, String category, AspectList tags, int col, int row, int complexity, ResourceLocation icon) {
        this(key, category, tags, col, row, complexity, null, icon);
    }

    public ResearchItem(String key, String category, AspectList tags, int col, int row, int complexity, ItemStack icon) {
        this(key, category, tags, col, row, complexity, icon, null);
    }

    private ResearchItem(String key, String category, AspectList tags, int col, int row, int complexity, ItemStack item, ResourceLocation resource) {
        this.key = key;
        this.category = category;
        this.tags = tags == null ? new AspectList() : tags;
        this.displayColumn = col;
        this.displayRow = row;
        this.complexity = Math.max(1, Math.min(3, complexity));
        this.icon_item = item;
        this.icon_resource = resource;
    }

    public ResearchItem registerResearchItem() {
        ResearchCategories.registerCategory(category, null, null);
        ResearchCategories.getResearchList(category).research.put(key, this);
        return this;
    }

    public ResearchItem setSpecial() { isSpecial = true; return this; }
    public ResearchItem setSecondary() { isSecondary = true; return this; }
    public ResearchItem setRound() { isRound = true; return this; }
    public ResearchItem setHidden() { isHidden = true; return this; }
    public ResearchItem setConcealed() { isConcealed = true; return this; }
    public ResearchItem setAutoUnlock() { isAutoUnlock = true; return this; }
    public ResearchItem setLost() { isLost = true; return this; }

    public ResearchItem setParents(String... parents) { this.parents = parents; return this; }
    public ResearchItem setParentsHidden(String... parents) { this.parentsHidden = parents; return this; }
    public ResearchItem setSiblings(String... siblings) { this.siblings = siblings; return this; }
    public ResearchItem setPages(ResearchPage... pages) { this.pages = pages; return this; }
    public ResearchItem setItemTriggers(ItemStack... triggers) { this.itemTriggers = triggers; return this; }
    public ResearchItem setAspectTriggers(Aspect... triggers) { this.aspectTriggers = triggers; return this; }

    public ResearchPage[] getPages() { return pages; }
    public String getText() { return StatCollector.func_74838_a("tc.research_text." + key); }
    public ItemStack[] getItemTriggers() { return itemTriggers; }
    public Aspect[] getAspectTriggers() { return aspectTriggers; }

    public boolean isSpecial() { return isSpecial; }
    public boolean isSecondary() { return isSecondary; }
    public boolean isRound() { return isRound; }
    public boolean isHidden() { return isHidden; }
    public boolean isConcealed() { return isConcealed; }
    public boolean isAutoUnlock() { return isAutoUnlock; }
    public boolean isLost() { return isLost; }
}
