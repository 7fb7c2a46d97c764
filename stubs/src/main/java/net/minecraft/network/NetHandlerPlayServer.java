// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.network;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

public class NetHandlerPlayServer {
    public final NetworkManager field_147371_a;
    public EntityPlayerMP field_147369_b;
    private final MinecraftServer serverController;

    public NetHandlerPlayServer(MinecraftServer server, NetworkManager manager, EntityPlayerMP player) {
        this.serverController = server;
        this.field_147371_a = manager;
        this.field_147369_b = player;
        player.field_71135_a = this;
    }

    public void func_147359_a(Packet packet) {
    }

    /**
     * Only removes the player from its world; the public method also disconnects the client.
     */
    public void func_147360_c(String reason) {
        if (field_147369_b.field_70170_p != null) field_147369_b.field_70170_p.func_72973_f(field_147369_b);
    }
}
