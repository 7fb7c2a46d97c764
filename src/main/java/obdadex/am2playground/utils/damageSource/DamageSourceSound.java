/*
 * Wind damage source that calls one more inherited setter after the parent constructor.
 */
package obdadex.am2playground.utils.damageSource;

import am2.damage.DamageSourceWind;

import net.minecraft.entity.EntityLivingBase;

public class DamageSourceSound extends DamageSourceWind {
	public DamageSourceSound(EntityLivingBase source) {
		super(source);
		func_76348_h();
	}
}
