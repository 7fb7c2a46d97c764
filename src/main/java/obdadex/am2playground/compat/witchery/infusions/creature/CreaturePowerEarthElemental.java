/*
 * A creature power tied to EntityEarthElemental, worth 5 charges per sacrifice. Activation throws
 * a rock when no living entity is hit, or else debuffs and damages the target. onDamage cuts
 * physical hits to one percent and sets field_70172_ad to 60 on all other hits. onUpdate sets
 * field_70172_ad to 5 while one key binding is held.
 */
package obdadex.am2playground.compat.witchery.infusions.creature;

import am2.buffs.BuffEffectGravityWell;
import am2.damage.DamageSources;
import am2.entities.EntityEarthElemental;
import am2.entities.EntityThrownRock;

import com.emoniph.witchery.infusion.infusions.creature.CreaturePower;
import com.emoniph.witchery.util.KeyBindHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class CreaturePowerEarthElemental extends CreaturePower {

    public CreaturePowerEarthElemental(int creaturePowerID) {
        super(creaturePowerID, EntityEarthElemental.class);
    }

    @Override
    public int getChargesPerSacrifice() {
        return 5;
    }

    @Override
    public void onActivate(World world, EntityPlayer p, int elapsedTicks, MovingObjectPosition mop) {
        if (mop == null || !(mop.field_72308_g instanceof EntityLivingBase)) {
            // The rock is built with the player as thrower and 3.0 as its third argument, then
            // spawned; the return skips the target branch.
            EntityThrownRock projectile = new EntityThrownRock(world, p, 3.0);
            world.func_72838_d(projectile);
            world.func_72956_a(p, "arsmagica2:mob.earthguardian.attack", 1, 1);

            return;
        }

        // Buff effects
        EntityLivingBase target = (EntityLivingBase) mop.field_72308_g;
        target.func_70690_d(new PotionEffect(Potion.field_76421_d.field_76415_H, 200, 127)); // Slowness
        target.func_70690_d(new PotionEffect(Potion.field_76419_f.field_76415_H, 200, 127)); // Mining fatigue
        target.func_70690_d(new PotionEffect(Potion.field_76437_t.field_76415_H, 200, 127)); // Weakness
        target.func_70690_d(new PotionEffect(Potion.field_76440_q.field_76415_H, 200, 127)); // Blindness
        // Uses amplifier Integer.MAX_VALUE, unlike the 127 given to the potion effects.
        target.func_70690_d(new BuffEffectGravityWell(200, Integer.MAX_VALUE));
        // Deals 20 damage through an am2 physical source with the player as cause, after all the
        // debuffs are on.
        target.func_70097_a(DamageSources.causeEntityPhysicalDamage(p), 20f);
        world.func_72956_a(p, "arsmagica2:mob.earthguardian.hit", 1, 1);
    }

    @Override
    public void onDamage(World world, EntityPlayer p, LivingHurtEvent event) {
        // A source counts as physical only when all four checks are false.
        boolean isPhysical = !event.source.func_76363_c() && !event.source.func_82725_o() && !event.source
                .func_76347_k() && !event.source.func_151517_h();

        if (isPhysical) {
            event.ammount *= 0.01;

            // Canceled when the reduced amount is 0.1 or less, so any hit of 10 or below is
            // dropped: 8 becomes 0.08 and is canceled, while 20 becomes 0.2 and goes through.
            if (event.ammount <= 0.1f) {
                event.setCanceled(true);
            }
        } else {
            p.field_70172_ad = 60;
        }
    }

    @Override
    public void onUpdate(World world, EntityPlayer p) {
        Minecraft mc = Minecraft.func_71410_x();
        if (KeyBindHelper.isKeyBindDown(mc.field_71474_y.field_74311_E)) {
            // Runs on every call while the binding is held, overwriting any value onDamage set
            // with 5.
            p.field_70172_ad = 5;
        }
    }

}
