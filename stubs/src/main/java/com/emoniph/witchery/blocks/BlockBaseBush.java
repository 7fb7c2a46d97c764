// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.blocks;

import net.minecraft.block.BlockBush;
import net.minecraft.block.material.Material;

public class BlockBaseBush extends BlockBush {
    public BlockBaseBush() {
        super(Material.field_151585_k);
    }
}
