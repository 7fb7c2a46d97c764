/*
 * Removes the dye from an IItemDyeable item. The grid must hold exactly two stacks, the first
 * dyeable found and one other, and the other must match the dyeable's bleach in item and damage.
 * The result is a one-item copy with the colour removed. Matching comes from RecipeGridResult, so
 * the grid matches exactly when this returns a stack.
 */
package obdadex.am2playground.crafts.recipes;

import obdadex.am2playground.api.interfaces.IItemDyeable;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;

/**
 * One dyed IItemDyeable stack plus its bleach gives the stack with the dye removed.
 */
public class RecipeUnDyeable extends RecipeGridResult {
    @Override
    public ItemStack func_77572_b(InventoryCrafting inv) {
        ItemStack dyeable = null;
        ItemStack other = null;
        for (int i = 0; i < inv.func_70302_i_(); i++) {
            ItemStack stack = inv.func_70301_a(i);
            if (stack == null)
                continue;
            // A second dyeable stack becomes the other stack, so it can pass only if it is itself
            // the bleach.
            if (dyeable == null && stack.func_77973_b() instanceof IItemDyeable) {
                dyeable = stack;
            } else if (other == null) {
                other = stack;
            } else {
                return null;
            }
        }
        if (dyeable == null || other == null)
            return null;
        IItemDyeable item = (IItemDyeable) dyeable.func_77973_b();
        ItemStack bleach = item.getBleach(dyeable);
        // The bleach's stack size and NBT are not compared.
        if (!item.isDyed(dyeable) || bleach == null || bleach.func_77973_b() != other.func_77973_b()
                || bleach.func_77960_j() != other.func_77960_j())
            return null;
        ItemStack result = single(dyeable);
        item.removeDyedColor(result);
        return result;
    }
}
