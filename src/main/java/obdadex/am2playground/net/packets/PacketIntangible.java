/*
 * Sends one boolean to the client, where the handler passes it with the local player to
 * BuffEffectIntangible.setIntangible. toBytes and fromBytes each move exactly that one boolean,
 * which keeps them in step.
 */
package obdadex.am2playground.net.packets;

import obdadex.am2playground.effects.BuffEffectIntangible;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;

public class PacketIntangible implements IMessage
{
    boolean intangible = false;

    /**
     * The network layer uses this constructor to build an empty message before fromBytes runs;
     * intangible stays false until then.
     */
    public PacketIntangible() {}
    public PacketIntangible(boolean intangible)
    {
        this.intangible = intangible;
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeBoolean(intangible);
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        intangible = buf.readBoolean();
    }

    public static class Handler implements IMessageHandler<PacketIntangible, IMessage>
    {
        @Override
        @SideOnly(Side.CLIENT)
        public IMessage onMessage(PacketIntangible msg, MessageContext ctx)
        {
            // This handler is client-only and replies with null, so nothing goes back to the
            // server.
            BuffEffectIntangible.setIntangible(Minecraft.func_71410_x().field_71439_g, msg.intangible);
            return null;
        }
    }
}
