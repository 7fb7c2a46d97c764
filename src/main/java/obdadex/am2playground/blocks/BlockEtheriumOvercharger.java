/*
 * Overcharger block whose bounds are inset slightly on every face. func_149660_a returns the
 * clicked side as the placed value, and func_149673_e compares that stored value with each side to
 * show the face texture on that side only. The block is non-opaque, renders its insides and draws
 * every side. The world-free icon lookup always returns the side texture.
 */
package obdadex.am2playground.blocks;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.blocks.tileentities.TileEntityEtheriumOvercharger;

import am2.blocks.BlocksCommonProxy;

import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class BlockEtheriumOvercharger extends BlockUniversalBase {
    private IIcon face;
    protected BlockEtheriumOvercharger() {
        super("etheriumOvercharger", Material.field_151573_f, BlocksCommonProxy.blockTab);
        // Insets every face by 0.005, giving bounds from 0.005 to 0.995 on each axis.
        float thickness = 0.0050F;
        this.func_149676_a(thickness, thickness, thickness, 1.0F-thickness, 1.0F-thickness, 1.0F-thickness);
    }

    @Override
    public TileEntity func_149915_a(World world, int metadata) {
        return new TileEntityEtheriumOvercharger();
    }

    @Override
    public int func_149660_a(World w, int x, int y, int z, int side, float hitX, float hitY, float hitZ, int i) {
        return side;
    }

    @Override
    public boolean func_149662_c() {
        return false;
    }

    @Override
    public boolean isRenderInsides(){
        return true;
    }

    @Override
    public boolean func_149646_a(IBlockAccess access, int x, int y, int z, int side) {
        return true;
    }

    @Override
    public void func_149651_a(IIconRegister ir) {
        String path = AM2PG.DOMAIN + this.field_149768_d;
        this.field_149761_L = ir.func_94245_a(path + "/side");
        this.face = ir.func_94245_a(path + "/face");
    }

    @Override
    public IIcon func_149673_e(IBlockAccess access, int x, int y, int z, int side) {
        // For example, a block placed with side 3 stores 3, so only side 3 shows face, and sides
        // 0-2, 4 and 5 show the side texture.
        if(access.func_72805_g(x, y, z) == side){
            return face;
        }
        return this.field_149761_L;
    }

    @Override
    public IIcon func_149691_a(int side, int meta) {
        return this.field_149761_L;
    }
}
