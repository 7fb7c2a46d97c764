// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.blocks;

import am2.api.power.PowerTypes;
import am2.blocks.tileentities.TileEntityManaBattery;
import net.minecraft.block.material.Material;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.IBlockAccess;

public class BlockManaBattery extends AMTileBlock {
    public BlockManaBattery(String name) {
        super(name, Material.field_151573_f, TileEntityManaBattery.class);
    }

    public int func_149720_d(IBlockAccess world, int x, int y, int z) {
        TileEntity te = world.func_147438_o(x, y, z);
        if (te instanceof TileEntityManaBattery) {
            PowerTypes type = ((TileEntityManaBattery) te).getPowerType();
            if (type == PowerTypes.LIGHT) return 0x9FE3FF;
            if (type == PowerTypes.NEUTRAL) return 0x5A5AFF;
            if (type == PowerTypes.DARK) return 0xAA0000;
        }
        return 16777215;
    }
}
