/*
 * Synchronises an entity's IExtendedEntityProperties as NBT. A client sends just a property ID,
 * and the Server handler answers by sending that player a new PacketProperties holding the saved
 * NBT for that ID. The Client handler then loads the tag into the local player's properties under
 * the same ID. The ID string and the tag are written in that order and read back in the same
 * order.
 */
package obdadex.am2playground.net.packets;

import obdadex.am2playground.net.PGNetSimple;

import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.common.IExtendedEntityProperties;

public class PacketProperties implements IMessage
{
    private String id;
    private NBTTagCompound tag;

    public PacketProperties() {}

    /**
     * Request form: only the ID is set and tag stays null, so the message carries no data and the
     * server treats it as a query.
     */
    public PacketProperties(String propID)
    {
        this.id = propID;
    }

    public PacketProperties(Entity e, String propID)
    {
        this.id = propID;
        IExtendedEntityProperties props = e.getExtendedProperties(propID);
        // If the entity has no properties under propID, tag stays null, and the client handler
        // then skips the packet.
        if(props != null)
        {
            this.tag = new NBTTagCompound();
            props.saveNBTData(this.tag);
        }
    }

    @Override
    public void toBytes(ByteBuf buffer)
    {
        ByteBufUtils.writeUTF8String(buffer, this.id);
        // tag may be null here, both in the request form and when no properties were found.
        ByteBufUtils.writeTag(buffer, this.tag);
    }

    @Override
    public void fromBytes(ByteBuf buffer)
    {
        this.id = ByteBufUtils.readUTF8String(buffer);
        this.tag = ByteBufUtils.readTag(buffer);
    }

    public static class Client implements IMessageHandler<PacketProperties, IMessage>
    {

        @Override
        @SideOnly(Side.CLIENT)
        public IMessage onMessage(PacketProperties message, MessageContext ctx)
        {
            if (message.id == null || message.tag == null)
            {
                return null;
            }

            Minecraft.func_71410_x().field_71439_g.getExtendedProperties(message.id).loadNBTData(message.tag);
            return null; // no response in this case
        }
    }

    public static class Server implements IMessageHandler<PacketProperties, IMessage>
    {
        @Override
        public IMessage onMessage(PacketProperties message, MessageContext ctx)
        {
            if (message.id == null)
            {
                return null;
            }
            EntityPlayer p = ctx.getServerHandler().field_147369_b;
            // The reply is built from the player's current properties, so it reflects server state
            // at the moment the request arrives.
            PGNetSimple.sendToPlayer(new PacketProperties(p, message.id), p);
            return null;
        }
    }
}
