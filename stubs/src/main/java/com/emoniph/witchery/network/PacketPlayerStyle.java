// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.network;

import net.minecraft.entity.player.EntityPlayer;

public class PacketPlayerStyle {
    public final String username;

    public PacketPlayerStyle(EntityPlayer player) {
        this.username = player.func_70005_c_();
    }
}
