/*
 * Builds a Thaumcraft wand cap from an ItemWandCap.Types constant. The constant's name is the tag
 * and texture suffix, its ordinal is the item damage, and it supplies the discount and cost. A
 * special aspect discount is applied only when the constant has aspects.
 */
package obdadex.am2playground.items.wands;

import obdadex.am2playground.items.PGItems;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import thaumcraft.api.wands.WandCap;

public class PGWandCap extends WandCap {
    public PGWandCap(ItemWandCap.Types type) {
        super(type.name(), type.discount, new ItemStack(PGItems.wandCap, 1, type.ordinal()), type.cost);
        if (type.aspects != null) {
            this.specialCostModifierAspects = type.aspects;
            this.specialCostModifier = type.specialDiscount;
        }
        this.setTexture(new ResourceLocation("am2pg", "textures/models/wand/wandCap_" + type.name() + ".png"));
    }
}
