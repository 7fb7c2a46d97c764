/*
 * Makes a Thaumcraft vis-discount ring whose discount for each aspect grows with the wearer's Ars
 * Magica affinity depths. Each affinity at or above a minimum depth adds its PGAspects aspect
 * amounts, scaled by depth, and the sum becomes a whole percentage of at least 1. getVisDiscount
 * does this for one aspect, getAllVisDiscounts for every aspect at once, and getAllVisDiscount
 * takes the largest primal result for the short tooltip. The detailed tooltip lists each primal
 * aspect's discount instead.
 */
package obdadex.am2playground.items.baubles;

import obdadex.am2playground.compat.thaumcraft.PGAspects;

import am2.api.spell.enums.Affinity;
import am2.playerextensions.AffinityData;

import baubles.api.BaubleType;

import com.gildedgames.the_aether.api.accessories.AccessoryType;

import cpw.mods.fml.common.Optional;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.MathHelper;
import net.minecraft.util.StatCollector;

import thaumcraft.api.IVisDiscountGear;
import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;

@Optional.InterfaceList({ @Optional.Interface(iface = "thaumcraft.api.IVisDiscountGear", modid = "Thaumcraft") })
public class ItemBaublesAspectRing extends ItemBaublesBase implements IVisDiscountGear {
    // Affinities shallower than this depth add nothing, so trace amounts of an element don't raise
    // the discount.
    private static final float minAffinity = 0.05f;

    public ItemBaublesAspectRing() {
        super("aspect_ring", "baubles");
    }

    @Override
    public void addText(ItemStack s, EntityPlayer p, List<String> l, boolean devMode) {
        l.add(StatCollector.func_74838_a("am2pg.tooltip.aspect_ring"));

        // The detailed view returns early, so the base class's hint lines are only added to the
        // short view.
        if (GuiScreen.func_146272_n()) {
            AspectList al = getAllVisDiscounts(p);
            for (Aspect a : Aspect.getPrimalAspects()) {
                int d = al.getAmount(a);

                // An aspect no affinity fed reads 0 here and is shown as 1, the same floor
                // floatToIntDiscount gives.
                l.add(EnumChatFormatting.DARK_PURPLE + a.getName() + " " + StatCollector.func_74838_a("tc.discount") + ": "
                        + (d == 0 ? 1 : d) + "%");
            }
            return;
        } else
            l.add(EnumChatFormatting.DARK_PURPLE + StatCollector.func_74838_a("tc.visdiscount") +
                    ": " + getAllVisDiscount(s, p) + "%");

        super.addText(s, p, l, devMode);
    }

    @SuppressWarnings("unchecked")
    @Override
    @Optional.Method(modid = "Baubles")
    public BaubleType getBaubleType(ItemStack stack) {
        return BaubleType.RING;
    }

    @Override
    @Optional.Method(modid = "aether_legacy")
    public AccessoryType getAccessoryType(ItemStack stack) {
        return AccessoryType.RING;
    }

    @Override
    @Optional.Method(modid = "Thaumcraft")
    public int getRunicCharge(ItemStack stack) {
        // Overrides the base's 0 so this ring carries runic charge.
        return 6;
    }

    @Override
    @Optional.Method(modid = "Thaumcraft")
    public int getVisDiscount(ItemStack stack, EntityPlayer player, Aspect aspect) {
        // Add base vis discount per magical element affinity depth.
        AffinityData d = AffinityData.For(player);
        float afdis = 0;

        for (Affinity af : Affinity.values())
            if (af != Affinity.NONE) {
                float depth = d.getAffinityDepth(af);
                if (depth < minAffinity)
                    continue;

                // For example, an aspect amount of 4 at depth 0.5 adds 2.0, and an amount of 2 at
                // depth 0.3 adds 0.6, for a total of 2.6.
                afdis += PGAspects.getAffinityAspects(af).getAmount(aspect) * depth;
            }

        return floatToIntDiscount(afdis);
    }

    @Optional.Method(modid = "Thaumcraft")
    public AspectList getAllVisDiscounts(EntityPlayer p) {
        AffinityData d = AffinityData.For(p);
        Map<Aspect, Float> afdis = new HashMap<Aspect, Float>();

        for (Affinity af : Affinity.values())
            if (af != Affinity.NONE) {
                float depth = d.getAffinityDepth(af);
                if (depth < minAffinity)
                    continue;

                // Sums are kept as floats per aspect and floored only once at the end, so small
                // shares from several affinities still add up.
                for (Map.Entry<Aspect, Integer> entry : PGAspects.getAffinityAspects(af).aspects.entrySet()) {
                    Aspect a = entry.getKey();
                    Float prev = afdis.get(a);
                    afdis.put(a, (prev == null ? 0 : prev) + entry.getValue() * depth);
                }
            }

        AspectList al = new AspectList();
        for (Map.Entry<Aspect, Float> entry : afdis.entrySet())
            al.add(entry.getKey(), floatToIntDiscount(entry.getValue()));

        return al;
    }

    @Optional.Method(modid = "Thaumcraft")
    public int getAllVisDiscount(ItemStack stack, EntityPlayer p) {
        int max = 0;
        for (Aspect a : Aspect.getPrimalAspects()) {
            // Recomputes each primal aspect separately, so the cost is one full affinity pass per
            // primal aspect.
            int disc = getVisDiscount(stack, p, a);
            if (disc > max)
                max = disc;
        }

        return max;
    }

    private int floatToIntDiscount(float f) {
        // Floors the sum and adds 1, so 2.6 becomes 3 and 0 becomes 1.
        return 1 + MathHelper.func_76141_d(f);
    }
}
