// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.buffs;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

public class BuffEffectFlight extends BuffEffect {
    public BuffEffectFlight(int duration, int amplifier) {
        super(BuffList.flight.field_76415_H, duration, amplifier);
    }

    @Override
    public void applyEffect(EntityLivingBase entity) {
        if (entity instanceof EntityPlayer) ((EntityPlayer) entity).field_71075_bZ.field_75101_c = true;
    }

    @Override
    public void stopEffect(EntityLivingBase entity) {
        if (entity instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer) entity;
            if (!player.field_71075_bZ.field_75098_d) {
                player.field_71075_bZ.field_75101_c = false;
                player.field_71075_bZ.field_75100_b = false;
            }
        }
    }

    @Override
    protected String spellBuffName() {
        return "Flight";
    }
}
