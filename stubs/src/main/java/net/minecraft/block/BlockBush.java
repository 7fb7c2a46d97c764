// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.world.World;

public class BlockBush extends Block {
    protected BlockBush(Material material) {
        super(material);
    }

    protected BlockBush() {
        this(Material.field_151585_k);
    }

    public boolean func_149718_j(World world, int x, int y, int z) {
        return !world.func_147437_c(x, y - 1, z);
    }
}
