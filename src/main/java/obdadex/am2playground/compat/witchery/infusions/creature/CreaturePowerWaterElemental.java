/*
 * Ties a Witchery creature power to EntityWaterElemental. Activating it on a living entity applies
 * watery grave and gravity well buffs for 200 ticks with Integer.MAX_VALUE as their second
 * argument, deals 10 drowning damage credited to the player and plays the guardian idle sound;
 * otherwise a harp note plays. Drown damage is cancelled and any other type sets field_70172_ad to
 * 5. Each update adds an extra swim push while movement keys are held in water, and each sacrifice
 * grants five charges.
 */
package obdadex.am2playground.compat.witchery.infusions.creature;

import am2.buffs.BuffEffectGravityWell;
import am2.buffs.BuffEffectWateryGrave;
import am2.damage.DamageSources;
import am2.entities.EntityWaterElemental;

import com.emoniph.witchery.infusion.infusions.creature.CreaturePower;
import com.emoniph.witchery.util.KeyBindHelper;
import com.emoniph.witchery.util.SoundEffect;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class CreaturePowerWaterElemental extends CreaturePower {
    public CreaturePowerWaterElemental(int creaturePowerID) {
        super(creaturePowerID, EntityWaterElemental.class);
    }

    @Override
    public void onActivate(World world, EntityPlayer player, int elapsedTicks, MovingObjectPosition mop) {
        if (mop != null && mop.field_72308_g instanceof EntityLivingBase) {
            EntityLivingBase target = (EntityLivingBase) mop.field_72308_g;
            target.func_70690_d(new BuffEffectWateryGrave(200, Integer.MAX_VALUE));
            target.func_70690_d(new BuffEffectGravityWell(200, Integer.MAX_VALUE));
            target.func_70097_a(DamageSources.causeEntityDrownDamage(player), 10);
            world.func_72956_a(player, "arsmagica2:mob.waterguardian.idle", 1.0F, 1.0F);
        } else
            SoundEffect.NOTE_HARP.playAtPlayer(world, player);
    }

    @Override
    public void onDamage(World world, EntityPlayer player, LivingHurtEvent event) {
        // Only the exact type string drown is absorbed, and the value 5 set here is lower than the
        // 40 used by the mana and nature elemental powers.
        if (!event.source.field_76373_n.equals("drown")) {
            player.field_70172_ad = 5;
            return;
        }
        event.ammount = Float.MIN_VALUE;
        event.setCanceled(true);
    }

    @Override
    public void onUpdate(World world, EntityPlayer player) {
        // Reads four key bindings from the client instance's field_71474_y; holding any one of
        // them is enough to continue.
        Minecraft mc = Minecraft.func_71410_x();
        // Doubles horizontal speed while moving in water
        if (KeyBindHelper.isKeyBindDown(mc.field_71474_y.field_74351_w) ||
                KeyBindHelper.isKeyBindDown(mc.field_71474_y.field_74368_y) ||
                KeyBindHelper.isKeyBindDown(mc.field_71474_y.field_74370_x) ||
                KeyBindHelper.isKeyBindDown(mc.field_71474_y.field_74366_z)) {
            // Held keys outside water end the update with no effect.
            if (!player.func_70090_H())
                return;

            // The swim acceleration is applied a second time on every onUpdate call while the
            // conditions hold, so water drag settles the speed at double instead of compounding.
            player.func_70060_a(player.field_70702_br, player.field_70701_bs, 0.02F);
        }
    }

    @Override
    public int getChargesPerSacrifice() {
        return 5;
    }
}
