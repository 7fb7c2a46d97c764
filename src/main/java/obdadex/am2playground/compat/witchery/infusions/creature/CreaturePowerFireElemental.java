/*
 * A creature power tied to EntityFireElemental, worth 5 charges per sacrifice. Activation shoots a
 * small fireball along the player's look vector when no living entity is hit, or else blinds,
 * burns and damages the target. onDamage turns fire damage into mana and infusion charges and
 * cancels it; other damage sets field_70172_ad to 40.
 */
package obdadex.am2playground.compat.witchery.infusions.creature;

import am2.entities.EntityFireElemental;
import am2.playerextensions.ExtendedProperties;

import com.emoniph.witchery.infusion.Infusion;
import com.emoniph.witchery.infusion.infusions.creature.CreaturePower;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntitySmallFireball;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class CreaturePowerFireElemental extends CreaturePower {

    public CreaturePowerFireElemental(int creaturePowerID) {
        super(creaturePowerID, EntityFireElemental.class);
    }

    @Override
    public int getChargesPerSacrifice() {
        return 5;
    }

    @Override
    public void onActivate(World world, EntityPlayer p, int elapsedTicks, MovingObjectPosition mop) {
        if (mop == null || !(mop.field_72308_g instanceof EntityLivingBase)) {
            Vec3 vec = p.func_70040_Z();
            // After construction, the fireball's motion is overwritten with the raw look vector,
            // and field_70232_b, field_70233_c and field_70230_d are zeroed.
            EntitySmallFireball fireball = new EntitySmallFireball(world, p, vec.field_72450_a, vec.field_72448_b,
                    vec.field_72449_c);
            fireball.field_70159_w = vec.field_72450_a; // x velocity
            fireball.field_70181_x = vec.field_72448_b;
            fireball.field_70179_y = vec.field_72449_c;
            fireball.field_70232_b = 0;
            fireball.field_70233_c = 0;
            fireball.field_70230_d = 0;
            world.func_72838_d(fireball);

            return;
        }

        // Buff effects
        EntityLivingBase target = (EntityLivingBase) mop.field_72308_g;
        target.func_70690_d(new PotionEffect(Potion.field_76440_q.field_76415_H, 200, 127)); // Blindness
        target.func_70015_d(60); // Burn
        // Deals 15 damage through DamageSource.field_76370_b after the 60 of burn.
        target.func_70097_a(DamageSource.field_76370_b, 15f);
        world.func_72956_a(p, "arsmagica2:mob.fireguardian.hit", 1, 1);
    }

    @Override
    public void onDamage(World world, EntityPlayer p, LivingHurtEvent event) {
        boolean isFire = event.source.func_76347_k();
        if (!isFire) {
            p.field_70172_ad = 40;

            return;
        }

        // Mana restore
        ExtendedProperties props = ExtendedProperties.For(p);
        // Mana rises by a tenth of the fire damage; for example, 40 damage adds 4 mana.
        props.setCurrentMana(props.getCurrentMana() + (event.ammount / 10f));
        props.forceSync();

        // Charges gain floor(amount / 10), at most 25 and clamped to the maximum; 40 damage gives
        // 4, and 300 damage gives 25.
        Infusion.setCurrentEnergy(p, Math.min(
                Infusion.getCurrentEnergy(p) + Math.min(25, MathHelper.func_76141_d(event.ammount / 10f)),
                Infusion.getMaxEnergy(p)));

        // The amount is replaced and the event canceled only after both gains have read it;
        // setting it earlier would floor the charge gain to 0 and nearly zero the mana gain.
        event.ammount = Float.MIN_VALUE;
        event.setCanceled(true);
    }

}
