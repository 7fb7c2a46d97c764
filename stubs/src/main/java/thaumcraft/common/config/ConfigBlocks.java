// Stand-in for thaumcraft.common.config.ConfigBlocks: only the members this mod uses.
package thaumcraft.common.config;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;

public class ConfigBlocks {

    public static Block blockCandle = block("blockCandle");
    public static Block blockCosmeticOpaque = block("blockCosmeticOpaque");
    public static Block blockCosmeticSolid = block("blockCosmeticSolid");
    public static Block blockCrystal = block("blockCrystal");
    public static Block blockCustomPlant = block("blockCustomPlant");
    public static Block blockEldritch = block("blockEldritch");
    public static Block blockStairsEldritch = block("blockStairsEldritch");

    /**
     * Each block is a bare anonymous stone block here, unlike Thaumcraft's own block classes.
     */
    private static Block block(String name) {
        return GameRegistry.registerBlock(new Block(Material.field_151576_e) {
        }, "tc:" + name);
    }
}
