// Stand-in for thaumcraft.api.crafting.InfusionRecipe: only the members this mod uses.
package thaumcraft.api.crafting;

import net.minecraft.item.ItemStack;

import thaumcraft.api.aspects.AspectList;

public class InfusionRecipe {

    public AspectList aspects;
    public String research;
    public ItemStack recipeInput;
    public ItemStack[] components;
    public Object recipeOutput;
    public int instability;

    public InfusionRecipe(String research, Object output, int instability, AspectList aspects, ItemStack input, ItemStack[] recipe) {
        this.research = research;
        this.recipeOutput = output;
        this.instability = instability;
        this.aspects = aspects;
        this.recipeInput = input;
        this.components = recipe == null ? new ItemStack[0] : recipe;
    }
}
