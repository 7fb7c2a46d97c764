/*
 * Ticks Aether accessories: on every living update of a player, each non-null accessory that
 * passes the IAetherBauble check gets onTick with the stack and the player. PGAetherCompat.init
 * calls init, which registers the single instance on the Forge event bus.
 */
package obdadex.am2playground.compat.aether;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;

public final class PGAetherEvents {
    public static final PGAetherEvents INSTANCE = new PGAetherEvents();

    private PGAetherEvents(){}

    public static void init() {
        MinecraftForge.EVENT_BUS.register(INSTANCE);
    }

    @SubscribeEvent
    public void aetherBaublesCompat(LivingEvent.LivingUpdateEvent e) {
        // Non-player entities return at once.
        if (!(e.entityLiving instanceof EntityPlayer)) return;

        for (ItemStack accessory : PGAetherCompat.getAccessoriesIterable((EntityPlayer) e.entityLiving)) {
            if (accessory != null && accessory.func_77973_b() instanceof IAetherBauble) {
                ((IAetherBauble) accessory.func_77973_b()).onTick(accessory, e.entityLiving);
            }
        }
    }
}
