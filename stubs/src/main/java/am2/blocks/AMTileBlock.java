// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.blocks;

import net.minecraft.block.ITileEntityProvider;
import net.minecraft.block.material.Material;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

public class AMTileBlock extends ArsMagicaBlock implements ITileEntityProvider {
    private final Class<? extends TileEntity> tileClass;

    public AMTileBlock(String name, Material material, Class<? extends TileEntity> tileClass) {
        super(name, material);
        this.tileClass = tileClass;
    }

    public TileEntity func_149915_a(World world, int meta) {
        try {
            return tileClass.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
