// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.world.chunk;

import net.minecraft.block.Block;
import net.minecraft.world.World;

public class Chunk {
    public final World field_76637_e;
    public final int field_76635_g;
    public final int field_76647_h;

    public Chunk(World world, int x, int z) {
        this.field_76637_e = world;
        this.field_76635_g = x;
        this.field_76647_h = z;
    }

    /**
     * Reads through the world at the block's absolute position, whereas Minecraft's chunk reads
     * its own section storage.
     */
    public Block func_150810_a(int x, int y, int z) {
        return field_76637_e.func_147439_a((field_76635_g << 4) + x, y, (field_76647_h << 4) + z);
    }

    public int func_76628_c(int x, int y, int z) {
        return field_76637_e.func_72805_g((field_76635_g << 4) + x, y, (field_76647_h << 4) + z);
    }

    public boolean func_76589_b(int x, int y, int z, int meta) {
        return field_76637_e.func_72921_c((field_76635_g << 4) + x, y, (field_76647_h << 4) + z, meta, 0);
    }
}
