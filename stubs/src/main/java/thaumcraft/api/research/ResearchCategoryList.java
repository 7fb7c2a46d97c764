// Stand-in for thaumcraft.api.research.ResearchCategoryList: only the members this mod uses.
package thaumcraft.api.research;

import java.util.LinkedHashMap;

import net.minecraft.util.ResourceLocation;

public class ResearchCategoryList {

    public ResourceLocation icon;
    public ResourceLocation background;
    public LinkedHashMap<String, ResearchItem> research = new LinkedHashMap<String, ResearchItem>();

    public ResearchCategoryList(ResourceLocation icon, ResourceLocation background) {
        this.icon = icon;
        this.background = background;
    }
}
