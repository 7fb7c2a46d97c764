// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.damage;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.EntityDamageSource;

public class DamageSourceWind extends EntityDamageSource {
    public DamageSourceWind(EntityLivingBase source) {
        super("am2.wind", source);
    }
}
