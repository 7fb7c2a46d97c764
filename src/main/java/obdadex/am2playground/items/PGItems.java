/*
 * Holds every item of the mod as a static instance built when the class loads, and registers them
 * with the game in init(). Compat items are registered only when their mods are loaded. Fields
 * initialise in source order, so the materials precede the items that read them, and the static
 * block decorates the shared scythe and cloak stacks once those items exist. init() also builds
 * the white orb stacks from PGSpells. initClient() attaches renderers on the client. The resource,
 * nugget and etheriumCrystal helpers turn an enum value into a stack whose metadata selects the
 * variant.
 */
package obdadex.am2playground.items;

import obdadex.am2playground.compat.PGCompat;
import obdadex.am2playground.compat.balkons.PGBalkonsCompat;
import obdadex.am2playground.items.armor.ItemAlienArmor;
import obdadex.am2playground.items.armor.ItemHellArmor;
import obdadex.am2playground.items.baubles.ItemBaublesAspectRing;
import obdadex.am2playground.items.baubles.ItemBaublesBloodAmulet;
import obdadex.am2playground.items.baubles.ItemBaublesHellRing;
import obdadex.am2playground.items.baubles.ItemBaublesMoonlightCloak;
import obdadex.am2playground.items.baubles.ItemBaublesRecursionRing;
import obdadex.am2playground.items.baubles.ItemBaublesTemporalGuardian;
import obdadex.am2playground.items.baubles.ItemBaublesWarpAmulet;
import obdadex.am2playground.items.baubles.ItemTravellersGearArcaneTitle;
import obdadex.am2playground.items.renderers.RenderAltarBuilder;
import obdadex.am2playground.items.renderers.RenderGrimoire;
import obdadex.am2playground.items.sigil.ItemSigilBurnout;
import obdadex.am2playground.items.wands.ItemWandCap;
import obdadex.am2playground.items.wands.ItemWandRod;
import obdadex.am2playground.spell.PGSpells;
import obdadex.am2playground.utils.helpers.PGLearnHelper;

import am2.api.power.PowerTypes;
import am2.api.spell.component.interfaces.ISkillTreeEntry;

import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.item.Item;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.client.MinecraftForgeClient;
import net.minecraftforge.common.util.EnumHelper;

public final class PGItems {
    /**
     * Private: only the static members are used.
     */
    private PGItems() {}

    /**
     * The materials come first, since the scythe and armour constructors read them. ItemArmorBase
     * builds names and textures from the armour materials' enum names.
     */
    public static final Item.ToolMaterial SUNSTONE_ALLOY = EnumHelper.addToolMaterial("SUNSTONE_ALLOY", 3, 2000, 10.0F, 6.0F, 22);
    /**
     * Per-slot protection of 3, 8, 6 and 3, durability factor 40, and enchantability 22, the same
     * enchantability as the tool material.
     */
    public static final ItemArmor.ArmorMaterial SUNSTONE_ALLOY_ARMOR = EnumHelper.addArmorMaterial("SUNSTONE_ALLOY_ARMOR", 40, new int[] { 3, 8, 6, 3 }, 22);
    /**
     * Weaker than the alloy set (2, 6, 5, 2 and factor 25) but more enchantable at 28.
     */
    public static final ItemArmor.ArmorMaterial MOONLIGHT_HIDE_ARMOR = EnumHelper.addArmorMaterial("MOONLIGHT_HIDE_ARMOR", 25, new int[] { 2, 6, 5, 2 }, 28);

    /**
     * These instances are built when the class loads (PGCompat.initTabs reads some in preInit),
     * before init() registers them.
     */
    public static final Item resource = new ItemResource();
    public static final Item nugget = new ItemNugget();
    public static final Item etheriumCrystal = new ItemEtheriumCrystal();
    public static final Item grimoire = new ItemGrimoire();
    public static final Item hellScythe = new ItemHellScythe();
    public static final Item note = new ItemNote();
    public static final Item xylophone = new ItemXylophone();
    public static final Item arcaneDumpling = new ItemArcaneDumpling();
    public static final Item altarBuilder = new ItemAltarBuilder();

