// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.items;

import am2.armor.AMArmor;
import am2.armor.ItemEarthGuardianArmor;
import am2.armor.ItemEnderBoots;
import am2.armor.ItemFireGuardianEars;
import am2.armor.ItemWaterGuardianOrbs;
import am2.blocks.liquid.BlockLiquidEssence;
import am2.enchantments.AMEnchantments;
import cpw.mods.fml.common.registry.GameRegistry;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidContainerRegistry;
import net.minecraftforge.fluids.FluidStack;

import java.util.ArrayList;
import java.util.List;

public class ItemsCommonProxy {
    private static final List<Item> items = new ArrayList<Item>();
    private static boolean registered;

    public static final CreativeTabs itemTab = new CreativeTabs("Ars Magica 2") {
        public Item func_78016_d() {
            return arcaneCompendium;
        }
    };

    public static final ArsMagicaItem essence = add(new ArsMagicaItem("essence").setSubtypes());
    public static final ArsMagicaItem itemOre = add(new ArsMagicaItem("itemOre").setSubtypes());
    public static final ArsMagicaItem spell_component = add(new ArsMagicaItem("spell_component").setSubtypes());
    public static final ArsMagicaItem evilBook = add(new ArsMagicaItem("evilBook"));
    public static final ArsMagicaItem liquidEssenceBottle = add(new ArsMagicaItem("liquidEssenceBottle"));
    public static final ArsMagicaItem deficitCrystal = add(new ArsMagicaItem("deficitCrystal"));
    public static final ArsMagicaItem woodenLeg = add(new ArsMagicaItem("woodenLeg"));
    public static final ArsMagicaItem manaCake = add(new ArsMagicaItem("manaCake"));
    public static final ArsMagicaItem arcaneCompendium = add(new ArsMagicaItem("arcaneCompendium"));
    public static final ArsMagicaItem itemAMBucket = add(new ArsMagicaItem("itemAMBucket"));
    public static final ArsMagicaItem spellParchment = add(new ArsMagicaItem("spellParchment"));
    public static final ArsMagicaItem manaMartini = add(new ArsMagicaItem("manaMartini"));
    public static final ArsMagicaItem flickerJar = add(new ArsMagicaItem("flickerJar").setSubtypes());
    public static final ArsMagicaItem wizardChalk = add(new ArsMagicaItem("wizardChalk"));
    public static final ArsMagicaItem wardingCandle = add(new ArsMagicaItem("wardingCandle"));
    public static final ArsMagicaItem spellStaffMagitech = add(new ArsMagicaItem("spellStaffMagitech"));
    public static final ArsMagicaItem playerjournal = add(new ArsMagicaItem("playerjournal"));
    public static final ArsMagicaItem magicBroom = add(new ArsMagicaItem("magicBroom"));
    public static final ArsMagicaItem inscriptionUpgrade = add(new ArsMagicaItem("inscriptionUpgrade").setSubtypes());
    public static final ArsMagicaItem crystalWrench = add(new ArsMagicaItem("crystalWrench"));
    public static final ArsMagicaItem BoundSword = add(new ArsMagicaItem("BoundSword"));
    public static final ArsMagicaItem BoundShovel = add(new ArsMagicaItem("BoundShovel"));
    public static final ArsMagicaItem BoundPickaxe = add(new ArsMagicaItem("BoundPickaxe"));
    public static final ArsMagicaItem BoundHoe = add(new ArsMagicaItem("BoundHoe"));
    public static final ArsMagicaItem BoundAxe = add(new ArsMagicaItem("BoundAxe"));
    public static final ArsMagicaItem airSled = add(new ArsMagicaItem("airSled"));
    public static final ArsMagicaItem lightningCharm = add(new ArsMagicaItem("lightningCharm"));
    public static final ArsMagicaItem lifeWard = add(new ArsMagicaItem("lifeWard"));
    public static final ItemFocus standardFocus = add(new ItemFocus("standardFocus", 0));
    public static final ItemFocus greaterFocus = add(new ItemFocus("greaterFocus", 1));
    public static final ItemFocus manaFocus = add(new ItemFocus("manaFocus", 1));
    public static final ItemFocus chargeFocus = add(new ItemFocus("chargeFocus", 1));
    public static final ItemFocus itemFocus = add(new ItemFocus("itemFocus", 1));
    public static final ItemFocus mobFocus = add(new ItemFocus("mobFocus", 1));
    public static final ItemFocus playerFocus = add(new ItemFocus("playerFocus", 1));
    public static final ItemFocus creatureFocus = add(new ItemFocus("creatureFocus", 1));
    public static final ItemRune rune = add(new ItemRune("rune"));
    public static final SpellBase spell = add(new SpellBase("spell"));
    public static final ItemCrystalPhylactery crystalPhylactery = add(new ItemCrystalPhylactery("crystalPhylactery"));
    public static final ItemCowHorn cowHorn = add(new ItemCowHorn("cowHorn"));
    public static final ItemBindingCatalyst bindingCatalyst = add(new ItemBindingCatalyst("bindingCatalyst"));
    public static final ItemSpellBook arcaneSpellbook = add(new ItemSpellBook("arcaneSpellbook"));
    public static final ItemSpellBook spellBook = add(new ItemSpellBook("spellBook"));
    public static final ItemNatureGuardianSickle natureScythe = add(new ItemNatureGuardianSickle("natureScythe"));
    public static final ItemWinterGuardianArm winterArm = add(new ItemWinterGuardianArm("winterArm"));
    public static final AMArmor battlemageHood = add(new AMArmor("battlemageHood", AMArmor.MAGE, 0, "battlemage"));
    public static final AMArmor battlemageArmor = add(new AMArmor("battlemageArmor", AMArmor.MAGE, 1, "battlemage"));
    public static final AMArmor battlemageLeggings = add(new AMArmor("battlemageLeggings", AMArmor.MAGE, 2, "battlemage"));
    public static final AMArmor battlemageBoots = add(new AMArmor("battlemageBoots", AMArmor.MAGE, 3, "battlemage"));
    public static final ItemEarthGuardianArmor earthArmor = add(new ItemEarthGuardianArmor("earthArmor"));
    public static final ItemEnderBoots enderBoots = add(new ItemEnderBoots("enderBoots"));
    public static final ItemFireGuardianEars fireEars = add(new ItemFireGuardianEars("fireEars"));
    public static final ItemWaterGuardianOrbs waterOrbs = add(new ItemWaterGuardianOrbs("waterOrbs"));

