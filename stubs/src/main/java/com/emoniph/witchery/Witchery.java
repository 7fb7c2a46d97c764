// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery;

import com.emoniph.witchery.item.ItemGeneral;
import com.emoniph.witchery.item.ItemLeonardsUrn;
import com.emoniph.witchery.item.ItemMysticBranch;
import com.emoniph.witchery.network.PacketPipeline;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.item.Item;
import net.minecraft.util.StatCollector;

public class Witchery {
    public static final PacketPipeline packetPipeline = new PacketPipeline();

    public static String resource(String key) {
        return StatCollector.func_74838_a(key);
    }

    public static class Items {
        public static final ItemGeneral GENERIC = register(new ItemGeneral(), "generic");
        public static final Item CHALK_RITUAL = register(new Item(), "chalkRitual");
        public static final Item EARMUFFS = register(new Item(), "earmuffs");
        public static final Item LEONARDS_URN = register(new ItemLeonardsUrn(), "leonardsUrn");
        public static final Item MYSTIC_BRANCH = register(new ItemMysticBranch(), "mysticBranch");
        public static final Item SEEDS_GARLIC = register(new Item(), "seedsGarlic");
        public static final Item BABAS_HAT = register(new Item(), "babasHat");

        private static <T extends Item> T register(T item, String name) {
            GameRegistry.registerItem(item, "witchery:" + name);
            return item;
        }
    }
}
