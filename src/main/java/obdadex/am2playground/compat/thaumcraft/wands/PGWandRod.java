/*
 * Turns a rod enum constant into a Thaumcraft wand rod whose tag, capacity, cost, item metadata
 * (the ordinal) and texture path all come from that constant.
 */
package obdadex.am2playground.compat.thaumcraft.wands;

import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.items.wands.ItemWandRod;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import thaumcraft.api.wands.IWandRodOnUpdate;
import thaumcraft.api.wands.WandRod;

public class PGWandRod extends WandRod {

    public PGWandRod(ItemWandRod.Rods type) {
        super(type.name(), type.capacity, new ItemStack(PGItems.wandRod, 1, type.ordinal()), type.cost,
                new ResourceLocation("am2pg", "textures/models/wand/wandRod_" + type.name() + ".png"));
    }

    /**
     * Returns this so that an update handler can be attached in the same expression that
     * constructs the rod.
     */
    public PGWandRod setWandUpdate(IWandRodOnUpdate onUpdate) {
        setOnUpdate(onUpdate);
        return this;
    }

}
