// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.BlockBush;
import net.minecraft.block.BlockCauldron;
import net.minecraft.block.BlockStairs;
import net.minecraft.block.ITileEntityProvider;
import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityBrewingStand;
import net.minecraft.tileentity.TileEntityMobSpawner;
import net.minecraft.world.World;

import java.util.function.Supplier;

/**
 * Builds every block itself at class load and registers it under its field name, with ids handed
 * out from zero in declaration order. In Minecraft these fields are looked up from blocks the game
 * has already registered, each with its own fixed id and its own name, so the ids and names here
 * do not match the game's.
 */
public class Blocks {
    private static int nextId = 0;

    public static final Block field_150350_a = register("field_150350_a", new Plain(Material.field_151579_a));
    public static final Block field_147837_f = register("field_147837_f", new Plain(Material.field_151576_e));
    public static final Block field_150323_B = register("field_150323_B", new Plain(Material.field_151576_e));
    public static final Block field_150331_J = register("field_150331_J", new Plain(Material.field_151576_e));
    public static final BlockBush field_150337_Q = register("field_150337_Q", new PlainBush());
    public static final BlockBush field_150338_P = register("field_150338_P", new PlainBush());
    public static final Block field_150343_Z = register("field_150343_Z", new Plain(Material.field_151576_e));
    public static final Block field_150346_d = register("field_150346_d", new Plain(Material.field_151576_e));
    public static final Block field_150347_e = register("field_150347_e", new Plain(Material.field_151576_e));
    public static final Block field_150348_b = register("field_150348_b", new Plain(Material.field_151576_e));
    public static final Block field_150349_c = register("field_150349_c", new Plain(Material.field_151576_e));
    public static final Block field_150357_h = register("field_150357_h", new Plain(Material.field_151576_e));
    public static final Block field_150359_w = register("field_150359_w", new Plain(Material.field_151576_e));
    public static final Block field_150364_r = register("field_150364_r", new Plain(Material.field_151576_e));
    public static final Block field_150377_bs = register("field_150377_bs", new Plain(Material.field_151576_e));
    public static final Block field_150381_bn = register("field_150381_bn", new Plain(Material.field_151576_e));
    public static final Block field_150382_bo = register("field_150382_bo", new WithTile(TileEntityBrewingStand::new));
    public static final BlockCauldron field_150383_bp = register("field_150383_bp", new BlockCauldron());
    public static final Block field_150385_bj = register("field_150385_bj", new Plain(Material.field_151576_e));
    public static final Block field_150387_bl = register("field_150387_bl", new BlockStairs(field_150385_bj, 0) {});
    public static final Block field_150388_bm = register("field_150388_bm", new PlainBush());
    public static final Block field_150391_bh = register("field_150391_bh", new Plain(Material.field_151576_e));
    public static final Block field_150392_bi = register("field_150392_bi", new PlainBush());
    public static final Block field_150407_cf = register("field_150407_cf", new Plain(Material.field_151576_e));
    public static final Block field_150411_aY = register("field_150411_aY", new Plain(Material.field_151576_e));
    public static final Block field_150417_aV = register("field_150417_aV", new Plain(Material.field_151576_e));
    public static final Block field_150424_aL = register("field_150424_aL", new Plain(Material.field_151576_e));
    public static final Block field_150425_aM = register("field_150425_aM", new Plain(Material.field_151576_e));
    public static final Block field_150427_aO = register("field_150427_aO", new Plain(Material.field_151576_e));
    public static final Block field_150431_aC = register("field_150431_aC", new Plain(Material.field_151576_e));
    public static final Block field_150432_aD = register("field_150432_aD", new Plain(Material.field_151576_e));
    public static final Block field_150433_aE = register("field_150433_aE", new Plain(Material.field_151576_e));
    public static final Block field_150442_at = register("field_150442_at", new Plain(Material.field_151576_e));
    public static final Block field_150445_bS = register("field_150445_bS", new Plain(Material.field_151576_e));
    public static final Block field_150452_aw = register("field_150452_aw", new Plain(Material.field_151576_e));
    public static final Block field_150467_bQ = register("field_150467_bQ", new Plain(Material.field_151576_e));
    public static final Block field_150471_bO = register("field_150471_bO", new Plain(Material.field_151576_e));
    public static final Block field_150474_ac = register("field_150474_ac", new WithTile(TileEntityMobSpawner::new));
    public static final Block field_150480_ab = register("field_150480_ab", new Plain(Material.field_151576_e));
    public static final Block field_150483_bI = register("field_150483_bI", new Plain(Material.field_151576_e));
    public static final Block field_150423_aK = register("field_150423_aK", new Plain(Material.field_151576_e));

    private static final class Plain extends Block {
        Plain(Material material) {
            super(material);
        }
    }

    private static final class PlainBush extends BlockBush {
    }

    /** The brewing stand and the mob spawner: plain blocks that make their tile entity. */
    private static final class WithTile extends Block implements ITileEntityProvider {
        private final Supplier<TileEntity> tile;

        WithTile(Supplier<TileEntity> tile) {
            super(Material.field_151576_e);
            this.tile = tile;
        }

        public TileEntity func_149915_a(World world, int meta) {
            return tile.get();
        }
    }

    private static <T extends Block> T register(String name, T block) {
        int id = Block.field_149771_c.nextFreeId(nextId);
        nextId = id + 1;
        block.func_149663_c(name);
        Block.field_149771_c.func_148756_a(id, name, block);
        if (id != 0) Item.field_150901_e.func_148756_a(Item.field_150901_e.nextFreeId(id), name, new ItemBlock(block));
        return block;
    }
}
