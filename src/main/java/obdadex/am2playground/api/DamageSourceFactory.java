/*
 * Maps a caster and target pair to a DamageSource; getSimpleFactory returns a factory that yields
 * one fixed source and ignores both entities.
 */
package obdadex.am2playground.api;

import net.minecraft.entity.Entity;
import net.minecraft.util.DamageSource;

public interface DamageSourceFactory {

    DamageSource getDamageSource(Entity caster, Entity target);

    static DamageSourceFactory getSimpleFactory(DamageSource damageSource){
        return (caster, target) -> damageSource;
    }
}
