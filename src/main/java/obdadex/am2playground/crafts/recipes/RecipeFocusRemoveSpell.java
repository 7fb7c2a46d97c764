package obdadex.am2playground.crafts.recipes;

import obdadex.am2playground.compat.thaumcraft.PGThaumcraftCompat;
import obdadex.am2playground.items.wands.foci.ItemFocusSpell;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;

/**
 * The reverse of RecipeFocusAddSpell: a focus holding a spell, alone in the grid, gives the empty
 * focus. The spell comes back as the focus's container item.
 */
public class RecipeFocusRemoveSpell implements IRecipe {
    @Override
    public boolean func_77569_a(InventoryCrafting inv, World world) {
        return func_77572_b(inv) != null;
    }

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
        ItemStack copy = focus.func_77946_l();
        copy.field_77994_a = 1;
        ItemFocusSpell.removeSpell(copy);
        return copy;
    }

    @Override
    public int func_77570_a() {
        return 10;
    }

    @Override
    public ItemStack func_77571_b() {
        return null;
    }
}
