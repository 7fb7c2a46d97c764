// Stand-in for Blood Magic: only the members this mod uses.
package WayofTime.alchemicalWizardry;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

public final class ModBlocks {
    public static final Block blockAltar = register("blockAltar");
    public static final Block bloodRune = register("bloodRune");
    public static final Block speedRune = register("speedRune");
    public static final Block efficiencyRune = register("efficiencyRune");
    public static final Block runeOfSacrifice = register("runeOfSacrifice");
    public static final Block runeOfSelfSacrifice = register("runeOfSelfSacrifice");
    public static final Block largeBloodStoneBrick = register("largeBloodStoneBrick");
    public static final Block blockCrystal = register("blockCrystal");
    public static final Block ritualStone = register("ritualStone");
    public static final Block emptySocket = register("emptySocket");
    public static final Block blockPedestal = register("blockPedestal");

    private ModBlocks() {
    }

    private static Block register(String name) {
        return GameRegistry.registerBlock(new SimpleBlock(), "AWWayofTime:" + name);
    }

    /**
     * Every block is a bare stone-material block, so this altar and pedestal have no tile entity
     * or behaviour, unlike Blood Magic's.
     */
    private static class SimpleBlock extends Block {
        SimpleBlock() {
            super(Material.field_151576_e);
        }
    }
}
