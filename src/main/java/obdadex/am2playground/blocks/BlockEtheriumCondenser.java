/*
 * Condenser block that opens the tank variant of the universal GUI. Right-clicking it with a
 * registered fluid container either fills an empty container from the TileEntityEtheriumCondenser
 * or drains a full one into it. Both branches share the same hand handling: a stack of several
 * loses one container and the result goes to the inventory, while a single container is swapped
 * for the result. The top face uses its own texture, the bottom borrows the arcane
 * deconstructor's, and the sides use the side texture.
 */
package obdadex.am2playground.blocks;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.blocks.tileentities.TileEntityEtheriumCondenser;
import obdadex.am2playground.blocks.tileentities.TileEntityUniversal;
import obdadex.am2playground.guis.PGGuis;

import am2.blocks.BlocksCommonProxy;

import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.fluids.FluidContainerRegistry;

public class BlockEtheriumCondenser extends BlockUniversalBase {
    private IIcon up;

    protected BlockEtheriumCondenser() {
        super("etheriumCondenser", Material.field_151575_d, BlocksCommonProxy.blockTab);
    }

    @Override
    protected PGGuis.GUI getGUI() {
        return PGGuis.GUI.TANK_UNIVERSAL_TILEENTITY;
    }

    @Override
    protected boolean onTileUsed(World w, TileEntityUniversal tile, EntityPlayer p, float useX, float useY, float useZ){
        ItemStack stack = p.func_70694_bm();
        // Only registered fluid containers on a condenser tile are handled; any other item, an
        // empty hand or another tile type returns false.
        if(stack != null && stack.func_77973_b() != null
                && FluidContainerRegistry.isContainer(stack) && tile instanceof TileEntityEtheriumCondenser){
            TileEntityEtheriumCondenser e = (TileEntityEtheriumCondenser) tile;
            if(FluidContainerRegistry.isEmptyContainer(stack)){
                // A null result means nothing was filled, so the hand is left unchanged and the
                // method returns false.
                ItemStack result = e.fillToStack(stack);
                if(result != null){
                    // With more than one container in hand, one is used up and the result goes to
                    // the inventory, or is dropped if it does not fit; a single container is
                    // replaced by the result.
                    if(stack.field_77994_a > 1){
                        stack.field_77994_a--;
                        if (!p.field_71071_by.func_70441_a(result)) p.func_71019_a(result, false);
                        // The player's container changes are pushed so the new held count shows.
                        p.field_71069_bz.func_75142_b();
                        return true;
                    }
                    p.func_70062_b(0, result);
                    p.field_71069_bz.func_75142_b();
                    return true;
                }
            } else {
                // A non-empty container is drained into the condenser; a null result leaves the
                // hand unchanged and returns false.
                ItemStack result = e.drainFromStack(stack);
                if(result != null){
                    // Same handling as the fill branch; for example, 3 containers in hand leave 2,
                    // and the result goes to the inventory.
                    if(stack.field_77994_a > 1){
                        stack.field_77994_a--;
                        if (!p.field_71071_by.func_70441_a(result)) p.func_71019_a(result, false);
                        p.field_71069_bz.func_75142_b();
                        return true;
                    }
                    p.func_70062_b(0, result);
                    p.field_71069_bz.func_75142_b();
                    return true;
                }
            }
            return false;
        }
        return false;
    }


    @Override
    public TileEntity func_149915_a(World world, int metadata){
        return new TileEntityEtheriumCondenser();
    }

    @Override
    public void func_149651_a(IIconRegister ir){
        String path = AM2PG.DOMAIN + this.field_149768_d;
        this.field_149761_L = ir.func_94245_a(path + "/side");
        this.up = ir.func_94245_a(path + "/up");
    }

    public IIcon func_149691_a(int side, int meta) {
        // Side 1 (UP) gives up, side 0 (DOWN) takes arcaneDeconstructor's icon for side 0, meta 0,
        // and sides 2-5 or an out-of-range side use field_149761_L.
        switch (ForgeDirection.getOrientation(side)){
            case UP: return up;
            case DOWN: return BlocksCommonProxy.arcaneDeconstructor.func_149691_a(0, 0);
            default: return this.field_149761_L;
        }
    }
}
