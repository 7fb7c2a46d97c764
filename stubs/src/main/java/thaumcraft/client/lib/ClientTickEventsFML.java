// Stand-in for thaumcraft.client.lib.ClientTickEventsFML: only the members this mod uses.
package thaumcraft.client.lib;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

public class ClientTickEventsFML {

    public int sanityHudDraws;

    @SubscribeEvent
    public void renderTick(TickEvent.RenderTickEvent event) {
        Minecraft mc = Minecraft.func_71410_x();
        float partialTicks = event.renderTickTime;
        EntityPlayer player = mc == null ? null : mc.field_71439_g;
        long time = System.currentTimeMillis();
        if (event.phase == TickEvent.Phase.END && player != null) {
            ItemStack held = player.field_71071_by.field_70462_a[player.field_71071_by.field_70461_c];
            if (held != null && held.func_77973_b().getClass().getSimpleName().equals("ItemSanityChecker"))
                renderSanityHud(partialTicks, player, time);
        }
    }

    private void renderSanityHud(Float partialTicks, EntityPlayer player, long time) {
        // In this stub the HUD is only counted, never drawn, unlike Thaumcraft, which draws the
        // sanity HUD here.
        sanityHudDraws++;
    }
}
