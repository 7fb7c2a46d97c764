// Stand-in for fox.spiteful.avaritia.blocks.LudicrousBlocks: only the members this mod uses.
package fox.spiteful.avaritia.blocks;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

public class LudicrousBlocks {

    public static Block infinitato = GameRegistry.registerBlock(new Block(Material.field_151576_e) {
    }, "av:infinitato");
}
