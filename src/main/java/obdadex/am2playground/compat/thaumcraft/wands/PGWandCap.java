/*
 * Turns one of this mod's cap enum constants into a Thaumcraft wand cap. Tag, discounts, aspects
 * and cost come from the constant, the item is the wandCap item with the constant's ordinal as
 * metadata, and the texture path is built from its name.
 */
package obdadex.am2playground.compat.thaumcraft.wands;

import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.items.wands.ItemWandCap;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import thaumcraft.api.wands.WandCap;

public class PGWandCap extends WandCap {

    public PGWandCap(ItemWandCap.Caps type) {
        super(type.name(), type.discount, type.aspects, type.specialDiscount,
                new ItemStack(PGItems.wandCap, 1, type.ordinal()), type.cost);
        setTexture(new ResourceLocation("am2pg", "textures/models/wand/wandCap_" + type.name() + ".png"));
    }

}
