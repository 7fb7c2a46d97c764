/*
 * Ties a Witchery creature power to EntityDryad. Activating it on a living entity stacks four
 * potion effects and an entangle buff, all lasting 200 ticks, then deals 8 cactus damage credited
 * to the player. With no living target the player instead gains three potion effects. Damage whose
 * type string is thorns, cactus or hunger is cancelled, every other type sets field_70172_ad to
 * 40, and each sacrifice grants five charges.
 */
package obdadex.am2playground.compat.witchery.infusions.creature;

import am2.buffs.BuffEffectEntangled;
import am2.damage.DamageSources;
import am2.entities.EntityDryad;

import com.emoniph.witchery.infusion.infusions.creature.CreaturePower;
import com.emoniph.witchery.util.SoundEffect;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class CreaturePowerNatureElemental extends CreaturePower {
    public CreaturePowerNatureElemental(int creaturePowerID) {
        super(creaturePowerID, EntityDryad.class);
    }

    @Override
    public void onActivate(World world, EntityPlayer player, int elapsedTicks, MovingObjectPosition mop) {
        if (mop != null && mop.field_72308_g instanceof EntityLivingBase) {
            EntityLivingBase target = (EntityLivingBase) mop.field_72308_g;
            // The first two effects use Byte.MAX_VALUE as amplifier, the next two use 3 and 4, and
            // the entangle buff's second argument is 5.
            target.func_70690_d(new PotionEffect(Potion.field_76440_q.field_76415_H, 200, Byte.MAX_VALUE));
            target.func_70690_d(new PotionEffect(Potion.field_76431_k.field_76415_H, 200, Byte.MAX_VALUE));
            target.func_70690_d(new PotionEffect(Potion.field_76436_u.field_76415_H, 200, 3));
            target.func_70690_d(new PotionEffect(Potion.field_76438_s.field_76415_H, 200, 4));
            target.func_70690_d(new BuffEffectEntangled(200, 5));
            mop.field_72308_g.func_70097_a(DamageSources.causeEntityCactusDamage(player, true), 8);
            world.func_72956_a(player, "arsmagica2:mob.natureguardian.hit", 1.0F, 1.0F);
        } else {
            // This self-buff branch also runs when the ray hit a block or a non-living entity, not
            // only when nothing was hit.
            player.func_70690_d(new PotionEffect(Potion.field_76443_y.field_76415_H, 200, 4));
            player.func_70690_d(new PotionEffect(Potion.field_76432_h.field_76415_H, 200, 2));
            player.func_70690_d(new PotionEffect(Potion.field_76444_x.field_76415_H, 200, 2));
            SoundEffect.RANDOM_FIZZ.playAtPlayer(world, player);
        }
    }

    @Override
    public void onDamage(World world, EntityPlayer player, LivingHurtEvent event) {
        // Type strings are compared exactly and case-sensitively, so only these three names are
        // absorbed.
        if (!event.source.field_76373_n.equals("thorns") &&
                !event.source.field_76373_n.equals("cactus") &&
                !event.source.field_76373_n.equals("hunger")) {
            player.field_70172_ad = 40;
            return;
        }

        // Float.MIN_VALUE is the smallest positive float, so anything still reading the cancelled
        // event sees near-zero damage rather than the original amount.
        event.ammount = Float.MIN_VALUE;
        event.setCanceled(true);
    }

    @Override
    public int getChargesPerSacrifice() {
        return 5;
    }
}
