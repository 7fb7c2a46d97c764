/*
 * Rod update handler that turns the holder's mana into primal vis on the wand. On every
 * ticksPerActivate-th tick it sets a per-activation mana cost, lowered according to the wand's
 * cap. For each primal aspect it then adds at most visPerActivate vis toward the wand's maximum
 * and charges mana in proportion to what was added.
 */
package obdadex.am2playground.compat.thaumcraft.wands;

import obdadex.am2playground.items.wands.ItemWandCap;

import am2.playerextensions.ExtendedProperties;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.wands.IWandRodOnUpdate;
import thaumcraft.api.wands.WandCap;
import thaumcraft.common.items.wands.ItemWandCasting;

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
        // Acts only when the player's tick counter is a multiple of ticksPerActivate, so the
        // interval must be non-zero.
        if (player.field_70173_aa % ticksPerActivate != 0) return;

        float localCost = manaPerVis;
        ItemWandCasting api = (ItemWandCasting) stack.func_77973_b();
        WandCap caps = api.getCap(stack);
        // A vinteum cap halves the cost. Any other tag is looked up by name in ItemWandCap.Caps
        // and multiplied by its manaDiscount. Tags with no such constant throw
        // IllegalArgumentException, which is ignored, so the full cost stays.
        if (caps.getTag().equals("vinteum"))
            localCost *= 0.5;
        else
            try {
                localCost *= ItemWandCap.Caps.valueOf(caps.getTag()).manaDiscount;
            } catch (IllegalArgumentException ignore) {}

        ExtendedProperties ep = ExtendedProperties.For(player);
        if (ep == null || ep.getCurrentMana() < localCost) return;

        int max = api.getMaxVis(stack);
        for (Aspect aspect : Aspect.getPrimalAspects()) {
            // Checked again on each pass, because every aspect that gets topped up deducts mana.
            if (ep.getCurrentMana() < localCost) return;
            // Example: max 100, current vis 95, visPerActivate 10 gives delta 5, which charges
            // localCost * 5 / 10, half the full cost. A full aspect gives delta <= 0 and costs
            // nothing.
            int delta = Math.min(max - api.getVis(stack, aspect), visPerActivate);
            if (delta <= 0) continue;
            api.addRealVis(stack, aspect, delta, true);
            ep.deductMana(localCost * delta / visPerActivate);
            ep.forceSync();
        }
    }

}
