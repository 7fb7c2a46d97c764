/*
 * Registers one Forge fluid container: skyroot_bucket with metadata 1 holds 1000 units of water,
 * and metadata 0 is its empty form. PGAetherCompat.postInit calls this only when
 * PGConfig.addAetherBuckets is set.
 */
package obdadex.am2playground.compat.aether;

import com.gildedgames.the_aether.items.ItemsAether;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidContainerRegistry;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;

public final class PGAetherFluidRegistry {
    private PGAetherFluidRegistry(){}

    public static void registerContainers() {
        registerContainer(FluidRegistry.WATER, 1000, new ItemStack(ItemsAether.skyroot_bucket, 1, 1), new ItemStack(ItemsAether.skyroot_bucket, 1, 0));
    }

    private static void registerContainer(Fluid fluid, int amount, ItemStack filled, ItemStack empty) {
        FluidContainerRegistry.registerFluidContainer(new FluidStack(fluid, amount), filled, empty);
    }
}
