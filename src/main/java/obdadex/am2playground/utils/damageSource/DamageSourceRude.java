/*
 * Entity damage source named "am2pg.rude" for a living attacker, with the same three setters
 * applied as in the love source.
 */
package obdadex.am2playground.utils.damageSource;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.EntityDamageSource;

public class DamageSourceRude extends EntityDamageSource {
	public DamageSourceRude(EntityLivingBase source) {
		super("am2pg.rude", source);
		func_151518_m();
		func_76359_i();
		func_76351_m();
	}
}
