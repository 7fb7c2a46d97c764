/*
 * Block base whose icon lookup and side check depend on a mutable render pass: a renderer calls
 * setRenderPass, then func_149691_a asks getIconForRenderPass for that pass. The material and
 * starting render type are copied from the block passed to the constructor, and setRenderType can
 * replace the type later.
 */
package obdadex.am2playground.blocks.renderers;

import obdadex.am2playground.api.interfaces.IBlockMultipleRenderPasses;
import obdadex.am2playground.api.interfaces.IBlockRender;

import net.minecraft.block.Block;
import net.minecraft.util.IIcon;
import net.minecraft.world.IBlockAccess;
import net.minecraftforge.common.util.ForgeDirection;

/**
 * Basic implementation of multi render pass blocks
 * Contains misc methods to help handle it.
 */
public abstract class BlockMultipleRenderPasses extends Block implements IBlockMultipleRenderPasses, IBlockRender {

    private int renderType;
    private int renderPass = 0;

    protected BlockMultipleRenderPasses(Block block) {
        super(block.func_149688_o());
        this.renderType = block.func_149645_b();
    }

    @Override
    public int getRenderPass() { return renderPass; }
    @Override
    public void setRenderPass(int pass) { renderPass = pass; }

    @Override
    public int func_149645_b() { return renderType; }
    @Override
    public IIcon func_149691_a(int side, int meta) { return getIconForRenderPass(renderPass, side, meta); }

    @Override
    public boolean func_149646_a(IBlockAccess access, int x, int y, int z, int side) {
        // The side passes only if the current pass has a non-null icon for the metadata read at
        // (x, y, z) minus the side's offset, and the superclass also accepts it. For example, side
        // 0 (DOWN) asked at (0, -1, 0) reads metadata at (0, 0, 0).
        ForgeDirection s = ForgeDirection.getOrientation(side);
        return func_149691_a(side, access.func_72805_g(x-s.offsetX, y-s.offsetY, z-s.offsetZ)) != null && super.func_149646_a(access, x, y, z, side);
    }

    @Override
    public void setRenderType(int renderType) { this.renderType = renderType; }
}
