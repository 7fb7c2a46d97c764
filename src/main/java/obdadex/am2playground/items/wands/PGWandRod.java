package obdadex.am2playground.items.wands;

import obdadex.am2playground.items.PGItems;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import thaumcraft.api.wands.IWandRodOnUpdate;
import thaumcraft.api.wands.WandRod;

public class PGWandRod extends WandRod {
    public PGWandRod(ItemWandRod.Rods type) {
        // The enum ordinal is the rod's item damage and the enum name is in its texture path, so
        // renaming or reordering Rods breaks both.
        super(type.name(), type.capacity, new ItemStack(PGItems.wandRod, 1, type.ordinal()), type.cost,
                new ResourceLocation("am2pg", "textures/models/wand/wandRod_" + type.name() + ".png"));
    }

    public PGWandRod setWandUpdate(IWandRodOnUpdate onUpdate) {
        setOnUpdate(onUpdate);
        return this;
    }
}
