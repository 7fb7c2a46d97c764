// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.ritual;

import com.emoniph.witchery.blocks.BlockCircle;

import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public abstract class RitualStep {
    protected final boolean canRelocate;

    protected RitualStep(boolean canRelocate) {
        this.canRelocate = canRelocate;
    }

    public abstract Result process(World world, int posX, int posY, int posZ, long ticks, BlockCircle.TileEntityCircle.ActivatedRitual ritual);

    public enum Result {
        STARTING, UPKEEP, COMPLETED, ABORTED, ABORTED_REFUND
    }

    public static class SacrificedItem {
        public final ItemStack itemstack;
        public final int x;
        public final int y;
        public final int z;

        public SacrificedItem(ItemStack itemstack, int x, int y, int z) {
            this.itemstack = itemstack;
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }
}