    // Armour sets are indexed by armour type: 0 helmet, 1 chestplate, 2 leggings, 3 boots.
    public static final Item[] sunstoneAlloyArmorSet = { new ItemHellArmor(0), new ItemHellArmor(1), new ItemHellArmor(2), new ItemHellArmor(3) };
    public static final Item[] moonlightHideArmorSet = { new ItemAlienArmor(0), new ItemAlienArmor(1), new ItemAlienArmor(2), new ItemAlienArmor(3) };

    // Baubles (Baubles, Travellers' Gear or Aether)
    public static final Item hellRing = new ItemBaublesHellRing();
    public static final Item moonlightCloak = new ItemBaublesMoonlightCloak();
    public static final Item recursionRing = new ItemBaublesRecursionRing();
    public static final Item temporalGuardian = new ItemBaublesTemporalGuardian();
    public static final Item bloodAmulet = new ItemBaublesBloodAmulet();
    public static final Item warpAmulet = new ItemBaublesWarpAmulet();
    public static final Item aspectRing = new ItemBaublesAspectRing();
    public static final Item arcaneTitle = new ItemTravellersGearArcaneTitle();

    // Compat items
    public static final Item burnoutSigil = new ItemSigilBurnout();
    /**
     * Every compat item is constructed at class load whether or not its mod is present; init()
     * only decides which are registered.
     */
    public static final Item boundSpellbook = new ItemBoundSpellbook();
    public static final Item wandCap = new ItemWandCap();
    public static final Item wandRod = new ItemWandRod();
    public static final Item witcherySpellbook = new ItemWitcherySpellbook();
    public static final Item witcheryInfusionMana = new ItemInfusionMana();
    public static final Item balconyMagicCannon = new ItemMagicCannon();

    /**
     * Each is one shared stack, and the static block below changes two of them in place.
     */
    public static final ItemStack hellScytheInstance = new ItemStack(hellScythe);
    public static final ItemStack grimoireInstance = new ItemStack(grimoire);
    public static final ItemStack moonlightCloakInstance = new ItemStack(moonlightCloak);

    static {
        // The scythe's fire damage needs Fire Aspect.
        hellScytheInstance.func_77966_a(Enchantment.field_77334_n, 2);
        // The cloak of invisibility is itself unseen (Botania's phantom ink flag).
        moonlightCloakInstance.func_77982_d(new NBTTagCompound());
        // The new compound was attached on the line above, so this write lands on a tag that holds
        // only the phantomInk flag.
        moonlightCloakInstance.func_77978_p().func_74757_a("phantomInk", true);
    }

    /**
     * White infinity orbs that teach this mod's spells. Built by init(); a spell whose mod is
     * absent is left out of its orb.
     */
    public static ItemStack whiteOrbFertilize;
    public static ItemStack whiteOrbFloweringNature;
    public static ItemStack whiteOrbLeonardsMadness;
    public static ItemStack whiteOrbMutatePlants;
    public static ItemStack whiteOrbCorporealize;
    public static ItemStack whiteOrbCovenConnection;
    public static ItemStack whiteOrbBloodBoss;

