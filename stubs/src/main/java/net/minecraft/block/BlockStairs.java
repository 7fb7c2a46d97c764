// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.block;

public class BlockStairs extends Block {
    protected BlockStairs(Block modelBlock, int meta) {
        super(modelBlock.func_149688_o());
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
