// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.guis;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.IBlockAccess;

public class GuiBlockAccess implements IBlockAccess {
    private Block fakeBlock = Blocks.field_150350_a;
    private int fakeMeta;
    private int overrideX, overrideY, overrideZ;
    private TileEntity controllingTileEntity;

    public void setFakeBlockAndMeta(Block block, int meta) {
        fakeBlock = block;
        fakeMeta = meta;
    }

    public void setOverrideCoords(int x, int y, int z) {
        overrideX = x;
        overrideY = y;
        overrideZ = z;
    }

    public void setControllingTileEntity(TileEntity te) {
        controllingTileEntity = te;
    }

    private boolean isOverride(int x, int y, int z) {
        return x == overrideX && y == overrideY && z == overrideZ;
    }

    public Block func_147439_a(int x, int y, int z) {
        return isOverride(x, y, z) ? fakeBlock : Blocks.field_150350_a;
    }

    public TileEntity func_147438_o(int x, int y, int z) {
        return isOverride(x, y, z) ? controllingTileEntity : null;
    }

    public int func_72805_g(int x, int y, int z) {
        return isOverride(x, y, z) ? fakeMeta : 0;
    }

    public int func_72879_k(int x, int y, int z, int side) {
        return 0;
    }

    public boolean func_147437_c(int x, int y, int z) {
        return func_147439_a(x, y, z) == Blocks.field_150350_a;
    }
}
