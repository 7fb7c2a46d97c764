// Stand-in for thaumcraft.api.crafting.IArcaneRecipe: only the members this mod uses.
package thaumcraft.api.crafting;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import thaumcraft.api.aspects.AspectList;

public interface IArcaneRecipe {
    boolean matches(IInventory inventory, World world, EntityPlayer player);

    ItemStack getCraftingResult(IInventory inventory);

    ItemStack getRecipeOutput();

    AspectList getAspects();

    String getResearch();
}
