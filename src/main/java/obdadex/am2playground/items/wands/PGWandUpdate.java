/*
 * Refills a wand's primal vis from the holder's mana on a fixed tick interval. onUpdate first
 * prices manaPerVis by the wand's cap and scales the capacity ceiling by the cap's overcharge. It
 * then tops up each primal aspect by at most visPerActivate, charging mana in proportion to the
 * vis added. It stops as soon as mana falls below the full price.
 */
package obdadex.am2playground.items.wands;

import obdadex.am2playground.utils.PGUtils;

import am2.playerextensions.ExtendedProperties;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.wands.IWandRodOnUpdate;
import thaumcraft.api.wands.WandCap;

public class PGWandUpdate implements IWandRodOnUpdate {
    private final float manaPerVis;
    private final int visPerActivate;
    private final int ticksPerActivate;

    public PGWandUpdate(float manaPerVis, int visPerTime, int ticksPerActivate) {
        this.manaPerVis = manaPerVis;
        this.visPerActivate = visPerTime;
        this.ticksPerActivate = ticksPerActivate;
    }

    @Override
    public void onUpdate(ItemStack stack, EntityPlayer player) {
        // ticksPerActivate is the modulus here, so it must be nonzero; with 40, the rest of the
        // method runs only when field_70173_aa is a multiple of 40.
        if (player.field_70173_aa % this.ticksPerActivate != 0) return;
        float localCost = this.manaPerVis;
        float overcharge = 1.0F;
        WandCap caps = PGUtils.getWandCaps(stack);
        // A "vinteum" cap halves the price. Any other tag is looked up as an ItemWandCap.Types
        // name, and a tag with no matching constant leaves the price at manaPerVis.
        if (caps.getTag().equals("vinteum")) {
            localCost = (float) (localCost * 0.5D);
        } else {
            try {
                localCost *= ItemWandCap.Types.valueOf(caps.getTag()).manaDiscount;
            } catch (IllegalArgumentException ignored) {
            }
        }
        try {
            overcharge = 1.0F + ItemWandCap.Types.valueOf(caps.getTag()).overcharge;
        } catch (IllegalArgumentException ignored) {
        }
        ExtendedProperties ep = ExtendedProperties.For(player);
        if (ep == null) return;
        if (ep.getCurrentMana() < localCost) return;
        for (Aspect aspect : Aspect.getPrimalAspects()) {
            // The full localCost must be available before each aspect, even one that needs only a
            // little vis to reach its ceiling.
            if (ep.getCurrentMana() >= localCost) {
                int current = PGUtils.getWandVis(stack, aspect);
                int max = MathHelper.func_76141_d(PGUtils.getWandCapacity(stack) * overcharge);
                int delta = Math.min(max - current, this.visPerActivate);
                if (delta > 0) {
                    PGUtils.setWandVis(stack, aspect, current + delta);
                    // localCost is the price of a whole visPerActivate batch, computed in float.
                    // For example, localCost 100, visPerActivate 100, current 950 and max 1000
                    // give delta 50 and a charge of 100*50/100 = 50 mana.
                    ep.deductMana(localCost * delta / this.visPerActivate);
                    ep.forceSync();
                }
            } else return;
        }
    }

}
