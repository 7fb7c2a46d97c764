/*
 * Client-to-server message carrying a byte array of strokes and a remove flag. On the server, the
 * handler gets the sender's WitcherySpellProperties. It then either removes the spell matching
 * those strokes or, when a spell is present, stores the strokes as lastStrokes.
 */
package obdadex.am2playground.net.packets;

import obdadex.am2playground.compat.witchery.properties.WitcherySpellProperties;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

public class PacketWitcherySpellServer implements IMessage
{
	private byte[] strokes;
	private boolean remove = false;
	
	public PacketWitcherySpellServer() {}
	public PacketWitcherySpellServer(byte[] strokes, boolean remove)
	{
		this.strokes = strokes;
		this.remove = remove;
	}
	
	@Override
	public void toBytes(ByteBuf buffer) 
	{
		// Layout is one length byte, then the stroke bytes, then a boolean only when remove is
		// set. fromBytes treats any bytes left after the strokes as remove = true. For example,
		// strokes {1,2} with remove set take four bytes, and three without it.
		buffer.writeByte(strokes.length);
		buffer.writeBytes(strokes);
		if (remove) {
			buffer.writeBoolean(true);
		}
	}

	@Override
	public void fromBytes(ByteBuf buffer)
	{
		strokes = new byte[buffer.readByte()];
		buffer.readBytes(strokes);
		if (buffer.readableBytes() > 0) {
			remove = true;
		}
	}

	public static class Handler implements IMessageHandler<PacketWitcherySpellServer, IMessage>
	{
		@Override
		public IMessage onMessage(PacketWitcherySpellServer msg, MessageContext ctx)
		{
			WitcherySpellProperties props  = WitcherySpellProperties.get(ctx.getServerHandler().field_147369_b);
			
			if (msg.remove)
			{
				props.removeSpell(msg.strokes);
				return null;
			}
			
			// Without remove, the strokes are kept only if the player already has a spell;
			// otherwise the message has no effect.
			if (props.hasSpell())
			{
				props.lastStrokes = msg.strokes;
			}
			
			return null;
		}
	}
}
