// Stand-in for Ars Magica 2: only the members this mod uses.
package am2;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.entity.EntityLivingBase;

/** At the end of each server tick the queued dimension transfers are carried out. */
public class ServerTickHandler {
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        for (Object[] transfer : AMCore.proxy.deferredDimensionTransfers)
            ((EntityLivingBase) transfer[0]).func_71027_c((Integer) transfer[1]);
        AMCore.proxy.deferredDimensionTransfers.clear();
    }
}
