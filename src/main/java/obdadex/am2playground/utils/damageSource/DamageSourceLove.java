/*
 * Holy damage source for a living attacker, with three more inherited setters called after
 * construction.
 */
package obdadex.am2playground.utils.damageSource;

import am2.damage.DamageSourceHoly;

import net.minecraft.entity.EntityLivingBase;

public class DamageSourceLove extends DamageSourceHoly {
	public DamageSourceLove(EntityLivingBase source) {
		super(source);
		func_151518_m();
		func_76359_i();
		func_76351_m();
	}
}
