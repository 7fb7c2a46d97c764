// Stand-in for FML 1.7.10: only the members this mod uses.
package cpw.mods.fml.common.network;

import cpw.mods.fml.common.eventhandler.Event;
import cpw.mods.fml.common.network.internal.FMLProxyPacket;

public class FMLNetworkEvent extends Event {
    public static class CustomPacketEvent extends FMLNetworkEvent {
        public final FMLProxyPacket packet;
        public FMLProxyPacket reply;

        public CustomPacketEvent(FMLProxyPacket packet) {
            this.packet = packet;
        }
    }

    public static class ServerCustomPacketEvent extends CustomPacketEvent {
        public ServerCustomPacketEvent(FMLProxyPacket packet) {
            super(packet);
        }
    }

    public static class ClientCustomPacketEvent extends CustomPacketEvent {
        public ClientCustomPacketEvent(FMLProxyPacket packet) {
            super(packet);
        }
    }
}
