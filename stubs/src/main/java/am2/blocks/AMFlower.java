// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.blocks;

import net.minecraft.block.BlockBush;

public class AMFlower extends BlockBush {
    public final String registryName;

    public AMFlower(String name) {
        registryName = name;
        func_149663_c("arsmagica2:" + name);
    }
}
