/*
 * Ties a Witchery creature power to EntityManaElemental. Activation against a living entity
 * applies a silence buff, a potion effect and 15 magic damage credited to the player; without such
 * a target only a harp note plays. Damage from sources passing func_82725_o is halved and partly
 * converted into Ars Magica mana and infusion energy. Every other source sets the player's
 * field_70172_ad to 40. Each sacrifice grants five charges.
 */
package obdadex.am2playground.compat.witchery.infusions.creature;

import am2.buffs.BuffEffectSilence;
import am2.damage.DamageSources;
import am2.entities.EntityManaElemental;
import am2.playerextensions.ExtendedProperties;

import com.emoniph.witchery.infusion.Infusion;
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

public class CreaturePowerManaElemental extends CreaturePower {
    public CreaturePowerManaElemental(int creaturePowerID) {
        super(creaturePowerID, EntityManaElemental.class);
    }

    @Override
    public void onActivate(World world, EntityPlayer player, int elapsedTicks, MovingObjectPosition mop) {
        if (mop != null && mop.field_72308_g instanceof EntityLivingBase) {{
            EntityLivingBase target = (EntityLivingBase) mop.field_72308_g;
            // Both effects last 200 ticks; the silence buff takes Byte.MAX_VALUE as its second
            // argument and the potion uses amplifier 0.
            target.func_70690_d(new BuffEffectSilence(200, Byte.MAX_VALUE));
            target.func_70690_d(new PotionEffect(Potion.field_76440_q.field_76415_H, 200, 0));
            target.func_70097_a(DamageSources.causeEntityMagicDamage(player), 15);
            world.func_72956_a(player, "arsmagica2:mob.arcaneguardian.hit", 1.0F, 1.0F);
        }}
        else
            SoundEffect.NOTE_HARP.playAtPlayer(world, player);
    }

    @Override
    public void onDamage(World world, EntityPlayer player, LivingHurtEvent event) {
        if (!event.source.func_82725_o()) {{
            player.field_70172_ad = 40;
            return;
        }}

        // Halving comes first, so both conversions use the reduced amount: 30 damage becomes 15,
        // adding 1.5 mana and floor(1.5) = 1 energy, capped at 25 and at max energy.
        event.ammount *= 0.5;
        ExtendedProperties props = ExtendedProperties.For(player);
        props.setCurrentMana(props.getCurrentMana() + event.ammount / 10f);
        props.forceSync();
        Infusion.setCurrentEnergy(player, Math.min(Infusion.getCurrentEnergy(player) + Math.min(25, MathHelper.func_76141_d(event.ammount / 10f)), Infusion.getMaxEnergy(player)));
        // Cancels hits whose halved amount is at most 0.1, e.g. an original 0.2.
        if (event.ammount <= 0.1f)
            event.setCanceled(true);
    }

    @Override
    public int getChargesPerSacrifice() {
        return 5;
    }
}
