// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.blocks;

import am2.blocks.tileentities.TileEntityArcaneDeconstructor;
import am2.blocks.tileentities.TileEntityCraftingAltar;
import am2.blocks.tileentities.TileEntityInscriptionTable;
import am2.blocks.tileentities.TileEntityLectern;
import am2.blocks.tileentities.TileEntityManaBattery;
import am2.blocks.tileentities.TileEntityObelisk;
import am2.blocks.liquid.BlockLiquidEssence;
import am2.items.ItemsCommonProxy;
import cpw.mods.fml.common.registry.GameRegistry;
import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;

import java.util.LinkedHashMap;
import java.util.Map;

public class BlocksCommonProxy {
    private static final Map<String, Block> blocks = new LinkedHashMap<String, Block>();
    private static boolean registered;

    public static final CreativeTabs blockTab = new CreativeTabs("Ars Magica 2 Blocks") {
        public Item func_78016_d() {
            return ItemsCommonProxy.essence;
        }
    };

    public static final ArsMagicaBlock AMOres = add(new ArsMagicaBlock("vinteumOre", Material.field_151576_e));
    public static final AMTileBlock arcaneDeconstructor = add(new AMTileBlock("arcaneDeconstructor", Material.field_151573_f, TileEntityArcaneDeconstructor.class));
    public static final ArsMagicaBlock astralBarrier = add(new ArsMagicaBlock("astralBarrier", Material.field_151576_e));
    public static final AMFlower aum = add(new AMFlower("aum"));
    public static final AMFlower cerublossom = add(new AMFlower("blueOrchid"));
    public static final AMFlower desertNova = add(new AMFlower("desertNova"));
    public static final AMFlower wakebloom = add(new AMFlower("wakebloom"));
    public static final AMFlower tarmaRoot = add(new AMFlower("tarmaRoot"));
    public static final ArsMagicaBlock blockArcaneReconstructor = add(new ArsMagicaBlock("arcaneReconstructor", Material.field_151576_e));
    public static final AMTileBlock blockLectern = add(new AMTileBlock("blockLectern", Material.field_151575_d, TileEntityLectern.class));
    public static final ArsMagicaBlock calefactor = add(new ArsMagicaBlock("calefactor", Material.field_151573_f));
    public static final ArsMagicaBlock candle = add(new ArsMagicaBlock("warding_candle", Material.field_151575_d));
    public static final ArsMagicaBlock celestialPrism = add(new ArsMagicaBlock("celestialPrism", Material.field_151576_e));
    public static final AMTileBlock craftingAltar = add(new AMTileBlock("craftingAltar", Material.field_151576_e, TileEntityCraftingAltar.class));
    public static final ArsMagicaBlock crystalMarker = add(new ArsMagicaBlock("crystalMarker", Material.field_151576_e));
    public static final ArsMagicaBlock essenceConduit = add(new ArsMagicaBlock("essenceConduit", Material.field_151576_e));
    public static final ArsMagicaBlock goldInlay = add(new ArsMagicaBlock("goldInlay", Material.field_151573_f));
    public static final ArsMagicaBlock illusionBlock = add(new ArsMagicaBlock("illusionBlock", Material.field_151576_e));
    public static final ArsMagicaBlock inertSpawner = add(new ArsMagicaBlock("inertSpawner", Material.field_151573_f));
    public static final AMTileBlock inscriptionTable = add(new AMTileBlock("inscriptionTable", Material.field_151575_d, TileEntityInscriptionTable.class));
    public static final ArsMagicaBlock keystoneRecepticle = add(new ArsMagicaBlock("keystoneRecepticle", Material.field_151576_e));
    public static final BlockLiquidEssence liquidEssence = add(new BlockLiquidEssence("liquidEssence"));
    public static final ArsMagicaBlock magicWall = add(new ArsMagicaBlock("magicWall", Material.field_151576_e));
    public static final BlockManaBattery manaBattery = add(new BlockManaBattery("manaBattery"));
    public static final AMTileBlock obelisk = add(new AMTileBlock("obelisk", Material.field_151576_e, TileEntityObelisk.class));
    public static final ArsMagicaBlock slipstreamGenerator = add(new ArsMagicaBlock("slipstreamGenerator", Material.field_151575_d));
    public static final ArsMagicaBlock witchwoodLog = add(new ArsMagicaBlock("witchwoodLog", Material.field_151575_d));
    public static final ArsMagicaBlock witchwoodPlanks = add(new ArsMagicaBlock("planksWitchwood", Material.field_151575_d));
    public static final AMFlower witchwoodSapling = add(new AMFlower("saplingWitchwood"));
    public static final ArsMagicaBlock witchwoodSingleSlab = add(new ArsMagicaBlock("witchwoodSingleSlab", Material.field_151575_d));
    public static final ArsMagicaBlock wizardChalk = add(new ArsMagicaBlock("wizardChalk", Material.field_151595_p));

    static {
        init();
    }

    private static <T extends Block> T add(T block) {
        String name = block instanceof ArsMagicaBlock ? ((ArsMagicaBlock) block).registryName : ((AMFlower) block).registryName;
        blocks.put(name, block);
        return block;
    }

    public static void init() {
        if (registered) return;
        registered = true;
        for (Map.Entry<String, Block> e : blocks.entrySet()) GameRegistry.registerBlock(e.getValue(), "arsmagica2:" + e.getKey());
        GameRegistry.registerTileEntity(TileEntityArcaneDeconstructor.class, "TileEntityArcaneDeconstructor");
        GameRegistry.registerTileEntity(TileEntityCraftingAltar.class, "TileEntityCraftingAltar");
        GameRegistry.registerTileEntity(TileEntityInscriptionTable.class, "TileEntityInscriptionTable");
        GameRegistry.registerTileEntity(TileEntityLectern.class, "TileEntityLectern");
        GameRegistry.registerTileEntity(TileEntityManaBattery.class, "TileEntityManaBattery");
        GameRegistry.registerTileEntity(TileEntityObelisk.class, "TileEntityObelisk");
    }
}
