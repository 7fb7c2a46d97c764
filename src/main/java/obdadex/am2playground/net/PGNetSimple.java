/*
 * Owns the mod's single SimpleNetworkWrapper channel, named "am2pg". preInit creates the channel,
 * init registers each packet class with its handler and receiving side, and the static send
 * helpers forward messages through it. Calls must run in that order: the channel field stays null
 * until preInit, and a message type can only be sent once init has registered it.
 */
package obdadex.am2playground.net;

import obdadex.am2playground.compat.PGCompat;
import obdadex.am2playground.net.packets.PacketGalilean;
import obdadex.am2playground.net.packets.PacketIntangible;
import obdadex.am2playground.net.packets.PacketManaCannonShoot;
import obdadex.am2playground.net.packets.PacketProperties;
import obdadex.am2playground.net.packets.PacketWitcherySpellServer;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;

public final class PGNetSimple
{
    private static SimpleNetworkWrapper CHANNEL;

    public static void preInit()
    {
        CHANNEL = NetworkRegistry.INSTANCE.newSimpleChannel("am2pg");
    }

    public static void init()
    {
        // Pre-increment makes the first discriminator 1, so the four unconditional registrations
        // take 1 to 4. Later numbers follow registration order. With both compat flags set,
        // Witchery takes 5 and the cannon takes 6; with only balkonsLoaded set, the cannon takes
        // 5.
        int id = 0;
        // The same message class is registered once per side. It is handled by Server when sent to
        // the server and by Client when sent to a player.
        CHANNEL.registerMessage(PacketProperties.Server.class, PacketProperties.class, ++id, Side.SERVER);
        CHANNEL.registerMessage(PacketProperties.Client.class, PacketProperties.class, ++id, Side.CLIENT);

        CHANNEL.registerMessage(PacketIntangible.Handler.class, PacketIntangible.class, ++id, Side.CLIENT);
        CHANNEL.registerMessage(PacketGalilean.Handler.class, PacketGalilean.class, ++id, Side.CLIENT);
        
        if(PGCompat.witcheryLoaded) {
        	CHANNEL.registerMessage(PacketWitcherySpellServer.Handler.class, PacketWitcherySpellServer.class, ++id, Side.SERVER);
        }
        if(PGCompat.balkonsLoaded) {
        	CHANNEL.registerMessage(PacketManaCannonShoot.Handler.class, PacketManaCannonShoot.class, ++id, Side.SERVER);
        }
    }

    public static void sendToPlayer(IMessage message, EntityPlayer player)
    {
        // Any other EntityPlayer type, or a player whose field_71135_a is null, gets nothing, and
        // the message is dropped without error.
        if (player instanceof EntityPlayerMP && ((EntityPlayerMP) player).field_71135_a != null)
        {
            CHANNEL.sendTo(message, (EntityPlayerMP)player);
        }
    }

    public static void sendToServer(IMessage message)
    {
        CHANNEL.sendToServer(message);
    }

    public static void sendToAllAround(IMessage message, NetworkRegistry.TargetPoint targetPoint)
    {
        CHANNEL.sendToAllAround(message, targetPoint);
    }

    public static void sendToAll(IMessage message)
    {
        CHANNEL.sendToAll(message);
    }

    public static void sendToDimension(IMessage message, int dimensionId)
    {
        CHANNEL.sendToDimension(message, dimensionId);
    }
}
