package obdadex.am2playground.blocks;

import am2.blocks.BlocksCommonProxy;

import net.minecraft.block.material.Material;

/**
 * Plain crafting block; its icon is the default am2pg:runeStone.
 */
public class BlockRuneStone extends BlockBase {
    protected BlockRuneStone() {
        super("runeStone", Material.field_151576_e, BlocksCommonProxy.blockTab);
        func_149711_c(3F);
        func_149752_b(5F);
    }
}
