/*
 * Adds one Witchery kettle recipe that yields two mana infusion items from six Witchery and AM2
 * ingredients, registered when init is called.
 */
package obdadex.am2playground.compat.witchery.brews;

import obdadex.am2playground.items.PGItems;

import am2.items.ItemsCommonProxy;

import com.emoniph.witchery.Witchery;
import com.emoniph.witchery.crafting.KettleRecipes;

import net.minecraft.item.ItemStack;

public final class PGWitcheryKettle 
{
    private PGWitcheryKettle () { }
    
    public static void init () 
    {
        // Per addRecipe's parameters: hat bonus 1, familiar type 0, power 5000, liquid colour
        // 0x58C4F6, dimension 0, then the six ingredient stacks.
        addRecipe(new ItemStack(PGItems.witcheryInfusionMana, 2), 1, 0, 5000F, 0x58C4F6, 0, new ItemStack(Witchery.Items.GENERIC, 1, 40), new ItemStack(ItemsCommonProxy.itemOre, 1, 3), 
        new ItemStack(Witchery.Items.GENERIC, 1, 95), new ItemStack(ItemsCommonProxy.essence, 1, 10), new ItemStack(Witchery.Items.GENERIC, 1, 115), new ItemStack(ItemsCommonProxy.liquidEssenceBottle));
    }
    
    private static void addRecipe(ItemStack result, int hatBonus, int familiarType, float power, int color, int dimension, ItemStack... ingredients) 
    {
        // Passes every argument straight through to Witchery's shared kettle registry.
        KettleRecipes.instance().addRecipe(result, hatBonus, familiarType, power, color, dimension, ingredients);
    }
}
