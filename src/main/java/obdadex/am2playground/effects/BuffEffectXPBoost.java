/*
 * A buff whose apply and stop hooks do nothing; its per-tick hook adds magic XP only where
 * field_72995_K is false and only at amplifier 2 or more. PGBuffs attaches the xpGainModifier
 * attribute to this potion.
 */
package obdadex.am2playground.effects;

import am2.buffs.BuffEffect;
import am2.playerextensions.ExtendedProperties;

import net.minecraft.entity.EntityLivingBase;

public class BuffEffectXPBoost extends BuffEffect
{
    public static final String ID = "9269A2BC-A25E-4C0C-8A62-B4FD109D5769";

    public BuffEffectXPBoost(int duration, int amplifier)
    {
        super(PGBuffs.XPBoost.field_76415_H, duration, amplifier);
    }

    @Override
    public void applyEffect(EntityLivingBase e)
    {

    }

    @Override
    public void stopEffect(EntityLivingBase e)
    {

    }

    @Override
    public void func_76457_b(EntityLivingBase e)
    {
        if(e.field_70170_p.field_72995_K)
        {
            return;
        }

        // Amplifiers 0 and 1 add nothing; 2 and above add the same 0.00005 per call, so higher
        // levels give no more here.
        if(this.func_76458_c() >= 2)
        {
            ExtendedProperties.For(e).addMagicXP(0.00005f);
        }
    }

    @Override
    protected String spellBuffName()
    {
        return "XPBoost";
    }
}
