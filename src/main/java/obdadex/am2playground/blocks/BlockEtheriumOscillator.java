/*
 * Oscillator block that places a TileEntityEtheriumOscillator. A player sets its input and output
 * power types by right-clicking it with an etherium crystal, whose damage value is read as a power
 * type ID. Clicking the upper half of a face sets the output type, and clicking the lower half
 * sets the input. The block is non-opaque and draws every side, with the end texture on top and
 * bottom and the side texture elsewhere.
 */
package obdadex.am2playground.blocks;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.blocks.tileentities.TileEntityEtheriumOscillator;
import obdadex.am2playground.blocks.tileentities.TileEntityUniversal;
import obdadex.am2playground.items.PGItems;

import am2.api.power.PowerTypes;
import am2.blocks.BlocksCommonProxy;

import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

public class BlockEtheriumOscillator extends BlockUniversalBase {

    private IIcon blockEnd;

    protected BlockEtheriumOscillator() {
        super("etheriumOscillator", Material.field_151573_f, BlocksCommonProxy.blockTab);
    }

    @Override
    protected boolean onTileUsed(World w, TileEntityUniversal tile, EntityPlayer p, float useX, float useY, float useZ){
        // Checked before the cast; a click on any other tile type is ignored.
        if(!(tile instanceof TileEntityEtheriumOscillator)) return false;
        ItemStack stack = p.func_71045_bC();
        // The type is changed only on the server and only for crystals with damage above 0. A
        // client-side click, damage 0 or another item returns false.
        if(!w.field_72995_K && stack != null && stack.func_77973_b() == PGItems.etheriumCrystal && stack.func_77960_j() > 0){
            TileEntityEtheriumOscillator oscillator = (TileEntityEtheriumOscillator)tile;
            PowerTypes type = PowerTypes.getByID(stack.func_77960_j());
            // useY is the hit height on the face, so a click at 0.75 sets the output and one at
            // 0.25 sets the input; exactly 0.5 counts as input.
            if(useY > 0.5){
                oscillator.setTypeOut(type);
            } else
                oscillator.setTypeIn(type);
            return true;
        } return false;
    }


    @Override
    public TileEntity func_149915_a(World world, int metadata) {
        return new TileEntityEtheriumOscillator();
    }

    @Override
    public boolean func_149662_c() {
        return false;
    }

    @Override
    public boolean func_149646_a(IBlockAccess access, int x, int y, int z, int side) {
        return true;
    }

    @Override
    public void func_149651_a(IIconRegister ir) {
        String path = AM2PG.DOMAIN + this.field_149768_d;
        this.field_149761_L = ir.func_94245_a(path + "/side");
        this.blockEnd = ir.func_94245_a(path + "/end");
    }

    public IIcon func_149691_a(int side, int meta) {
        switch (ForgeDirection.getOrientation(side)){
            case UP:
            case DOWN: return this.blockEnd;
            default: return this.field_149761_L;
        }
    }
}
