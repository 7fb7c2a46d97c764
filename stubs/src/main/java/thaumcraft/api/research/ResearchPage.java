// Stand-in for thaumcraft.api.research.ResearchPage: only the members this mod uses.
package thaumcraft.api.research;

import net.minecraft.item.crafting.IRecipe;

import thaumcraft.api.crafting.IArcaneRecipe;
import thaumcraft.api.crafting.InfusionEnchantmentRecipe;
import thaumcraft.api.crafting.InfusionRecipe;

public class ResearchPage {

    public enum PageType {
        TEXT, NORMAL_CRAFTING, ARCANE_CRAFTING, INFUSION_CRAFTING, INFUSION_ENCHANTMENT
    }

    public PageType type;
    public String text;
    public Object recipe;

    public ResearchPage(String text) {
        this.type = PageType.TEXT;
        this.text = text;
    }

    public ResearchPage(IRecipe recipe) {
        this.type = PageType.NORMAL_CRAFTING;
        this.recipe = recipe;
    }

    public ResearchPage(IArcaneRecipe recipe) {
        this.type = PageType.ARCANE_CRAFTING;
        this.recipe = recipe;
    }

    public ResearchPage(InfusionRecipe recipe) {
        this.type = PageType.INFUSION_CRAFTING;
        this.recipe = recipe;
    }

    public ResearchPage(InfusionEnchantmentRecipe recipe) {
        this.type = PageType.INFUSION_ENCHANTMENT;
        this.recipe = recipe;
    }
}
