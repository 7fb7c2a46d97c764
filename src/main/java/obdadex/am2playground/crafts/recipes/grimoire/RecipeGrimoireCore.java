/*
 * Sets a grimoire's core through a shapeless recipe of one grimoire and one core item. A core item
 * is a rune with metadata 17 to 19 or the white infinity orb resource. isCore filters stacks while
 * matching, and getCore maps the stack to its core value when crafting. The result is a single
 * copy of the grimoire with that core set.
 */
package obdadex.am2playground.crafts.recipes.grimoire;

import obdadex.am2playground.api.interfaces.IGrimoireCore;
import obdadex.am2playground.items.ItemGrimoire;
import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;

import am2.items.ItemRune;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;

public class RecipeGrimoireCore implements IRecipe {
    /**
     * Rune metadata 17, 18 and 19 give BLUE, GREEN and RED; other rune metadata and unmatched
     * items give null. For example, a rune at metadata 18 returns GREEN.
     */
    public static ItemGrimoire.EnumGrimoireCores getCore(ItemStack stack) {
        if (stack.func_77973_b() instanceof ItemRune) {
            switch (stack.func_77960_j()) {
                case 17:
                    return ItemGrimoire.EnumGrimoireCores.BLUE;
                case 18:
                    return ItemGrimoire.EnumGrimoireCores.GREEN;
                case 19:
                    return ItemGrimoire.EnumGrimoireCores.RED;
            }
        } else if (stack.func_77969_a(PGItems.resource(ItemResource.Types.infinityorb_white))) {
            return ItemGrimoire.EnumGrimoireCores.WHITE;
        }
        return null;
    }

    @Override
    public boolean func_77569_a(InventoryCrafting inv, World worldIn) {
        boolean foundGrimoire = false;
        boolean foundCore = false;
        for (int slot = 0; slot < inv.func_70302_i_(); slot++) {
            ItemStack temp = inv.func_70301_a(slot);
            if (temp != null) {
                // The grimoire test runs before the core test, and each role can be filled once; a
                // second grimoire or core, or any other item, rejects the grid.
                if (temp.func_77973_b() instanceof IGrimoireCore && !foundGrimoire) {
                    foundGrimoire = true;
                } else if (isCore(temp) && !foundCore) {
                    foundCore = true;
                } else {
                    return false;
                }
            }
        }
        return foundGrimoire && foundCore;
    }

    @Override
    public ItemStack func_77572_b(InventoryCrafting inv) {
        ItemStack stack = null;
        ItemGrimoire.EnumGrimoireCores core = null;
        for (int slot = 0; slot < inv.func_70302_i_(); slot++) {
            ItemStack temp = inv.func_70301_a(slot);
            if (temp != null) {
                if (temp.func_77973_b() instanceof IGrimoireCore) {
                    stack = temp.func_77946_l();
                    // Forces the copy's count to 1, so a stacked grimoire in the grid still yields
                    // one result.
                    stack.field_77994_a = 1;
                } else if (core == null) {
                    // Only the first stack whose mapping is non-null is kept as the core.
                    core = getCore(temp);
                }
            }
        }
        // Returns null unless both a grimoire and a mappable core were found.
        if (stack != null && core != null) {
            ((IGrimoireCore) stack.func_77973_b()).setCore(stack, core);
            return stack;
        }
        return null;
    }

    @Override
    public int func_77570_a() {
        return 10;
    }

    @Override
    public ItemStack func_77571_b() {
        return null;
    }

    /**
     * Must accept exactly the stacks getCore maps; otherwise a grid could match yet craft nothing.
     */
    private boolean isCore(ItemStack stack) {
        if (stack.func_77973_b() instanceof ItemRune) {
            int m = stack.func_77960_j();
            return m >= 17 && m <= 19;
        } else {
            return stack.func_77969_a(PGItems.resource(ItemResource.Types.infinityorb_white));
        }
    }
}
