// Stand-in for FML 1.7.10: a loopback message channel; a sent message passes through toBytes/fromBytes to the other side's handler.
package cpw.mods.fml.common.network.simpleimpl;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;

public class SimpleNetworkWrapper {
    private final String channelName;
    private final Map<Integer, Class<? extends IMessage>> types = new HashMap<Integer, Class<? extends IMessage>>();
    private final Map<Class<? extends IMessage>, Integer> discriminators = new HashMap<Class<? extends IMessage>, Integer>();
    private final Map<Side, Map<Class<? extends IMessage>, IMessageHandler<IMessage, IMessage>>> byType =
            new EnumMap<Side, Map<Class<? extends IMessage>, IMessageHandler<IMessage, IMessage>>>(Side.class);
    private final List<String> registrations = new ArrayList<String>();

    public SimpleNetworkWrapper(String channelName) {
        this.channelName = channelName;
        for (Side s : Side.values())
            byType.put(s, new HashMap<Class<? extends IMessage>, IMessageHandler<IMessage, IMessage>>());
    }

    public String getChannelName() {
        return channelName;
    }

    public List<String> getRegistrations() {
        return registrations;
    }

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(Class<? extends IMessageHandler<REQ, REPLY>> messageHandler,
            Class<REQ> requestMessageType, int discriminator, Side side) {
        try {
            // Non-public no-argument constructors are accepted here through setAccessible; FML
            // creates the handler with Class.newInstance, which fails on an inaccessible one.
            Constructor<? extends IMessageHandler<REQ, REPLY>> c = messageHandler.getDeclaredConstructor();
            c.setAccessible(true);
            registerMessage(c.newInstance(), requestMessageType, discriminator, side);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(IMessageHandler<? super REQ, ? extends REPLY> messageHandler,
            Class<REQ> requestMessageType, int discriminator, Side side) {
        types.put(discriminator, requestMessageType);
        discriminators.put(requestMessageType, discriminator);
        // As in FML, a side's handler is found by the message class, so one class may have a handler on each side.
        byType.get(side).put(requestMessageType, (IMessageHandler<IMessage, IMessage>) messageHandler);
        registrations.add(discriminator + ":" + requestMessageType.getName() + "->" + messageHandler.getClass().getName() + "@" + side);
    }

    public void sendTo(IMessage message, EntityPlayerMP player) {
        deliver(message, Side.CLIENT, player);
    }

    public void sendToServer(IMessage message) {
        deliver(message, Side.SERVER, NetworkRegistry.INSTANCE.getLoopbackPlayer());
    }

    public void sendToAll(IMessage message) {
        deliver(message, Side.CLIENT, NetworkRegistry.INSTANCE.getLoopbackPlayer());
    }

    /**
     * The point is ignored here, like the dimension id below; FML sends only to players within
     * range in that dimension.
     */
    public void sendToAllAround(IMessage message, NetworkRegistry.TargetPoint point) {
        deliver(message, Side.CLIENT, NetworkRegistry.INSTANCE.getLoopbackPlayer());
    }

    public void sendToDimension(IMessage message, int dimensionId) {
        deliver(message, Side.CLIENT, NetworkRegistry.INSTANCE.getLoopbackPlayer());
    }

    /**
     * The message is encoded, decoded and handled at once inside the send call, on the caller's
     * thread; FML sends it over the network and handles it on the network thread.
     */
    private void deliver(IMessage message, Side to, EntityPlayerMP player) {
        Integer discriminator = discriminators.get(message.getClass());
        if (discriminator == null)
            throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + channelName);
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(discriminator);
        message.toBytes(buf);
        int d = buf.readByte();
        IMessageHandler<IMessage, IMessage> handler = byType.get(to).get(types.get(d));
        if (handler == null)
            return;
        IMessage received;
        try {
            Constructor<? extends IMessage> c = types.get(d).getDeclaredConstructor();
            c.setAccessible(true);
            received = c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        received.fromBytes(buf);
        MessageContext ctx = new MessageContext(to == Side.SERVER && player != null ? player.field_71135_a : null, to);
        Side old = FMLCommonHandler.instance().setEffectiveSide(to);
        IMessage reply;
        try {
            reply = handler.onMessage(received, ctx);
        } finally {
            FMLCommonHandler.instance().setEffectiveSide(old);
        }
        if (reply != null)
            deliver(reply, to == Side.SERVER ? Side.CLIENT : Side.SERVER, player);
    }
}
