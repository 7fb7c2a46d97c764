// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.buffs;

import net.minecraft.entity.EntityLivingBase;

public class BuffEffectMagicShield extends BuffEffect {
    public BuffEffectMagicShield(int duration, int amplifier) {
        super(BuffList.magicShield.field_76415_H, duration, amplifier);
    }

    @Override
    public void applyEffect(EntityLivingBase entity) {
    }

    @Override
    public void stopEffect(EntityLivingBase entity) {
    }

    @Override
    protected String spellBuffName() {
        return "Magic Shield";
    }
}
