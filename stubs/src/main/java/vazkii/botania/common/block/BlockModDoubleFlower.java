// Stand-in for Botania: only the members this mod uses.
package vazkii.botania.common.block;

import net.minecraft.block.BlockBush;
import net.minecraft.block.material.Material;

public class BlockModDoubleFlower extends BlockBush {
    public BlockModDoubleFlower() {
        super(Material.field_151585_k);
    }
}
