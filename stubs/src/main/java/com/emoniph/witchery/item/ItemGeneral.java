// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.item;

import com.emoniph.witchery.blocks.BlockBaseBush;
import com.emoniph.witchery.brewing.BrewItemKey;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ItemGeneral extends Item {
    /**
     * This stub's list holds just two blocks, while Witchery's Mutandis picks from many plants,
     * such as saplings and flowers, so here a mutated block always becomes one of these two.
     */
    public static final List<Block> MUTANDIS_PLANTS = new ArrayList<Block>();

    static {
        MUTANDIS_PLANTS.add(Blocks.field_150338_P);
        MUTANDIS_PLANTS.add(Blocks.field_150337_Q);
    }

    public final SubItem itemBatWool = new SubItem(1);
    public final SubItem itemArtichoke = new SubItem(2);
    public final SubItem itemWormwood = new SubItem(3);

    public ItemGeneral() {
        func_77627_a(true);
    }

    private static boolean isMutable(Block block) {
        return block instanceof BlockBaseBush || MUTANDIS_PLANTS.contains(block);
    }

    public boolean useMutandis(boolean extremis, ItemStack stack, EntityPlayer player, World world, int x, int y, int z) {
        Block block = world.func_147439_a(x, y, z);
        if (!isMutable(block)) {
            y++;
            block = world.func_147439_a(x, y, z);
            if (!isMutable(block))
                return false;
        }
        List<Block> options = new ArrayList<Block>(MUTANDIS_PLANTS);
        options.remove(block);
        if (options.isEmpty())
            return false;
        if (!world.field_72995_K) {
            world.func_147449_b(x, y, z, options.get(world.field_73012_v.nextInt(options.size())));
            if (stack != null && stack.field_77994_a > 0)
                stack.field_77994_a--;
        }
        return true;
    }

    public class SubItem {
        public final int damageValue;

        SubItem(int damageValue) {
            this.damageValue = damageValue;
        }

        public ItemStack createStack(int count) {
            return new ItemStack(ItemGeneral.this, count, damageValue);
        }

        public BrewItemKey getBrewItemKey() {
            return new BrewItemKey(ItemGeneral.this, damageValue);
        }
    }
}