    public static final ItemStack winterArmEnchanted = enchanted(winterArm);
    public static final ItemStack airSledEnchanted = enchanted(airSled);
    public static final ItemStack arcaneSpellBookEnchanted = enchanted(arcaneSpellbook);
    public static final ItemStack natureScytheEnchanted = enchanted(natureScythe);
    public static final ItemStack fireEarsEnchanted = enchanted(fireEars);
    public static final ItemStack waterOrbsEnchanted = enchanted(waterOrbs);
    public static final ItemStack earthArmorEnchanted = enchanted(earthArmor);
    public static final ItemStack enderBootsEnchanted = enchanted(enderBoots);
    public static final ItemStack lightningCharmEnchanted = enchanted(lightningCharm);
    public static final ItemStack lifeWardEnchanted = enchanted(lifeWard);

    static {
        init();
    }

    private static ItemStack enchanted(Item item) {
        ItemStack stack = new ItemStack(item);
        stack.func_77966_a(AMEnchantments.soulbound, 1);
        return stack;
    }

    private static <T extends Item> T add(T item) {
        items.add(item);
        return item;
    }

    public static void init() {
        if (registered) return;
        registered = true;
        for (Item item : items) GameRegistry.registerItem(item, "arsmagica2:" + registryName(item));
        FluidContainerRegistry.registerFluidContainer(new FluidStack(BlockLiquidEssence.liquidEssenceFluid, FluidContainerRegistry.BUCKET_VOLUME), new ItemStack(itemAMBucket), new ItemStack(Items.field_151133_ar));
    }

    private static String registryName(Item item) {
        if (item instanceof ArsMagicaItem) return ((ArsMagicaItem) item).registryName;
        if (item instanceof SpellBase) return ((SpellBase) item).registryName;
        return ((AMArmor) item).registryName;
    }
}
