// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.buffs;

import net.minecraft.entity.EntityLivingBase;

public class BuffEffectManaRegen extends BuffEffect {
    public BuffEffectManaRegen(int duration, int amplifier) {
        super(BuffList.manaRegen.field_76415_H, duration, amplifier);
    }

    @Override
    public void applyEffect(EntityLivingBase entity) {
    }

    @Override
    public void stopEffect(EntityLivingBase entity) {
    }

    @Override
    protected String spellBuffName() {
        return "Mana Regeneration";
    }
}
