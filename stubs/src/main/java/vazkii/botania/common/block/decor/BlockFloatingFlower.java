// Stand-in for Botania: only the members this mod uses.
package vazkii.botania.common.block.decor;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

public class BlockFloatingFlower extends Block {
    public BlockFloatingFlower() {
        super(Material.field_151576_e);
    }
}
