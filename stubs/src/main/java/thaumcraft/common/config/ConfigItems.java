// Stand-in for thaumcraft.common.config.ConfigItems: only the members this mod uses.
package thaumcraft.common.config;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.item.Item;

import thaumcraft.common.items.wands.ItemWandCasting;

public class ConfigItems {

    public static Item itemWandCasting = item(new ItemWandCasting(), "wandCasting");
    /**
     * Every item from here on is a plain Item in this stub, unlike Thaumcraft, where each is its
     * own item class with its own behaviour, such as metadata subtypes for resources and shards.
     */
    public static Item itemWandRod = item(new Item(), "wandRod");
    public static Item itemResource = item(new Item(), "resource");
    public static Item itemShard = item(new Item(), "shard");
    public static Item itemEldritchObject = item(new Item(), "eldritchObject");
    public static Item itemBaubleBlanks = item(new Item(), "baubleBlanks");
    public static Item itemRingRunic = item(new Item(), "ringRunic");
    public static Item itemLootbag = item(new Item(), "lootbag");
    public static Item itemWispEssence = item(new Item(), "wispEssence");
    public static Item itemCrystalEssence = item(new Item(), "crystalEssence");
    public static Item itemManaBean = item(new Item(), "manaBean");
    public static Item itemZombieBrain = item(new Item(), "zombieBrain");
    public static Item itemTripleMeatTreat = item(new Item(), "tripleMeatTreat");
    public static Item itemBathSalts = item(new Item(), "bathSalts");
    public static Item itemBucketDeath = item(new Item(), "bucketDeath");
    public static Item itemBucketPure = item(new Item(), "bucketPure");
    public static Item itemThaumonomicon = item(new Item(), "thaumonomicon");
    public static Item itemSwordCrimson = item(new Item(), "swordCrimson");
    public static Item itemHelmetCultistPlate = item(new Item(), "helmetCultistPlate");
    public static Item itemChestCultistPlate = item(new Item(), "chestCultistPlate");
    public static Item itemLegsCultistPlate = item(new Item(), "legsCultistPlate");
    public static Item itemHelmetCultistRobe = item(new Item(), "helmetCultistRobe");
    public static Item itemChestCultistRobe = item(new Item(), "chestCultistRobe");
    public static Item itemLegsCultistRobe = item(new Item(), "legsCultistRobe");
    public static Item itemHelmetCultistLeaderPlate = item(new Item(), "helmetCultistLeaderPlate");
    public static Item itemChestCultistLeaderPlate = item(new Item(), "chestCultistLeaderPlate");
    public static Item itemLegsCultistLeaderPlate = item(new Item(), "legsCultistLeaderPlate");
    public static Item itemBootsCultist = item(new Item(), "bootsCultist");

    private static Item item(Item item, String name) {
        return GameRegistry.registerItem(item.func_77655_b(name), "tc:" + name);
    }
}
