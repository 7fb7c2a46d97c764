// Stand-in for Botania: only the members this mod uses.
package vazkii.botania.common.block;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

public final class ModBlocks {
    public static final BlockModFlower flower = register(new BlockModFlower(), "flower");
    /**
     * A plain stone-material block with none of the grass or soil behaviour of Botania's block.
     */
    public static final Block altGrass = register(new SimpleBlock(), "altGrass");
    public static final Block enchantedSoil = register(new SimpleBlock(), "enchantedSoil");

    private ModBlocks() {
    }

    private static <T extends Block> T register(T block, String name) {
        GameRegistry.registerBlock(block, "Botania:" + name);
        return block;
    }

    private static class SimpleBlock extends Block {
        SimpleBlock() {
            super(Material.field_151576_e);
        }
    }
}
