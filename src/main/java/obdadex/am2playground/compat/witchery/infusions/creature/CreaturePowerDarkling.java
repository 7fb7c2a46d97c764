/*
 * A creature power tied to EntityDarkling, worth 10 charges per sacrifice. Activation turns the
 * player invisible when nothing living is targeted, or blinds and nauseates the target. onDamage
 * cancels hits taken in low light.
 */
package obdadex.am2playground.compat.witchery.infusions.creature;

import am2.entities.EntityDarkling;

import com.emoniph.witchery.infusion.infusions.creature.CreaturePower;
import com.emoniph.witchery.util.SoundEffect;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class CreaturePowerDarkling extends CreaturePower {

    public CreaturePowerDarkling(int creaturePowerID) {
        super(creaturePowerID, EntityDarkling.class);
    }

    @Override
    public int getChargesPerSacrifice() {
        return 10;
    }

    @Override
    public void onActivate(World world, EntityPlayer p, int elapsedTicks, MovingObjectPosition mop) {
        // A null hit, or a hit on anything that is not a living entity, takes the
        // self-invisibility branch with duration 1200 and amplifier 0.
        if (mop == null || !(mop.field_72308_g instanceof EntityLivingBase)) {
            p.func_70690_d(new PotionEffect(Potion.field_76441_p.field_76415_H, 1200, 0)); // Invisibility
        } else {
            EntityLivingBase target = (EntityLivingBase) mop.field_72308_g;
            // Both target effects last 200 at amplifier 127.
            target.func_70690_d(new PotionEffect(Potion.field_76440_q.field_76415_H, 200, 127)); // Blindness
            target.func_70690_d(new PotionEffect(Potion.field_76431_k.field_76415_H, 200, 127)); // Nausea
        }

        SoundEffect.RANDOM_FIZZ.playAtPlayer(world, p);
    }

    @Override
    public void onDamage(World world, EntityPlayer p, LivingHurtEvent event) {
        // Applies only when world.func_72935_r() is false. The light value at the player's floored
        // position must then be 0 to 3 for the hit to be canceled; 4 or more lets the damage
        // through.
        if (!world.func_72935_r()) {
            int light = world.func_72957_l(MathHelper.func_76128_c(p.field_70165_t), MathHelper
                    .func_76128_c(p.field_70163_u), MathHelper.func_76128_c(p.field_70161_v));
            if (light < 4) {
                event.setCanceled(true);
            }
        }
    }

}
