/*
 * Carries one boolean from server to client and applies it to the local player through
 * BuffEffectGalilean.setGalilean. The wire format is that single boolean, written by toBytes and
 * read back by fromBytes.
 */
package obdadex.am2playground.net.packets;

import obdadex.am2playground.effects.BuffEffectGalilean;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;

public class PacketGalilean implements IMessage
{
    boolean state = false;

    /**
     * The network layer builds the message with this no-argument constructor before fromBytes
     * fills in state.
     */
    public PacketGalilean() {}
    public PacketGalilean(boolean state)
    {
        this.state = state;
    }

    @Override
    public void toBytes(ByteBuf buf)
    {
        buf.writeBoolean(state);
    }

    @Override
    public void fromBytes(ByteBuf buf)
    {
        state = buf.readBoolean();
    }

    public static class Handler implements IMessageHandler<PacketGalilean, IMessage>
    {
        @Override
        @SideOnly(Side.CLIENT)
        public IMessage onMessage(PacketGalilean msg, MessageContext ctx)
        {
            // Runs on the client only, and returning null sends no reply.
            BuffEffectGalilean.setGalilean(Minecraft.func_71410_x().field_71439_g, msg.state);
            return null;
        }
    }
}
