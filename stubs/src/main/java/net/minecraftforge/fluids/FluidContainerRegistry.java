// Stand-in for Forge 1.7.10: only the members this mod uses; keeps filled/empty container pairs.
package net.minecraftforge.fluids;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

public abstract class FluidContainerRegistry {
    public static final int BUCKET_VOLUME = 1000;

    private static final List<FluidContainerData> containers = new ArrayList<FluidContainerData>();

    // As in Forge, the water bucket is a registered container from the start.
    static {
        // Forge also registers the lava bucket and a water bottle at start; this stub registers
        // only this pair.
        registerFluidContainer(new FluidStack(FluidRegistry.WATER, BUCKET_VOLUME), new ItemStack(Items.field_151131_as), new ItemStack(Items.field_151133_ar));
    }

    public static class FluidContainerData {
        public final FluidStack fluid;
        public final ItemStack filledContainer;
        public final ItemStack emptyContainer;

        public FluidContainerData(FluidStack stack, ItemStack filledContainer, ItemStack emptyContainer) {
            this.fluid = stack;
            this.filledContainer = filledContainer;
            this.emptyContainer = emptyContainer;
            if (stack == null || filledContainer == null)
                throw new RuntimeException("Invalid FluidContainerData - a parameter was null.");
        }
    }

    private static boolean same(ItemStack a, ItemStack b) {
        return a != null && b != null && a.func_77973_b() == b.func_77973_b() && a.func_77960_j() == b.func_77960_j();
    }

    public static boolean registerFluidContainer(FluidContainerData data) {
        for (FluidContainerData d : containers)
            if (same(d.filledContainer, data.filledContainer))
                return false;
        containers.add(data);
        return true;
    }

    public static boolean registerFluidContainer(FluidStack stack, ItemStack filledContainer, ItemStack emptyContainer) {
        return registerFluidContainer(new FluidContainerData(stack, filledContainer, emptyContainer));
    }

    public static FluidStack getFluidForFilledItem(ItemStack container) {
        for (FluidContainerData d : containers)
            if (same(d.filledContainer, container))
                return d.fluid.copy();
        return null;
    }

    public static ItemStack fillFluidContainer(FluidStack fluid, ItemStack container) {
        if (fluid == null || container == null)
            return null;
        for (FluidContainerData d : containers)
            if (same(d.emptyContainer, container) && fluid.containsFluid(d.fluid))
                return d.filledContainer.func_77946_l();
        return null;
    }

    public static ItemStack drainFluidContainer(ItemStack container) {
        for (FluidContainerData d : containers)
            if (same(d.filledContainer, container))
                return d.emptyContainer == null ? null : d.emptyContainer.func_77946_l();
        return null;
    }

    public static int getContainerCapacity(ItemStack container) {
        for (FluidContainerData d : containers)
            if (same(d.filledContainer, container) || same(d.emptyContainer, container))
                return d.fluid.amount;
        return 0;
    }

    public static boolean isContainer(ItemStack container) {
        return isEmptyContainer(container) || isFilledContainer(container);
    }

    public static boolean isEmptyContainer(ItemStack container) {
        for (FluidContainerData d : containers)
            if (same(d.emptyContainer, container))
                return true;
        return false;
    }

    public static boolean isFilledContainer(ItemStack container) {
        return getFluidForFilledItem(container) != null;
    }
}
