// Stand-in for thaumcraft.api.damagesource.DamageSourceThaumcraft: only the members this mod uses.
package thaumcraft.api.damagesource;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSource;

public class DamageSourceThaumcraft extends DamageSource {

    public static DamageSource taint = new DamageSourceThaumcraft("taint").func_76348_h();
    public static DamageSource tentacle = new DamageSourceThaumcraft("tentacle");
    public static DamageSource swarm = new DamageSourceThaumcraft("swarm");
    public static DamageSource dissolve = new DamageSourceThaumcraft("dissolve").func_76348_h();

    protected DamageSourceThaumcraft(String type) {
        super(type);
    }

    public static DamageSource causeSwarmDamage(EntityLivingBase entity) {
        return new EntityDamageSource("swarm", entity);
    }

    public static DamageSource causeTentacleDamage(EntityLivingBase entity) {
        return new EntityDamageSource("tentacle", entity);
    }
}
