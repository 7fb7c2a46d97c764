// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.world.World;

public class BlockCauldron extends Block {
    public BlockCauldron() {
        super(Material.field_151573_f);
    }

    public static int func_150027_b(int meta) {
        return meta;
    }

    /**
     * Skips Minecraft's follow-up comparator update to neighbours.
     */
    public void func_150024_a(World world, int x, int y, int z, int level) {
        world.func_72921_c(x, y, z, Math.max(0, Math.min(3, level)), 2);
    }
}
