// Stand-in for thaumcraft.api.research.ResearchCategories: only the members this mod uses.
package thaumcraft.api.research;

import java.util.LinkedHashMap;

import net.minecraft.util.ResourceLocation;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;

public class ResearchCategories {

    public static LinkedHashMap<String, ResearchCategoryList> researchCategories = new LinkedHashMap<String, ResearchCategoryList>();

    static {
        // This stub starts with an ARTIFICE category holding INFUSIONENCHANTMENT, while the API
        // class starts empty and Thaumcraft registers its own research into it.
        registerCategory("ARTIFICE", null, null);
        new ResearchItem("INFUSIONENCHANTMENT", "ARTIFICE", new AspectList().add(Aspect.MAGIC, 3), 0, 0, 2, (ResourceLocation) null)
                .setPages(new ResearchPage("tc.research_page.INFUSIONENCHANTMENT.1")).registerResearchItem();
    }

    public static void registerCategory(String key, ResourceLocation icon, ResourceLocation background) {
        if (!researchCategories.containsKey(key))
            researchCategories.put(key, new ResearchCategoryList(icon, background));
    }

    public static ResearchCategoryList getResearchList(String key) {
        return researchCategories.get(key);
    }

    public static ResearchItem getResearch(String key) {
        for (ResearchCategoryList list : researchCategories.values()) {
            ResearchItem item = list.research.get(key);
            if (item != null)
                return item;
        }
        return null;
    }
}
