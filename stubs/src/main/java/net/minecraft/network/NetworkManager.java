// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.network;

public class NetworkManager {
    private final boolean isClientSide;

    public NetworkManager(boolean clientSide) {
        this.isClientSide = clientSide;
    }

    public boolean func_150731_c() {
        return false;
    }
}
