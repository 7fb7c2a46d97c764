// Stand-in for Blood Magic: only the members this mod uses.
package WayofTime.alchemicalWizardry;

import WayofTime.alchemicalWizardry.common.items.EnergyBattery;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.item.Item;

public final class ModItems {
    public static final Item apprenticeBloodOrb = register(new EnergyBattery(25000, 2), "apprenticeBloodOrb");
    public static final Item magicianBloodOrb = register(new EnergyBattery(150000, 3), "magicianBloodOrb");
    /**
     * The divination sigil is a plain Item here, so using it does nothing, unlike Blood Magic's,
     * which reports the owner's essence.
     */
    public static final Item divinationSigil = register(new Item(), "divinationSigil");
    public static final Item blankSlate = register(new Item(), "blankSlate");
    public static final Item reinforcedSlate = register(new Item(), "reinforcedSlate");
    public static final Item imbuedSlate = register(new Item(), "imbuedSlate");
    public static final Item lavaCrystal = register(new Item(), "lavaCrystal");
    public static final Item armourInhibitor = register(new Item(), "armourInhibitor");
    public static final Item itemKeyOfDiablo = register(new Item(), "itemKeyOfDiablo");
    public static final Item demonBloodShard = register(new Item(), "demonBloodShard");
    public static final Item aether = register(new Item(), "aether");
    public static final Item incendium = register(new Item(), "incendium");
    public static final Item aquasalus = register(new Item(), "aquasalus");
    public static final Item terrae = register(new Item(), "terrae");
    public static final Item tennebrae = register(new Item(), "tennebrae");
    public static final Item sanctus = register(new Item(), "sanctus");
    public static final Item baseItems = register(new Item().func_77627_a(true), "baseItems");
    public static final Item baseAlchemyItems = register(new Item().func_77627_a(true), "baseAlchemyItems");

    static {
        register(new EnergyBattery(5000, 1), "weakBloodOrb");
        register(new EnergyBattery(1000000, 4), "masterBloodOrb");
        register(new EnergyBattery(10000000, 5), "archmageBloodOrb");
        register(new EnergyBattery(30000000, 6), "transcendentBloodOrb");
    }

    private ModItems() {
    }

    private static Item register(Item item, String name) {
        return GameRegistry.registerItem(item, "AWWayofTime:" + name);
    }
}
