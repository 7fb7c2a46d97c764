package obdadex.am2playground.crafts.recipes;

import obdadex.am2playground.compat.thaumcraft.PGThaumcraftCompat;
import obdadex.am2playground.items.wands.foci.ItemFocusSpell;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;

/**
 * The reverse of RecipeFocusAddSpell: a focus holding a spell, alone in the grid, gives the empty
 * focus. The spell comes back as the focus's container item.
 */
public class RecipeFocusRemoveSpell extends RecipeGridResult {
    @Override
    public ItemStack func_77572_b(InventoryCrafting inv) {
        ItemStack focus = null;
        for (int i = 0; i < inv.func_70302_i_(); i++) {
            ItemStack stack = inv.func_70301_a(i);
            if (stack != null) {
                if (focus != null || stack.func_77973_b() != PGThaumcraftCompat.focusSpell || !ItemFocusSpell.hasSpell(stack))
                    return null;
                focus = stack;
            }
        }
        if (focus == null)
            return null;
        ItemStack copy = single(focus);
        ItemFocusSpell.removeSpell(copy);
        return copy;
    }
}
