// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.damage;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSource;

public class DamageSources {
    public static final DamageSource unsummon = new DamageSource("unsummon").func_76348_h();
    public static final DamageSource darkNexus = new DamageSource("darkNexus").func_76348_h();
    public static final DamageSource wtfBoom = new DamageSource("wtfBoom").func_76348_h();

    public enum DamageSourceTypes {
        PHYSICAL, FIRE, FROST, LIGHTNING, MAGIC, HOLY, WIND, DROWN, CACTUS, WITHER
    }

    public static DamageSource causeDamage(DamageSourceTypes type, EntityLivingBase source) {
        switch (type) {
            case FIRE: return causeEntityFireDamage(source);
            case FROST: return causeEntityFrostDamage(source);
            case LIGHTNING: return causeEntityLightningDamage(source);
            case MAGIC: return causeEntityMagicDamage(source);
            case HOLY: return causeEntityHolyDamage(source);
            case WIND: return causeEntityWindDamage(source);
            case DROWN: return causeEntityDrownDamage(source);
            case CACTUS: return causeEntityCactusDamage(source);
            case WITHER: return causeEntityWitherDamage(source);
            default: return causeEntityPhysicalDamage(source);
        }
    }

    public static DamageSource causeEntityPhysicalDamage(EntityLivingBase source) {
        return new EntityDamageSource("am2.physical", source);
    }

    public static DamageSource causeEntityFireDamage(EntityLivingBase source) {
        return new DamageSourceFire(source);
    }

    public static DamageSource causeEntityFrostDamage(EntityLivingBase source) {
        return new EntityDamageSource("am2.frost", source);
    }

    public static DamageSource causeEntityLightningDamage(EntityLivingBase source) {
        return new EntityDamageSource("am2.lightning", source);
    }

    public static DamageSource causeEntityMagicDamage(EntityLivingBase source) {
        return new EntityDamageSource("am2.magic", source).func_76348_h();
    }

    public static DamageSource causeEntityHolyDamage(EntityLivingBase source) {
        return new DamageSourceHoly(source);
    }

    public static DamageSource causeEntityWindDamage(EntityLivingBase source) {
        return new DamageSourceWind(source);
    }

    public static DamageSource causeEntityDrownDamage(EntityLivingBase source) {
        return new EntityDamageSource("am2.drown", source);
    }

    public static DamageSource causeEntityCactusDamage(EntityLivingBase source) {
        return causeEntityCactusDamage(source, false);
    }

    public static DamageSource causeEntityCactusDamage(EntityLivingBase source, boolean bypassArmor) {
        DamageSource ds = new EntityDamageSource("am2.cactus", source);
        return bypassArmor ? ds.func_76348_h() : ds;
    }

    public static DamageSource causeEntityWitherDamage(EntityLivingBase source) {
        return new EntityDamageSource("am2.wither", source).func_76348_h();
    }
}
