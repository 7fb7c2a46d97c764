// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.affinity;

import am2.api.events.ManaCostEvent;
import am2.api.events.SpellCastingEvent;
import am2.api.math.AMVector3;
import am2.api.spell.enums.Affinity;
import am2.playerextensions.AffinityData;
import am2.spell.SpellUtils;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import java.util.Map;
import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

public class AffinityHelper {
    @SubscribeEvent
    public void onEntityLivingBase(LivingEvent.LivingUpdateEvent event) {
        EntityLivingBase ent = event.entityLiving;
        AffinityData data = AffinityData.For(ent);
        data.tickDiminishingReturns();
        data.onAffinityAbility();
        if (ent.field_70122_E) {
            data.setLastGroundPosition(new AMVector3(ent));
        }
    }

    @SubscribeEvent
    public void onEntityDeath(LivingDeathEvent event) {
        AffinityData.For(event.entityLiving).setCooldown(0);
    }

    @SubscribeEvent
    public void onPreSpellCast(SpellCastingEvent.Pre event) {
        if (AffinityData.For(event.caster).getAffinityDepth(Affinity.ARCANE) > 0.5f) event.burnout *= 0.9f;
    }

    @SubscribeEvent
    public void onSpellCast(SpellCastingEvent.Post event) {
        AffinityData data = AffinityData.For(event.caster);
        for (Map.Entry<Affinity, Float> e : SpellUtils.instance.AffinityFor(event.stack).entrySet()) {
            data.incrementAffinity(e.getKey(), e.getValue());
        }
        data.addDiminishingReturns(event.isChanneled);
    }

    @SubscribeEvent
    public void onSpellManaCost(ManaCostEvent event) {
        if (event.caster != null && AffinityData.For(event.caster).getAffinityDepth(Affinity.ARCANE) > 0.5f) event.manaCost *= 0.95f;
    }
}
