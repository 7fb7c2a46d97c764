/*
 * A creature power tied to EntityHecate, worth 20 charges per sacrifice. Activation applies
 * BuffEffectIntangible with 200, and onUpdate scales horizontal motion while any of four key
 * bindings is held.
 */
package obdadex.am2playground.compat.witchery.infusions.creature;

import obdadex.am2playground.effects.BuffEffectIntangible;

import am2.entities.EntityHecate;

import com.emoniph.witchery.infusion.infusions.creature.CreaturePower;
import com.emoniph.witchery.util.KeyBindHelper;
import com.emoniph.witchery.util.SoundEffect;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

public class CreaturePowerHecate extends CreaturePower {

    public CreaturePowerHecate(int creaturePowerID) {
        super(creaturePowerID, EntityHecate.class);
    }

    @Override
    public int getChargesPerSacrifice() {
        return 20;
    }

    @Override
    public void onActivate(World world, EntityPlayer p, int elapsedTicks, MovingObjectPosition mop) {
        p.func_70690_d(new BuffEffectIntangible(200));
        SoundEffect.RANDOM_FIZZ.playAtPlayer(world, p);
    }

    @Override
    public void onUpdate(World world, EntityPlayer p) {
        Minecraft mc = Minecraft.func_71410_x();
        if (KeyBindHelper.isKeyBindDown(mc.field_71474_y.field_74351_w) || KeyBindHelper
                .isKeyBindDown(mc.field_71474_y.field_74368_y) || KeyBindHelper
                .isKeyBindDown(mc.field_71474_y.field_74370_x) || KeyBindHelper
                .isKeyBindDown(mc.field_71474_y.field_74366_z)) {
            // No boost at all while func_70090_H() is true, even on ground.
            if (p.func_70090_H()) return;
            // With field_70122_E set, X and Z motion grow by 25% and the method returns; otherwise
            // they grow by 5%, so 0.2 becomes 0.25 or 0.21.
            if (p.field_70122_E) {
                p.field_70159_w *= 1.25; // on ground
                p.field_70179_y *= 1.25;

                return;
            }

            p.field_70159_w *= 1.05;
            p.field_70179_y *= 1.05;
        }
    }

}
