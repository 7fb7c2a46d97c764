/*
 * Extractor block that places a TileEntityEtheriumExtractor and opens the slot variant of the
 * universal GUI. Its top and bottom use the up icon, and the four sides use the side icon.
 */
package obdadex.am2playground.blocks;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.blocks.tileentities.TileEntityEtheriumExtractor;
import obdadex.am2playground.guis.PGGuis;

import am2.blocks.BlocksCommonProxy;

import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

public class BlockEtheriumExtractor extends BlockUniversalBase {

    private IIcon up;

    protected BlockEtheriumExtractor() {
        super("etheriumExtractor", Material.field_151576_e, BlocksCommonProxy.blockTab);
    }

    @Override
    protected PGGuis.GUI getGUI() {
        return PGGuis.GUI.SLOT_UNIVERSAL_TILEENTITY;
    }

    @Override
    public TileEntity func_149915_a(World world, int metadata){
        return new TileEntityEtheriumExtractor();
    }

    @Override
    public void func_149651_a(IIconRegister ir) {
        String path = AM2PG.DOMAIN + this.field_149768_d;
        this.field_149761_L = ir.func_94245_a(path + "/side");
        this.up = ir.func_94245_a(path + "/up");
    }

    public IIcon func_149691_a(int side, int meta) {
        // UP and DOWN both fall through to up. Any other orientation, including UNKNOWN for an
        // out-of-range side, uses the side icon.
        switch (ForgeDirection.getOrientation(side)){
            case UP:
            case DOWN: return this.up;
            default: return this.field_149761_L;
        }
    }
}
