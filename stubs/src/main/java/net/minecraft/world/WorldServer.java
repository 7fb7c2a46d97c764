// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.world;

import java.util.Arrays;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.storage.WorldInfo;

public class WorldServer extends World {
    private final MinecraftServer mcServer;

    public WorldServer(MinecraftServer server, WorldInfo info, WorldProvider provider) {
        super(provider, info, false);
        this.mcServer = server;
        // Appends itself to the server's world array; in Minecraft the server, not this
        // constructor, fills that array.
        if (server != null) {
            server.field_71305_c = Arrays.copyOf(server.field_71305_c, server.field_71305_c.length + 1);
            server.field_71305_c[server.field_71305_c.length - 1] = this;
        }
    }

    public WorldServer(MinecraftServer server, WorldInfo info, int dimension) {
        this(server, info, providerFor(dimension));
    }

    private static WorldProvider providerFor(int dimension) {
        WorldProvider provider = dimension == -1 ? new WorldProviderHell() : dimension == 1 ? new WorldProviderEnd() : new WorldProvider();
        provider.field_76574_g = dimension;
        return provider;
    }

    public MinecraftServer func_73046_m() {
        return mcServer;
    }
}
