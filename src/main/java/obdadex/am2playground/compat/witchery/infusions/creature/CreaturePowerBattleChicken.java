/*
 * A Witchery creature power tied to EntityBattleChicken. Each sacrifice gives one charge,
 * activation grants Strength to the player, and onUpdate multiplies horizontal motion while any of
 * four key bindings is held.
 */
package obdadex.am2playground.compat.witchery.infusions.creature;

import am2.entities.EntityBattleChicken;

import com.emoniph.witchery.infusion.infusions.creature.CreaturePower;
import com.emoniph.witchery.util.KeyBindHelper;
import com.emoniph.witchery.util.SoundEffect;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

public class CreaturePowerBattleChicken extends CreaturePower {

    public CreaturePowerBattleChicken(int creaturePowerID) {
        super(creaturePowerID, EntityBattleChicken.class);
    }

    @Override
    public int getChargesPerSacrifice() {
        return 1;
    }

    @Override
    public void onActivate(World world, EntityPlayer p, int elapsedTicks, MovingObjectPosition mop) {
        // Duration equals elapsedTicks, and the amplifier is Byte.MAX_VALUE.
        p.func_70690_d(
                new PotionEffect(Potion.field_76420_g.field_76415_H, elapsedTicks, Byte.MAX_VALUE)); // Strength
        SoundEffect.RANDOM_FIZZ.playAtPlayer(world, p);
    }

    @Override
    public void onUpdate(World world, EntityPlayer p) {
        Minecraft mc = Minecraft.func_71410_x();
        // Key state is read from the client Minecraft instance; if none of the four bindings is
        // held, motion is left unchanged.
        if (KeyBindHelper.isKeyBindDown(mc.field_71474_y.field_74351_w) || KeyBindHelper
                .isKeyBindDown(mc.field_71474_y.field_74368_y) || KeyBindHelper
                .isKeyBindDown(mc.field_71474_y.field_74370_x) || KeyBindHelper
                .isKeyBindDown(mc.field_71474_y.field_74366_z)) {
            // Checks the block two below the player's floored position. A match multiplies X and Z
            // motion by 1.1 and returns, so the 1.5 boost below never stacks with it.
            if (world.func_147439_a(MathHelper.func_76128_c(p.field_70165_t),
                    MathHelper.func_76128_c(p.field_70163_u - 2), MathHelper.func_76128_c(p.field_70161_v)) ==
                    Blocks.field_150432_aD) {
                p.field_70159_w *= 1.1; // on ice
                p.field_70179_y *= 1.1;

                return;
            }
            // Otherwise the boost needs field_70122_E true and func_70090_H() false; motion of 0.2
            // becomes 0.3. Each call multiplies the current motion, so repeated calls compound.
            if (p.field_70122_E && !p.func_70090_H()) {
                p.field_70159_w *= 1.5;
                p.field_70179_y *= 1.5;
            }
        }
    }

}
