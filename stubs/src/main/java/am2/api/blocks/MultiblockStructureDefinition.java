// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.api.blocks;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.block.Block;
import net.minecraft.world.World;

public class MultiblockStructureDefinition {
    private final String id;
    private final List<StructureGroup> groups = new ArrayList<StructureGroup>();

    public MultiblockStructureDefinition(String id) {
        this.id = id;
    }

    public String getID() {
        return id;
    }

    public StructureGroup createGroup(String name, int mutex) {
        StructureGroup group = new StructureGroup(name, mutex);
        groups.add(group);
        return group;
    }

    public List<StructureGroup> getGroups() {
        return groups;
    }

    public void addAllowedBlock(StructureGroup group, int x, int y, int z, Block block) {
        addAllowedBlock(group, x, y, z, block, -1);
    }

    public void addAllowedBlock(StructureGroup group, int x, int y, int z, final Block block, int meta) {
        group.blocks.add(new BlockPos(x, y, z, new BlockSource() {
            public Block get() {
                return block;
            }
        }, meta));
    }

    public void addAllowedBlock(StructureGroup group, int x, int y, int z, BlockSource block) {
        group.blocks.add(new BlockPos(x, y, z, block, -1));
    }

    public interface BlockSource {
        Block get();
    }

    public StructureGroup getMatchingGroup(World world, int x, int y, int z) {
        for (StructureGroup group : groups) {
            if (group.matches(world, x, y, z)) return group;
        }
        return null;
    }

    public boolean checkStructure(World world, int x, int y, int z) {
        return getMatchingGroup(world, x, y, z) != null;
    }

    public static class StructureGroup {
        public final String name;
        public final int mutex;
        public final List<BlockPos> blocks = new ArrayList<BlockPos>();

        public StructureGroup(String name, int mutex) {
            this.name = name;
            this.mutex = mutex;
        }

        public boolean matches(World world, int x, int y, int z) {
            if (blocks.isEmpty()) return false;
            for (BlockPos pos : blocks) {
                if (!pos.matches(world, x, y, z)) return false;
            }
            return true;
        }
    }

    public static class BlockPos {
        public final int x;
        public final int y;
        public final int z;
        public final BlockSource block;
        public final int meta;

        public BlockPos(int x, int y, int z, BlockSource block, int meta) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.block = block;
            this.meta = meta;
        }

        public boolean matches(World world, int ox, int oy, int oz) {
            if (world.func_147439_a(ox + x, oy + y, oz + z) != block.get()) return false;
            return meta < 0 || world.func_72805_g(ox + x, oy + y, oz + z) == meta;
        }
    }
}
