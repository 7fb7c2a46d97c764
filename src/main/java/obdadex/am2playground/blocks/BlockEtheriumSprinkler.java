package obdadex.am2playground.blocks;

import obdadex.am2playground.blocks.tileentities.TileEntityEtheriumSprinkler;

import am2.blocks.BlocksCommonProxy;

import net.minecraft.block.material.Material;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

/**
 * Drawn only by RenderEtheriumSprinkler; the default icon am2pg:etheriumSprinkler serves for
 * particles.
 */
public class BlockEtheriumSprinkler extends BlockUniversalBase {
    protected BlockEtheriumSprinkler() {
        super("etheriumSprinkler", Material.field_151573_f, BlocksCommonProxy.blockTab);
        // The model spans 14 pixels across and 9 pixels up.
        this.func_149676_a(0.0625F, 0.0F, 0.0625F, 0.9375F, 0.5625F, 0.9375F);
    }

    @Override
    public TileEntity func_149915_a(World world, int metadata) {
        return new TileEntityEtheriumSprinkler();
    }

    @Override
    public boolean func_149662_c() {
        return false;
    }

    @Override
    public boolean func_149686_d() {
        return false;
    }
}
