// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.buffs;

import net.minecraft.entity.EntityLivingBase;

public class BuffEffectTemporalAnchor extends BuffEffect {
    private double x, y, z;
    private float yaw, pitch;

    public BuffEffectTemporalAnchor(int duration, int amplifier) {
        super(BuffList.temporalAnchor.field_76415_H, duration, amplifier);
    }

    @Override
    public void applyEffect(EntityLivingBase entity) {
        x = entity.field_70165_t;
        y = entity.field_70163_u;
        z = entity.field_70161_v;
        yaw = entity.field_70177_z;
        pitch = entity.field_70125_A;
    }

    @Override
    public void stopEffect(EntityLivingBase entity) {
        entity.func_70080_a(x, y, z, yaw, pitch);
    }

    @Override
    protected String spellBuffName() {
        return "Temporal Anchor";
    }
}
