/*
 * Registers two smelting recipes and, only when Blood Magic is loaded, a fuel handler that lets
 * one of its crystals burn.
 */
package obdadex.am2playground.crafts;

import obdadex.am2playground.compat.PGCompat;
import obdadex.am2playground.compat.bloodmagic.PGBloodMagicCompat;
import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;

import am2.items.ItemsCommonProxy;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;

public class RecipesFurnace {
    public static void init() {
        // The third argument is the experience granted per smelt; the output is the rune with
        // metadata 1.
        GameRegistry.addSmelting(new ItemStack(Blocks.field_150348_b), new ItemStack(ItemsCommonProxy.rune, 1, 1), 1);
        GameRegistry.addSmelting(PGItems.resource(ItemResource.Types.voidParadox),
                new ItemStack(ItemsCommonProxy.deficitCrystal), 1);
        if (PGCompat.bloodmagicLoaded) {
            // Gives the vinteum crystal 200 burn ticks and returns 0 for null or any other item,
            // leaving those stacks to other fuel sources.
            GameRegistry.registerFuelHandler((ItemStack fuel) -> {
                if (fuel != null) {
                    if (fuel.func_77973_b() == PGBloodMagicCompat.vinteumCrystal) {
                        return 200;
                    }
                }
                return 0;
            });
        }
    }
}
