/*
 * Appends extra goods to Thaumcraft's Pech trade table, in the entry at index 1 of
 * EntityPech.tradeInventory. Each good is a two-element list of an integer and an ItemStack.
 */
package obdadex.am2playground.compat.thaumcraft;

import obdadex.am2playground.items.PGItems;

import am2.items.ItemsCommonProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.item.ItemStack;

import thaumcraft.common.entities.monster.EntityPech;

public final class PGPechTrades
{
    private PGPechTrades() { }

    static void init()
    {
        // The list is changed in place, so the additions appear in the Pech table itself.
        ArrayList<List> magePechGoods = (ArrayList<List>) EntityPech.tradeInventory.get(1);
        // Adds 17 rune stacks of 8, with damage values 0 through 16.
        for (int i = 0; i < 17; i++)
            magePechGoods.add(Arrays.asList(1, new ItemStack(ItemsCommonProxy.rune, 8, i)));

        magePechGoods.add(Arrays.asList(2, new ItemStack(ItemsCommonProxy.itemOre, 3, 6)));
        magePechGoods.add(Arrays.asList(3, new ItemStack(ItemsCommonProxy.itemOre, 2, 7)));

        magePechGoods.add(Arrays.asList(5, new ItemStack(PGThaumcraftCompat.focusSpell)));
        magePechGoods.add(Arrays.asList(5, new ItemStack(PGItems.aspectRing)));
        magePechGoods.add(Arrays.asList(5, new ItemStack(PGItems.warpAmulet)));
    }
}
