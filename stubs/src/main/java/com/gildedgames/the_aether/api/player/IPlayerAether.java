// Stand-in for Aether Legacy: only the members this mod uses.
package com.gildedgames.the_aether.api.player;

import com.gildedgames.the_aether.api.player.util.IAccessoryInventory;
import net.minecraft.entity.EntityLivingBase;

public interface IPlayerAether {
    EntityLivingBase getEntity();

    IAccessoryInventory getAccessoryInventory();
}
