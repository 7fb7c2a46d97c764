// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.network;

import cpw.mods.fml.common.network.NetworkRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;

public class PacketPipeline {
    public final List<Object> sentToAll = new ArrayList<Object>();

    // Loopback: the packet is handled at once for the server's player of this connection.
    public void sendToServer(Object packet) {
        EntityPlayer player = NetworkRegistry.INSTANCE.getLoopbackPlayer();
        if (player != null && packet instanceof PacketSpellPrepared)
            ((PacketSpellPrepared) packet).handleServerSide(player);
    }

    public void sendToAll(Object packet) {
        sentToAll.add(packet);
    }
}
