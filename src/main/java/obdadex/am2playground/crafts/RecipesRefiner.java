/*
 * Registers essence refiner recipes that work in mirrored layouts. Each helper takes inputs by
 * position (left, top, right, down, centre, output) and re-registers the recipe with side inputs
 * swapped. addRecipe then maps those positions into the refiner's array order.
 */
package obdadex.am2playground.crafts;

import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;

import am2.blocks.RecipesEssenceRefiner;
import am2.items.ItemsCommonProxy;

import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

public final class RecipesRefiner {

    private RecipesRefiner() {
    }

    public static void init() {
        // A horizontal swap registers two entries, the given layout and one with left and right
        // exchanged.
        addRecipeSwapHorizontal(
                new ItemStack(ItemsCommonProxy.itemOre, 1, 3),
                new ItemStack(ItemsCommonProxy.itemOre, 1, 6),
                new ItemStack(ItemsCommonProxy.itemOre, 1, 3),
                new ItemStack(Items.field_151128_bU),
                new ItemStack(Items.field_151043_k),
                PGItems.resource(ItemResource.Types.sunstoneAlloy));

        // The cross swap yields four entries: (l,t,r,d), (r,t,l,d), (l,d,r,t) and (r,d,l,t), so
        // both axes may be mirrored.
        addRecipeSwapCross(
                new ItemStack(ItemsCommonProxy.itemOre, 1, 8),
                new ItemStack(ItemsCommonProxy.itemOre, 1, 7),
                new ItemStack(ItemsCommonProxy.itemOre, 1, 4),
                new ItemStack(Items.field_151079_bi),
                new ItemStack(Items.field_151116_aA),
                PGItems.resource(ItemResource.Types.moonlightHide));
    }

    private static void addRecipeSwapCross(ItemStack l, ItemStack t, ItemStack r, ItemStack d, ItemStack c, ItemStack o) {
        addRecipeSwapHorizontal(l, t, r, d, c, o);
        addRecipeSwapHorizontal(l, d, r, t, c, o);
    }

    private static void addRecipeSwapHorizontal(ItemStack l, ItemStack t, ItemStack r, ItemStack d, ItemStack c, ItemStack o) {
        addRecipe(l, t, r, d, c, o);
        addRecipe(r, t, l, d, c, o);
    }

    /**
     * Registers the given layout plus one with top and down exchanged, leaving left and right in
     * place.
     */
    private static void addRecipeSwapVertical(ItemStack l, ItemStack t, ItemStack r, ItemStack d, ItemStack c, ItemStack o) {
        addRecipe(l, t, r, d, c, o);
        addRecipe(l, d, r, t, c, o);
    }

    private static void addRecipe(ItemStack l, ItemStack t, ItemStack r, ItemStack d, ItemStack c, ItemStack o) {
        // The refiner expects inputs ordered top, left, centre, right, down, so the named
        // arguments are reordered here.
        RecipesEssenceRefiner.essenceRefinement().AddRecipe(new ItemStack[]{t, l, c, r, d}, o);
    }
}
