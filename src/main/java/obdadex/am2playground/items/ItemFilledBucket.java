package obdadex.am2playground.items;

import am2.items.ItemsCommonProxy;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidContainerRegistry;
import net.minecraftforge.fluids.FluidStack;

/**
 * Buckets of this mod's molten fluids, one per metadata. Each stack's fluid is the one registered
 * for it with FluidContainerRegistry.
 */
public class ItemFilledBucket extends ItemBase {

    public ItemFilledBucket() {
        super("filledBucket", 1, ItemsCommonProxy.itemTab);
        func_77627_a(true);
        func_77642_a(Items.field_151133_ar);
    }

    /**
     * The fluid name up to its first dot, e.g. "sunstonealloy.molten" gives "sunstonealloy".
     */
    public static String getTinkersFluidName(Fluid fluid) {
        return fluid.getName().split("\\.")[0];
    }

    @Override
    public String func_77667_c(ItemStack stack) {
        FluidStack fluid = FluidContainerRegistry.getFluidForFilledItem(stack);
        return fluid == null ? super.func_77667_c(stack) : super.func_77667_c(stack) + "." + getTinkersFluidName(fluid.getFluid());
    }

    @Override
    public boolean func_77648_a(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
        FluidStack fluid = FluidContainerRegistry.getFluidForFilledItem(stack);
        if (fluid == null || fluid.getFluid().getBlock() == null)
            return false;
        // The fluid goes into the air block next to the clicked face.
        ForgeDirection dir = ForgeDirection.getOrientation(side);
        x += dir.offsetX;
        y += dir.offsetY;
        z += dir.offsetZ;
        if (!world.func_147437_c(x, y, z))
            return false;
        if (!world.field_72995_K)
            world.func_147465_d(x, y, z, fluid.getFluid().getBlock(), 0, 3);
        if (!player.field_71075_bZ.field_75098_d)
            player.field_71071_by.func_70299_a(player.field_71071_by.field_70461_c, new ItemStack(Items.field_151133_ar));
        return true;
    }
}
