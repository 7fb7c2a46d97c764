// Stand-in for thaumcraft.api.crafting.ShapelessArcaneRecipe: only the members this mod uses.
package thaumcraft.api.crafting;

import java.util.ArrayList;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import thaumcraft.api.aspects.AspectList;

public class ShapelessArcaneRecipe implements IArcaneRecipe {

    public ItemStack output;
    public ArrayList<Object> input = new ArrayList<Object>();
    public AspectList aspects;
    public String research;

    public ShapelessArcaneRecipe(String research, ItemStack result, AspectList aspects, Object... recipe) {
        this.research = research;
        this.output = result == null ? null : result.func_77946_l();
        this.aspects = aspects;
        for (Object in : recipe)
            input.add(ShapedArcaneRecipe.toInput(in));
    }

    /**
     * World and player are ignored here, so research goes unchecked, unlike Thaumcraft, which
     * fails the match for a player without the recipe's research.
     */
    @Override
    public boolean matches(IInventory inventory, World world, EntityPlayer player) {
        ArrayList<Object> needed = new ArrayList<Object>(input);
        for (int i = 0; i < 9 && i < inventory.func_70302_i_(); i++) {
            ItemStack slot = inventory.func_70301_a(i);
            if (slot == null)
                continue;
            boolean found = false;
            for (int j = 0; j < needed.size() && !found; j++)
                if (ShapedArcaneRecipe.matchesInput(needed.get(j), slot)) {
                    needed.remove(j);
                    found = true;
                }
            if (!found)
                return false;
        }
        return needed.isEmpty();
    }

    @Override
    public ItemStack getCraftingResult(IInventory inventory) {
        return output == null ? null : output.func_77946_l();
    }

    @Override
    public ItemStack getRecipeOutput() {
        return output;
    }

    @Override
    public AspectList getAspects() {
        return aspects;
    }

    @Override
    public String getResearch() {
        return research;
    }
}
