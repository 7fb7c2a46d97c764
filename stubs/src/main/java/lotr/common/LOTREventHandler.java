// Stand-in for LOTR: the living-update handler whose frost and heat resistance the coremod hooks.
package lotr.common;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;
import net.minecraftforge.event.entity.living.LivingEvent;

public class LOTREventHandler {
    public static final int COLD_HEIGHT = 160;
    public static final int HOT_HEIGHT = 16;
    public static final int BASE_RESISTANCE = 100;

    public final Map<EntityLivingBase, Integer> frostExposure = new WeakHashMap<EntityLivingBase, Integer>();
    public final Map<EntityLivingBase, Integer> heatExposure = new WeakHashMap<EntityLivingBase, Integer>();
    public int lastFrostResistance;
    public int lastHeatResistance;

    @SubscribeEvent
    public void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
        EntityLivingBase entity = event.entityLiving;
        if (entity.field_70170_p != null && entity.field_70170_p.field_72995_K)
            return;
        int height = Math.max((int) entity.field_70163_u, 0);
        int frostResistance = Math.max(BASE_RESISTANCE, 0);
        int heatResistance = Math.max(BASE_RESISTANCE, 0);
        lastFrostResistance = frostResistance;
        lastHeatResistance = heatResistance;
        expose(entity, frostExposure, height >= COLD_HEIGHT, frostResistance);
        expose(entity, heatExposure, height <= HOT_HEIGHT, heatResistance);
    }

    private static void expose(EntityLivingBase entity, Map<EntityLivingBase, Integer> exposure, boolean exposed, int resistance) {
        if (!exposed) {
            exposure.remove(entity);
            return;
        }
        Integer old = exposure.get(entity);
        int ticks = (old == null ? 0 : old) + 1;
        if (ticks > resistance) {
            entity.func_70097_a(DamageSource.field_76377_j, 1.0F);
            ticks = 0;
        }
        exposure.put(entity, ticks);
    }
}
