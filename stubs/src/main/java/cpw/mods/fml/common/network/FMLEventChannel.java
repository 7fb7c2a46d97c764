// Stand-in for FML 1.7.10: a loopback raw-packet channel posting custom packet events on its own bus.
package cpw.mods.fml.common.network;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.EventBus;
import cpw.mods.fml.common.network.internal.FMLProxyPacket;
import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.Unpooled;

import net.minecraft.entity.player.EntityPlayerMP;

public class FMLEventChannel {
    private final String channelName;
    private final EventBus eventBus = new EventBus();

    public FMLEventChannel(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }

    public EventBus bus() {
        return eventBus;
    }

    public void register(Object handler) {
        eventBus.register(handler);
    }

    public void sendTo(FMLProxyPacket pkt, EntityPlayerMP player) {
        deliver(pkt, Side.CLIENT, player);
    }

    public void sendToServer(FMLProxyPacket pkt) {
        deliver(pkt, Side.SERVER, NetworkRegistry.INSTANCE.getLoopbackPlayer());
    }

    public void sendToAll(FMLProxyPacket pkt) {
        deliver(pkt, Side.CLIENT, NetworkRegistry.INSTANCE.getLoopbackPlayer());
    }

    /**
     * The point is ignored here, like the dimension id below; FML sends only to players within
     * range in that dimension.
     */
    public void sendToAllAround(FMLProxyPacket pkt, NetworkRegistry.TargetPoint point) {
        deliver(pkt, Side.CLIENT, NetworkRegistry.INSTANCE.getLoopbackPlayer());
    }

    public void sendToDimension(FMLProxyPacket pkt, int dimensionId) {
        deliver(pkt, Side.CLIENT, NetworkRegistry.INSTANCE.getLoopbackPlayer());
    }

    /**
     * Handlers run at once, inside the send call; FML sends the packet over the network instead.
     */
    private void deliver(FMLProxyPacket pkt, Side to, EntityPlayerMP player) {
        FMLProxyPacket received = new FMLProxyPacket(Unpooled.copiedBuffer(pkt.payload()), channelName);
        received.setTarget(to);
        if (to == Side.SERVER && player != null)
            received.setHandler(player.field_71135_a);
        FMLNetworkEvent.CustomPacketEvent event = to == Side.SERVER ? new FMLNetworkEvent.ServerCustomPacketEvent(received)
                : new FMLNetworkEvent.ClientCustomPacketEvent(received);
        Side old = FMLCommonHandler.instance().setEffectiveSide(to);
        try {
            eventBus.post(event);
        } finally {
            FMLCommonHandler.instance().setEffectiveSide(old);
        }
        if (event.reply != null)
            deliver(event.reply, to == Side.SERVER ? Side.CLIENT : Side.SERVER, player);
    }
}
