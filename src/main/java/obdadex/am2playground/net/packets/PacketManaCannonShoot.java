/*
 * Client-to-server request that names a cannon entity by its int ID. The server handler looks that
 * ID up through the server handler's player. If the entity is an IEntityCannon, the handler fires
 * it when loaded or starts loading it otherwise, so one packet type drives both steps.
 */
package obdadex.am2playground.net.packets;

import obdadex.am2playground.api.interfaces.IEntityCannon;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.Entity;

public class PacketManaCannonShoot implements IMessage 
{

	private int cannonID = 0;
	
	public PacketManaCannonShoot() {}
	public PacketManaCannonShoot(Entity cannon)
	{
		// Only the numeric ID travels, as four bytes via writeInt, and the entity is found again
		// on the server.
		cannonID = cannon.func_145782_y();
	}
	
	@Override
	public void fromBytes(ByteBuf buf) 
	{
		cannonID = buf.readInt();
	}

	@Override
	public void toBytes(ByteBuf buf) 
	{
		buf.writeInt(cannonID);
	}

	public static class Handler implements IMessageHandler<PacketManaCannonShoot, IMessage>
	{
		@Override
		public IMessage onMessage(PacketManaCannonShoot msg, MessageContext ctx)
		{	
			Entity e = ctx.getServerHandler().field_147369_b.field_70170_p.func_73045_a(msg.cannonID);
			// An ID that resolves to nothing, or to an entity that is not an IEntityCannon, is
			// ignored.
			if(e instanceof IEntityCannon)
			{
				IEntityCannon cannon = (IEntityCannon) e;
				if(cannon.isLoaded())
				{
					cannon.fireCannon();
				}
				else
				{
					cannon.startLoadingCannon();
				}	
			}
			return null;
		}
	}
}
