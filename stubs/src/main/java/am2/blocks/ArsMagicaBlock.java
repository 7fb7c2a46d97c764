// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.blocks;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

public class ArsMagicaBlock extends Block {
    public final String registryName;

    public ArsMagicaBlock(String name, Material material) {
        super(material);
        registryName = name;
        func_149663_c("arsmagica2:" + name);
    }
}
