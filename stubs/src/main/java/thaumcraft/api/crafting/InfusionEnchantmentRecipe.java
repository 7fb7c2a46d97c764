// Stand-in for thaumcraft.api.crafting.InfusionEnchantmentRecipe: only the members this mod uses.
package thaumcraft.api.crafting;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.item.ItemStack;

import thaumcraft.api.aspects.AspectList;

public class InfusionEnchantmentRecipe {

    public AspectList aspects;
    public String research;
    public ItemStack[] components;
    public Enchantment enchantment;
    public int instability;

    public InfusionEnchantmentRecipe(String research, Enchantment enchantment, int instability, AspectList aspects, ItemStack[] recipe) {
        this.research = research;
        this.enchantment = enchantment;
        this.instability = instability;
        this.aspects = aspects;
        this.components = recipe;
    }
}
