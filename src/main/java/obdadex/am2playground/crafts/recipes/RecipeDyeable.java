/*
 * Dyes an IItemDyeable item as leather armour is dyed. matches scans the grid for exactly one
 * dyeable stack and at least one dye, with nothing else. The result method scans the grid again
 * and averages the red, green and blue of every dye and of the item's existing colour, if it has
 * one. It then rescales that average by the parts' mean brightness and writes the colour into a
 * one-item copy of the dyeable.
 */
package obdadex.am2playground.crafts.recipes;

import obdadex.am2playground.api.interfaces.IItemDyeable;

import net.minecraft.init.Items;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemDye;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * One IItemDyeable stack plus dyes gives the stack with the dyes mixed into its colour, in the
 * way leather armour is dyed.
 */
public class RecipeDyeable extends RecipeGridResult {
    /**
     * Replaces the parent's check, which would build the result. A second dyeable stack fails the
     * dye test and so rejects the grid.
     */
    @Override
    public boolean func_77569_a(InventoryCrafting inv, World world) {
        ItemStack dyeable = null;
        boolean foundDye = false;
        for (int i = 0; i < inv.func_70302_i_(); i++) {
            ItemStack stack = inv.func_70301_a(i);
            if (stack != null) {
                if (dyeable == null && stack.func_77973_b() instanceof IItemDyeable) {
                    dyeable = stack;
                } else if (stack.func_77973_b() == Items.field_151100_aR) {
                    foundDye = true;
                } else {
                    return false;
                }
            }
        }
        return dyeable != null && foundDye;
    }

    @Override
    public ItemStack func_77572_b(InventoryCrafting inv) {
        ItemStack result = null;
        // Running sums of each channel and of each part's brightest channel, over count parts.
        int[] rgb = new int[3];
        int brightness = 0;
        int count = 0;
        for (int i = 0; i < inv.func_70302_i_(); i++) {
            ItemStack stack = inv.func_70301_a(i);
            if (stack == null)
                continue;
            int color;
            if (stack.func_77973_b() instanceof IItemDyeable) {
                // A second dyeable stack gives no result.
                if (result != null)
                    return null;
                result = single(stack);
                // An undyed stack adds nothing of its own to the mix.
                if (!((IItemDyeable) result.func_77973_b()).isDyed(result))
                    continue;
                color = ((IItemDyeable) result.func_77973_b()).getDyedColor(result);
            } else if (stack.func_77973_b() == Items.field_151100_aR) {
                // The damage value, masked to 0–15, picks the dye's colour from the dye colour
                // table.
                color = ItemDye.field_150922_c[stack.func_77960_j() & 15];
            } else {
                return null;
            }
            int r = color >> 16 & 255, g = color >> 8 & 255, b = color & 255;
            brightness += Math.max(r, Math.max(g, b));
            rgb[0] += r;
            rgb[1] += g;
            rgb[2] += b;
            count++;
        }
        if (result == null || count == 0)
            return null;
        // Example: dyes 0xFF0000 and 0x0000FF average to (127, 0, 127) with brightness 255, so the
        // scale is 255/127 and the mix comes out near 0xFF00FF.
        int r = rgb[0] / count, g = rgb[1] / count, b = rgb[2] / count;
        // Scaled so that the brightest channel keeps the parts' average brightness.
        float scale = (float) brightness / count / Math.max(1, Math.max(r, Math.max(g, b)));
        r = (int) (r * scale);
        g = (int) (g * scale);
        b = (int) (b * scale);
        ((IItemDyeable) result.func_77973_b()).setDyedColor(result, (r << 16) + (g << 8) + b);
        return result;
    }
}
