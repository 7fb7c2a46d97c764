// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.blocks.liquid;

import am2.blocks.ArsMagicaBlock;
import net.minecraft.block.material.Material;
import net.minecraft.world.World;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.IFluidBlock;

public class BlockLiquidEssence extends ArsMagicaBlock implements IFluidBlock {
    public static final Material liquidEssenceMaterial = new Material();
    public static final Fluid liquidEssenceFluid = new Fluid("liquidEssence");

    static {
        FluidRegistry.registerFluid(liquidEssenceFluid);
    }

    public BlockLiquidEssence(String name) {
        super(name, liquidEssenceMaterial);
    }

    public Fluid getFluid() {
        return liquidEssenceFluid;
    }

    public FluidStack drain(World world, int x, int y, int z, boolean doDrain) {
        if (!canDrain(world, x, y, z)) return null;
        if (doDrain) world.func_147468_f(x, y, z);
        return new FluidStack(liquidEssenceFluid, 1000);
    }

    public boolean canDrain(World world, int x, int y, int z) {
        return world.func_147439_a(x, y, z) == this && world.func_72805_g(x, y, z) == 0;
    }

    public float getFilledPercentage(World world, int x, int y, int z) {
        return world.func_147439_a(x, y, z) == this ? 1f - world.func_72805_g(x, y, z) / 8f : 0f;
    }
}