    /**
     * Reads the PGCompat flags and tabs and the PGSpells fields at call time, so their values at
     * that moment decide what is registered and which skills the orbs teach.
     */
    public static void init() {
        register(resource);
        register(nugget);
        register(etheriumCrystal);
        register(grimoire);
        register(hellScythe);
        register(note);
        register(xylophone);
        register(arcaneDumpling);
        register(altarBuilder);
        // The armour goes through the one-argument register, which assigns no tab, so the pieces
        // keep whatever tab their own constructors set.
        for (Item armor : sunstoneAlloyArmorSet)
            register(armor);
        for (Item armor : moonlightHideArmorSet)
            register(armor);

        // The four general baubles need any one of the three accessory mods. The title below needs
        // Travellers' Gear specifically.
        if (PGCompat.baublesLoaded || PGCompat.travellersgearLoaded || PGCompat.aetherLoaded) {
            register(hellRing, PGCompat.AM2PGBaublesTab);
            register(moonlightCloak, PGCompat.AM2PGBaublesTab);
            register(recursionRing, PGCompat.AM2PGBaublesTab);
            register(temporalGuardian, PGCompat.AM2PGBaublesTab);
        }
        if (PGCompat.travellersgearLoaded) {
            register(arcaneTitle, PGCompat.AM2PGBaublesTab);
        }
        if (PGCompat.bloodmagicLoaded) {
            // This check tests only Blood Magic, so the amulet is registered into the baubles tab
            // even when no accessory mod is loaded. The Thaumcraft baubles below work the same
            // way.
            register(bloodAmulet, PGCompat.AM2PGBaublesTab);
            registerCompat(burnoutSigil);
            registerCompat(boundSpellbook);
        }
        if (PGCompat.thaumcraftLoaded) {
            register(warpAmulet, PGCompat.AM2PGBaublesTab);
            register(aspectRing, PGCompat.AM2PGBaublesTab);
            registerCompat(wandCap);
            registerCompat(wandRod);
        }
        if (PGCompat.witcheryLoaded) {
            registerCompat(witcherySpellbook);
            registerCompat(witcheryInfusionMana);
        }
        // The cannon needs both the mod and its cannons setting. If either is missing, the item is
        // built but never registered.
        if (PGCompat.balkonsLoaded && PGBalkonsCompat.isCannonsEnabled()) {
            registerCompat(balconyMagicCannon);
        }

        whiteOrbFertilize = whiteOrb(PGSpells.fertilize);
        whiteOrbFloweringNature = whiteOrb(PGSpells.floweringNature);
        whiteOrbLeonardsMadness = whiteOrb(PGSpells.leonardsMadness);
        whiteOrbMutatePlants = whiteOrb(PGSpells.mutatePlants);
        whiteOrbCorporealize = whiteOrb(PGSpells.corporealize);
        whiteOrbCovenConnection = whiteOrb(PGSpells.covenConnection);
        // This orb teaches two spells. whiteOrb skips a null spell, so if one mod part is absent
        // the orb still teaches the other, and with both absent it teaches nothing.
        whiteOrbBloodBoss = whiteOrb(PGSpells.bloodDevastation, PGSpells.bloodVortex);
    }

    @SideOnly(Side.CLIENT)
    public static void initClient() {
        // Client-only renderers for the two items that draw themselves; initClient must only run
        // on the client side.
        MinecraftForgeClient.registerItemRenderer(grimoire, new RenderGrimoire());
        MinecraftForgeClient.registerItemRenderer(altarBuilder, new RenderAltarBuilder());
    }

    public static void register(Item item) {
        // "item.resource" is registered as "resource".
        GameRegistry.registerItem(item, item.func_77658_a().replaceFirst("item.", ""));
    }

    /**
     * Registers an item of another mod's compat and puts it in the compat tab.
     */
    public static void registerCompat(Item item) {
        register(item, PGCompat.AM2PGCompatTab);
    }

    private static void register(Item item, CreativeTabs tab) {
        // The tab is assigned before the item is registered.
        item.func_77637_a(tab);
        register(item);
    }

    private static ItemStack whiteOrb(ISkillTreeEntry... skills) {
        // A fresh stack per call, so each orb field holds its own NBT for the skills added to it.
        ItemStack orb = resource(ItemResource.Types.infinityorb_white);
        for (ISkillTreeEntry skill : skills)
            if (skill != null)
                PGLearnHelper.addOrbSkills(orb, skill);
        return orb;
    }

    public static ItemStack resource(ItemResource.Types type) {
        return resource(type, 1);
    }

    public static ItemStack resource(ItemResource.Types type, int amount) {
        // Metadata is the enum ordinal, so the third Types constant gives metadata 2. Reordering
        // the enum changes which stack each value means.
        return new ItemStack(resource, amount, type.ordinal());
    }

    public static ItemStack nugget(ItemNugget.Types type) {
        return nugget(type, 1);
    }

    public static ItemStack nugget(ItemNugget.Types type, int amount) {
        // Same ordinal scheme as resource: the enum order fixes the metadata.
        return new ItemStack(nugget, amount, type.ordinal());
    }

    public static ItemStack etheriumCrystal(PowerTypes type) {
        return etheriumCrystal(type, 1);
    }

    public static ItemStack etheriumCrystal(PowerTypes type, int amount) {
        // Unlike the ordinal-based helpers, crystals use the power type's ID, which matches what
        // ItemEtheriumCrystal reads back from the metadata.
        return new ItemStack(etheriumCrystal, amount, type.ID());
    }
}
