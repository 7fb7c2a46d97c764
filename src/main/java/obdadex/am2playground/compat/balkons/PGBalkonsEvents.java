package obdadex.am2playground.compat.balkons;

import obdadex.am2playground.api.interfaces.IEntityCannon;
import obdadex.am2playground.net.PGNetSimple;
import obdadex.am2playground.net.packets.PacketManaCannonShoot;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.InputEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

/**
 * Client-only: the attack click of a player riding a mana cannon goes to the server, which loads
 * the cannon or, once loaded, fires it.
 */
public final class PGBalkonsEvents {

    private static final PGBalkonsEvents INSTANCE = new PGBalkonsEvents();

    private PGBalkonsEvents() {
    }

    public static void init() {
        FMLCommonHandler.instance().bus().register(INSTANCE);
    }

    @SubscribeEvent
    public void onMouseInput(InputEvent.MouseInputEvent event) {
        final Minecraft mc = Minecraft.func_71410_x();
        final EntityPlayer player = mc.field_71439_g;
        if (player == null) {
            return;
        }
        final Entity cannon = player.field_70154_o;
        // Taking the press here also keeps the click from hitting anything.
        if (cannon instanceof IEntityCannon && mc.field_71474_y.field_74312_F.func_151468_f()) {
            PGNetSimple.sendToServer(new PacketManaCannonShoot(cannon));
        }
    }
}
