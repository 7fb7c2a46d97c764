// Stand-in for thaumcraft.common.lib.network.PacketHandler: only the members this mod uses.
package thaumcraft.common.lib.network;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

import thaumcraft.common.lib.network.playerdata.PacketAspectPool;

public class PacketHandler {

    public static final SimpleNetworkWrapper INSTANCE = NetworkRegistry.INSTANCE.newSimpleChannel("tc");

    static {
        // This stub registers only this one message, while Thaumcraft's own handler registers
        // many.
        INSTANCE.registerMessage(PacketAspectPool.class, PacketAspectPool.class, 0, Side.CLIENT);
    }
}
