// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.buffs;

import net.minecraft.entity.EntityLivingBase;

public class BuffEffectSilence extends BuffEffect {
    public BuffEffectSilence(int duration, int amplifier) {
        super(BuffList.silence.field_76415_H, duration, amplifier);
    }

    @Override
    public void applyEffect(EntityLivingBase entity) {
    }

    @Override
    public void stopEffect(EntityLivingBase entity) {
    }

    @Override
    protected String spellBuffName() {
        return "Silence";
    }
}
