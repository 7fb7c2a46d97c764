// Stand-in for Aether Legacy: only the members this mod uses.
package com.gildedgames.the_aether.api;

import com.gildedgames.the_aether.api.player.IPlayerAether;
import com.gildedgames.the_aether.player.PlayerAether;
import net.minecraft.entity.player.EntityPlayer;

public class AetherAPI {
    public static IPlayerAether get(EntityPlayer player) {
        return PlayerAether.get(player);
    }
}
