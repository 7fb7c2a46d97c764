/*
 * Ties a Witchery creature power to EntityManaCreeper: activating it while aimed at something
 * summons a mana vortex through NovaVortex at the hit coordinates. Damage that passes the source's
 * func_76347_k check tops up the player's infusion energy. Each sacrifice grants one charge.
 */
package obdadex.am2playground.compat.witchery.infusions.creature;

import obdadex.am2playground.spell.components.NovaVortex;

import am2.entities.EntityManaCreeper;

import com.emoniph.witchery.infusion.Infusion;
import com.emoniph.witchery.infusion.infusions.creature.CreaturePower;
import com.emoniph.witchery.util.SoundEffect;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class CreaturePowerManaCreeper extends CreaturePower {
    public CreaturePowerManaCreeper(int creaturePowerID) {
        super(creaturePowerID, EntityManaCreeper.class);
    }

    @Override
    public void onActivate(World world, EntityPlayer player, int elapsedTicks, MovingObjectPosition mop) {
        // A null ray result means nothing was targeted, so only the harp note plays.
        if (mop != null) {{
            Vec3 hitPos = mop.field_72307_f;
            NovaVortex.summonManaVortex(world, hitPos.field_72450_a, hitPos.field_72448_b, hitPos.field_72449_c);
        }}
        else
            SoundEffect.NOTE_HARP.playAtPlayer(world, player);
    }

    @Override
    public void onDamage(World world, EntityPlayer player, LivingHurtEvent event) {
        if (!event.source.func_76347_k())
            return;

        // The gain is the floored damage capped at 25, and the total is then clamped to max
        // energy; e.g. 7.8 damage adds 7 and 40 adds 25. The damage itself is left unchanged.
        Infusion.setCurrentEnergy(player, Math.min(Infusion.getCurrentEnergy(player) + Math.min(MathHelper.func_76141_d(event.ammount), 25), Infusion.getMaxEnergy(player)));
    }

    @Override
    public int getChargesPerSacrifice() {
        return 1;
    }
}
