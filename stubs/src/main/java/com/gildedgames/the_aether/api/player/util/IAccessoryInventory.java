// Stand-in for Aether Legacy: only the members this mod uses.
package com.gildedgames.the_aether.api.player.util;

import java.util.List;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public interface IAccessoryInventory extends IInventory {
    List<ItemStack> getAccessories();
}
