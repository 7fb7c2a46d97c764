/*
 * Puts a spell into an empty spell focus from Thaumcraft integration as a shapeless recipe.
 * Matching requires exactly one empty focus and one spell item, and nothing else in the grid.
 * Crafting scans the grid again and returns a copy of the focus holding that spell.
 */
package obdadex.am2playground.crafts.recipes;

import obdadex.am2playground.compat.thaumcraft.PGThaumcraftCompat;
import obdadex.am2playground.items.wands.foci.ItemFocusSpell;

import am2.api.spell.ItemSpellBase;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;

public class RecipeFocusAddSpell implements IRecipe {
    @Override
    public boolean func_77569_a(InventoryCrafting inv, World world) {
        boolean foundFocus = false;
        boolean foundSpell = false;
        for (int i = 0; i < inv.func_70302_i_(); i++) {
            ItemStack stack = inv.func_70301_a(i);
            if (stack != null) {
                // A focus already holding a spell is not taken as the focus. Any second focus,
                // second spell or other item makes the whole match fail.
                if (!foundFocus && stack.func_77973_b() == PGThaumcraftCompat.focusSpell
                        && !ItemFocusSpell.hasSpell(stack)) {
                    foundFocus = true;
                } else if (!foundSpell && stack.func_77973_b() instanceof ItemSpellBase) {
                    foundSpell = true;
                } else {
                    return false;
                }
            }
        }
        return foundFocus && foundSpell;
    }

    @Override
    public ItemStack func_77572_b(InventoryCrafting inv) {
        ItemStack focus = null;
        ItemStack spell = null;
        for (int i = 0; i < inv.func_70302_i_(); i++) {
            ItemStack stack = inv.func_70301_a(i);
            if (stack != null) {
                // This scan trusts the earlier match: any non-focus stack is taken as the spell,
                // and a later stack replaces an earlier one.
                if (stack.func_77973_b() == PGThaumcraftCompat.focusSpell) {
                    focus = stack;
                } else {
                    spell = stack;
                }
            }
        }
        // hasSpell is checked again because crafting can be called without a prior successful
        // match.
        if (focus != null && spell != null && !ItemFocusSpell.hasSpell(focus)) {
            // Working on a copy leaves the grid's focus untouched for the normal consumption of
            // ingredients.
            ItemStack copy = focus.func_77946_l();
            ItemFocusSpell.addSpell(copy, spell);
            return copy;
        }
        return null;
    }

    @Override
    public int func_77570_a() {
        return 10;
    }

    @Override
    public ItemStack func_77571_b() {
        // There is no fixed output, since the result depends on the spell supplied.
        return null;
    }
}
