package obdadex.am2playground.compat.bloodmagic.recipes;

import WayofTime.alchemicalWizardry.api.altarRecipeRegistry.AltarRecipeRegistry;

import obdadex.am2playground.items.PGItems;

import am2.items.ItemsCommonProxy;

import net.minecraft.item.ItemStack;

public final class RecipesBloodMagic {

    private RecipesBloodMagic() {
    }

    public static void init() {
        // A plain AM2 spell book soaked in a tier 2 altar with 5000 LP becomes the bound spell
        // book, which pays its spells in LP.
        AltarRecipeRegistry.registerAltarRecipe(new ItemStack(PGItems.boundSpellbook),
                new ItemStack(ItemsCommonProxy.spellBook), 2, 5000, 5, 5, false);
    }
}
