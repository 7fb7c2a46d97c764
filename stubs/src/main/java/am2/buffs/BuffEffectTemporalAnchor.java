// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.buffs;

import net.minecraft.entity.EntityLivingBase;

public class BuffEffectTemporalAnchor extends BuffEffect {
    public BuffEffectTemporalAnchor(int duration, int amplifier) {
        super(BuffList.temporalAnchor.field_76415_H, duration, amplifier);
    }

    @Override
    public void applyEffect(EntityLivingBase entity) {
    }

    @Override
    public void stopEffect(EntityLivingBase entity) {
    }

    @Override
    protected String spellBuffName() {
        return "Temporal Anchor";
    }
}
