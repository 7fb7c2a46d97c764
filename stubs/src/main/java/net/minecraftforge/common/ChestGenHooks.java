// Stand-in for Forge 1.7.10: only the members this mod uses; keeps the loot of each chest category.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.item.ItemStack;
import net.minecraft.util.WeightedRandomChestContent;

public class ChestGenHooks {
    public static final String DUNGEON_CHEST = "dungeonChest";
    public static final String PYRAMID_DESERY_CHEST = "pyramidDesertyChest";
    public static final String PYRAMID_JUNGLE_CHEST = "pyramidJungleChest";
    public static final String PYRAMID_JUNGLE_DISPENSER = "pyramidJungleDispenser";
    public static final String STRONGHOLD_CORRIDOR = "strongholdCorridor";
    public static final String STRONGHOLD_LIBRARY = "strongholdLibrary";
    public static final String STRONGHOLD_CROSSING = "strongholdCrossing";
    public static final String VILLAGE_BLACKSMITH = "villageBlacksmith";

    /**
     * Categories start empty here, while Forge fills each built-in category with vanilla loot when
     * the class loads.
     */
    private static final Map<String, ChestGenHooks> chestInfo = new HashMap<String, ChestGenHooks>();

    private final String category;
    private final List<WeightedRandomChestContent> contents = new ArrayList<WeightedRandomChestContent>();

    public ChestGenHooks(String category) {
        this.category = category;
    }

    public static ChestGenHooks getInfo(String category) {
        ChestGenHooks info = chestInfo.get(category);
        if (info == null)
            chestInfo.put(category, info = new ChestGenHooks(category));
        return info;
    }

    public static WeightedRandomChestContent[] getItems(String category, Random rnd) {
        return getInfo(category).getItems(rnd);
    }

    public String getCategory() {
        return category;
    }

    public void addItem(WeightedRandomChestContent item) {
        contents.add(item);
    }

    public WeightedRandomChestContent[] getItems(Random rnd) {
        List<WeightedRandomChestContent> result = new ArrayList<WeightedRandomChestContent>();
        for (WeightedRandomChestContent content : contents) {
            ItemStack stack = content.field_76297_b;
            // Entries with no stack or no item are kept here, while Forge skips any entry whose
            // item is null.
            if (stack != null && stack.func_77973_b() != null)
                content = stack.func_77973_b().getChestGenBase(this, rnd, content);
            if (content != null)
                result.add(content);
        }
        return result.toArray(new WeightedRandomChestContent[result.size()]);
    }
}
