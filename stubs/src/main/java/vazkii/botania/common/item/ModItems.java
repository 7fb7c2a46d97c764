// Stand-in for Botania: only the members this mod uses.
package vazkii.botania.common.item;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.item.Item;
import vazkii.botania.common.item.equipment.bauble.ItemMonocle;

public final class ModItems {
    /**
     * Apart from baubleBox and monocle, these are plain items with none of the behaviour of
     * Botania's items.
     */
    public static final Item lexicon = register(new Item(), "lexicon");
    public static final Item phantomInk = register(new Item(), "phantomInk");
    public static final Item manaResource = register(new Item().func_77627_a(true), "manaResource");
    public static final Item blackLotus = register(new Item(), "blackLotus");
    public static final Item lens = register(new Item().func_77627_a(true), "lens");
    public static final Item fertilizer = register(new Item(), "fertilizer");
    public static final Item rune = register(new Item().func_77627_a(true), "rune");
    public static final Item grassSeeds = register(new Item().func_77627_a(true), "grassSeeds");
    public static final Item baubleBox = register(new ItemBaubleBox(), "baubleBox");
    public static final Item monocle = register(new ItemMonocle(), "monocle");

    private ModItems() {
    }

    private static Item register(Item item, String name) {
        return GameRegistry.registerItem(item, "Botania:" + name);
    }
}
