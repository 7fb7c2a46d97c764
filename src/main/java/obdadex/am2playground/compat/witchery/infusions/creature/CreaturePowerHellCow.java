/*
 * A creature power tied to EntityHellCow, worth 1 charge per sacrifice. Activation on any entity
 * sets it alight and deals 100 damage; a player target for whom Witchery's isVampire() is true is
 * also set to 0 health and killed through EntityUtil. onDamage turns fire damage into charges and
 * sets field_70172_ad to 60 on any other hit.
 */
package obdadex.am2playground.compat.witchery.infusions.creature;

import am2.entities.EntityHellCow;

import com.emoniph.witchery.common.ExtendedPlayer;
import com.emoniph.witchery.infusion.Infusion;
import com.emoniph.witchery.infusion.infusions.creature.CreaturePower;
import com.emoniph.witchery.util.EntityUtil;
import com.emoniph.witchery.util.SoundEffect;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class CreaturePowerHellCow extends CreaturePower {

    public CreaturePowerHellCow(int creaturePowerID) {
        super(creaturePowerID, EntityHellCow.class);
    }

    @Override
    public int getChargesPerSacrifice() {
        return 1;
    }

    @Override
    public void onActivate(World world, EntityPlayer p, int elapsedTicks, MovingObjectPosition mop) {
        // Any entity qualifies here, not only living ones; a miss only plays a harp note.
        if (mop == null || mop.field_72308_g == null) {
            SoundEffect.NOTE_HARP.playAtPlayer(world, p);
        } else {
            // field_70172_ad is set to 0 before the 100 fire damage is applied.
            mop.field_72308_g.field_70172_ad = 0;
            mop.field_72308_g.func_70015_d(60);
            mop.field_72308_g.func_70097_a(DamageSource.field_76370_b, 100f);

            if (mop.field_72308_g instanceof EntityPlayer) {
                // The vampire check runs after the burn and the fire damage.
                ExtendedPlayer props = ExtendedPlayer.get((EntityPlayer) mop.field_72308_g);
                if (props.isVampire()) {
                    ((EntityPlayer) mop.field_72308_g).func_70606_j(0f);
                    EntityUtil.instantDeath((EntityLivingBase) mop.field_72308_g, p);
                }
            }

            world.func_72956_a(p, "arsmagica2:mob.moo.idle", 0.5f,
                    0.9f + (float) world.field_73012_v.nextDouble() * 0.2f);
        }
    }

    @Override
    public void onDamage(World world, EntityPlayer p, LivingHurtEvent event) {
        boolean isFire = event.source.func_76347_k();
        if (!isFire) {
            p.field_70172_ad = 60;

            return;
        }

        // The fire damage is not reduced. Charges gain floor(amount), capped at 25 and at the
        // maximum, so 7.8 gives 7 and 40 gives 25.
        Infusion.setCurrentEnergy(p,
                Math.min(Infusion.getCurrentEnergy(p) + Math.min(MathHelper.func_76141_d(event.ammount), 25),
                        Infusion.getMaxEnergy(p)));
    }

}
