// Stand-in for Aether Legacy: only the items this mod uses.
package com.gildedgames.the_aether.items;

import net.minecraft.item.Item;

public class ItemsAether {
    public static Item skyroot_bucket = new Item();
    public static Item lore_book = new Item();
    public static Item invisibility_cape = new Item();
    public static Item blueberry = new Item();
}
