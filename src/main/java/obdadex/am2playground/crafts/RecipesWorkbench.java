/*
 * Registers the crafting-table and smelting recipes for the mod's items and blocks. init() first
 * adds fixed shaped and shapeless recipes, then calls modsCompat() for recipes that depend on the
 * loaded-mod flags in PGCompat. It then optionally adds the ore-dictionary variants, adds the
 * dumpling recipe, and finally registers the custom IRecipe classes with RecipeSorter. Every
 * recipe goes through the small private helpers at the bottom, which wrap GameRegistry.addRecipe
 * around Forge ore recipes, Blood Magic orb recipes or ShapedOreListRecipe. In these recipes a
 * String ingredient is an ore-dictionary name and an ItemStack, Item or Block is a concrete match.
 * ADDSPELL is the only state the class keeps, and it is set only on the Thaumcraft branch.
 */
package obdadex.am2playground.crafts;

import WayofTime.alchemicalWizardry.ModBlocks;
import WayofTime.alchemicalWizardry.api.items.ShapedBloodOrbRecipe;

import obdadex.am2playground.blocks.PGBlocks;
import obdadex.am2playground.compat.PGCompat;
import obdadex.am2playground.compat.balkons.PGBalkonsCompat;
import obdadex.am2playground.compat.bloodmagic.PGBloodMagicCompat;
import obdadex.am2playground.compat.thaumcraft.PGThaumcraftCompat;
import obdadex.am2playground.compat.witchery.PGWitcheryCompat;
import obdadex.am2playground.crafts.recipes.RecipeDyeable;
import obdadex.am2playground.crafts.recipes.RecipeFocusAddSpell;
import obdadex.am2playground.crafts.recipes.RecipeFocusRemoveSpell;
import obdadex.am2playground.crafts.recipes.RecipeUnDyeable;
import obdadex.am2playground.crafts.recipes.ShapedOreListRecipe;
import obdadex.am2playground.crafts.recipes.grimoire.RecipeGrimoireCore;
import obdadex.am2playground.crafts.recipes.grimoire.RecipeGrimoireCorners;
import obdadex.am2playground.crafts.recipes.grimoire.RecipeGrimoireDebug;
import obdadex.am2playground.items.ItemNugget;
import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.items.wands.foci.ItemFocusSpell;
import obdadex.am2playground.spell.PGSpellInstances;
import obdadex.am2playground.utils.EnumAM2;
import obdadex.am2playground.utils.handlers.PGConfig;
import obdadex.am2playground.utils.handlers.PGPower;

import am2.api.power.PowerTypes;
import am2.blocks.BlocksCommonProxy;
import am2.items.ItemsCommonProxy;

import com.emoniph.witchery.Witchery;
import com.gildedgames.the_aether.items.ItemsAether;
import com.google.common.collect.Lists;

import cpw.mods.fml.common.registry.GameRegistry;

import java.util.List;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraftforge.oredict.RecipeSorter;
import net.minecraftforge.oredict.ShapedOreRecipe;
import net.minecraftforge.oredict.ShapelessOreRecipe;

import thaumcraft.common.config.ConfigBlocks;
import thaumcraft.common.config.ConfigItems;

import vazkii.botania.common.item.ModItems;

/**
 * Holds only static members; the recipes exist solely as calls made from init().
 */
public final class RecipesWorkbench {

    /**
     * Shapeless recipe whose inputs are a bare spell focus plus PGSpellInstances.empty and whose
     * output is a focus already carrying that spell. It is built but never passed to GameRegistry
     * here. It stays null unless PGCompat.thaumcraftLoaded was true when modsCompat() ran.
     */
    public static IRecipe ADDSPELL;
    
    /**
     * Private so the class cannot be instantiated.
     */
    private RecipesWorkbench() {
        
    }

    // every ordering of the three dye rows for the xylophone recipe
    private static final String[] RGB = { "RGB", "RBG", "GRB", "GBR", "BRG", "BGR" };

    /**
     * Nothing guards against a second call, so calling init() again would add every recipe again.
     * It also dereferences item and block fields from this mod and the other mods, so those must
     * already be populated when it runs.
     */
    public static void init() {
        // One void paradox resource splits into three nuggets. This recipe is shapeless, so the
        // input can sit in any slot.
        craftShapeless(PGItems.nugget(ItemNugget.Types.voidParadox, 3), PGItems.resource(ItemResource.Types.voidParadox));
        // Nine stacks registered under nuggetSunstone make one sunstone alloy resource. The
        // reverse recipe below takes anything registered as ingotSunstone, so the 9-to-1 round
        // trip only closes if this output is itself registered under that name.
        craftShaped(PGItems.resource(ItemResource.Types.sunstoneAlloy), "NNN", "NNN", "NNN", 'N', "nuggetSunstone");
        craftShapeless(PGItems.nugget(ItemNugget.Types.sunstoneAlloy, 9), "ingotSunstone");

        // Sunstone ingots fill the corners, mana batteries fill the four edge slots, and one
        // essence stack sits in the centre.
        craftShaped(new ItemStack(PGBlocks.etheriumBattery), "SBS", "BPB", "SBS", 
                'P', new ItemStack(ItemsCommonProxy.essence, 1, 10), 
                'B', new ItemStack(BlocksCommonProxy.manaBattery), 
                'S', "ingotSunstone");
        
        // The centre slot requires the crystal built for PGPower.ASCENDED, while the oscillator
        // and sprinkler below use the PowerTypes.NONE crystal.
        craftShaped(new ItemStack(PGBlocks.etheriumOvercharger), "SHS", "LEL", "SHS", 
                'H', new ItemStack(ItemsCommonProxy.essence, 1, 11), 
                'L', new ItemStack(ItemsCommonProxy.essence, 1, 7), 
                'E', PGItems.etheriumCrystal(PGPower.ASCENDED), 
                'S', "ingotSunstone");
        
        // Rune and ore are matched by item plus the given damage value, so other damage values of
        // the same item do not fit those slots.
        craftShaped(new ItemStack(PGBlocks.etheriumExtractor), "TOT", "RFR", "TST", 
                'F', new ItemStack(ItemsCommonProxy.itemFocus), 
                'O', new ItemStack(BlocksCommonProxy.obelisk), 
                'R', new ItemStack(ItemsCommonProxy.rune, 1, 1), 
                'T', new ItemStack(ItemsCommonProxy.itemOre, 1, 5), 
                'S', new ItemStack(PGBlocks.runeStone));
        // Needs an etherium sprinkler, whose own recipe appears further down, so the sprinkler has
        // to be crafted before the condenser.
        craftShaped(new ItemStack(PGBlocks.etheriumCondenser), "WSW", "BMB", "WCW", 
                'B', new ItemStack(Items.field_151133_ar), 
                'W', new ItemStack(BlocksCommonProxy.witchwoodPlanks), 
                'C', new ItemStack(BlocksCommonProxy.blockArcaneReconstructor), 
                'M', new ItemStack(ItemsCommonProxy.essence, 1, 6), 
                'S', new ItemStack(PGBlocks.etheriumSprinkler));
        // The 'S' key appears twice in the middle row, so two sunstone ingots are needed alongside
        // the four corner blocks.
        craftShaped(new ItemStack(PGBlocks.etheriumOscillator), "OPO", "SCS", "OEO", 
                'O', new ItemStack(Blocks.field_150343_Z), 
                'P', new ItemStack(BlocksCommonProxy.essenceConduit), 
                'C', new ItemStack(BlocksCommonProxy.calefactor), 
                'E', PGItems.etheriumCrystal(PowerTypes.NONE), 
                 'S', "ingotSunstone");
        // Pattern keys are arbitrary characters; '#' and '*' are simply two more symbols, each
        // mapped to a rune with its own damage value.
        craftShaped(new ItemStack(PGBlocks.voidCatcher), "OPO", "#A*", "OBO", 
                'O', new ItemStack(Blocks.field_150343_Z), 
                'P', new ItemStack(BlocksCommonProxy.celestialPrism), 
                'A', new ItemStack(ItemsCommonProxy.essence, 1, 9), 
                'B', new ItemStack(BlocksCommonProxy.astralBarrier), 
                '*', new ItemStack(ItemsCommonProxy.rune, 1, 0), 
                '#', new ItemStack(ItemsCommonProxy.rune, 1, 4));
        // Raw Blocks and Items are accepted as ingredients as well as ItemStacks. Spaces in the
        // pattern are slots that must stay empty, so the top-row corners cannot hold anything.
        craftShaped(new ItemStack(PGBlocks.etheriumSprinkler), " C ", "*S*", "#B#", 
                'C', PGItems.etheriumCrystal(PowerTypes.NONE), 
                '*', "nuggetGold", 
                'S', BlocksCommonProxy.slipstreamGenerator, 
                'B', ItemsCommonProxy.itemAMBucket, 
                '#', Blocks.field_150411_aY);
        
        // One each of three ore damage values gives a stack of eight crystals. This is the only
        // recipe in this class that creates the PowerTypes.NONE crystal from scratch.
        craftShapeless(PGItems.etheriumCrystal(PowerTypes.NONE, 8), 
                new ItemStack(ItemsCommonProxy.itemOre, 1, 4), 
                new ItemStack(ItemsCommonProxy.itemOre, 1, 0), 
                new ItemStack(ItemsCommonProxy.itemOre, 1, 2));
        
        // A shaped recipe fixes where each dye goes, so one recipe is registered per ordering of
        // the top row. Across the six strings in RGB, red, green and blue dyes then work in any
        // left-to-right order. The lower rows are identical in all six.
        for (String s : RGB) {
            craftShaped(new ItemStack(PGItems.xylophone), s, "===", "/A/", 
                    'R', "dyeRed", 
                    'G', "dyeGreen", 
                    'B', "dyeBlue", 
                    '=', Blocks.field_150452_aw, 
                    '/', Items.field_151055_y, 
                    'A', "essenceAir");
        }
        // Rune stone requires a specific rune damage value on the sides, plus any item registered
        // as stone.
        craftShaped(new ItemStack(PGBlocks.runeStone), "RSR", "RAR", "RSR", 
                'R', new ItemStack(ItemsCommonProxy.rune, 1, 1), 
                'A', "essenceMagic", 
                'S', "stone");

        // armor sets
        craftShaped(new ItemStack(
                PGItems.sunstoneAlloyArmorSet[0]), "SSS", "S S", 'S', "ingotSunstone");
        // Shaped ore recipes also match when the pattern is shifted inside the grid, so the
        // two-row patterns in this block fit either the top two or the bottom two rows.
        craftShaped(new ItemStack(
                PGItems.sunstoneAlloyArmorSet[1]), "S S", "SSS", "SSS", 'S', "ingotSunstone");
        // Same ingot-only scheme as its neighbours: the four array slots use four different
        // shapes, so no two of them collide.
        craftShaped(new ItemStack(
                PGItems.sunstoneAlloyArmorSet[2]), "SSS", "S S", "S S", 'S', "ingotSunstone");
        // A two-row pattern four slots wide, with the middle column left empty.
        craftShaped(new ItemStack(
                PGItems.sunstoneAlloyArmorSet[3]), "S S", "S S", 'S', "ingotSunstone");
        
        // Moonlight hide pieces follow the same layouts as the sunstone set, except that one slot
        // holds essenceMagic instead of hide.
        craftShaped(new ItemStack(PGItems.moonlightHideArmorSet[0]), 
                "SAS", "S S", 'A', "essenceMagic", 'S', PGItems.resource(ItemResource.Types.moonlightHide));
        // The essence takes the centre of the middle row, so this recipe needs six hides plus the
        // essence.
        craftShaped(new ItemStack(PGItems.moonlightHideArmorSet[1]), 
                "S S", "SAS", "SSS", 'A', "essenceMagic", 'S', PGItems.resource(ItemResource.Types.moonlightHide));
        // Replaces the top-middle hide with essence, otherwise matching the three-row U shape of
        // the sunstone piece at index 2.
        craftShaped(new ItemStack(PGItems.moonlightHideArmorSet[2]), 
                "SAS", "S S", "S S", 'A', "essenceMagic", 'S', PGItems.resource(ItemResource.Types.moonlightHide));
        // The top row holds two essences and the bottom row two hides, so this piece costs only
        // two moonlight hides.
        craftShaped(new ItemStack(PGItems.moonlightHideArmorSet[3]), 
                "A A", "S S", 'A', "essenceMagic", 'S', PGItems.resource(ItemResource.Types.moonlightHide));

        // compat recipes            
        modsCompat();        

        // accept oredict
        if (PGConfig.oreDictionaryRework) {
            // Runs only when PGConfig.oreDictionaryRework is set. Its recipes are added next to
            // whatever recipes already exist, and nothing here removes any.
            makeAM2respectOreDictionaryAtLeastInWorkbenchCrafts();
        }
        
        // some new foods
        addDumplingRecipes();

        // some dynamic recipes       
        recipe(new RecipeDyeable(), "dyeable", RecipeSorter.Category.SHAPELESS);
        // Each dynamic recipe is a custom IRecipe class, so it is also registered with
        // RecipeSorter under an "am2pg:"-prefixed name. The category given here decides where
        // RecipeSorter places it among other recipes.
        recipe(new RecipeUnDyeable(), "undyeable", RecipeSorter.Category.SHAPELESS);
        // The three grimoire recipes follow the same pattern. Each name must be distinct because
        // it identifies the class to RecipeSorter.
        recipe(new RecipeGrimoireCorners(), "grimoireCorners", RecipeSorter.Category.SHAPELESS);
        recipe(new RecipeGrimoireCore(), "grimoireCore", RecipeSorter.Category.SHAPELESS);
        recipe(new RecipeGrimoireDebug(), "grimoireDebug", RecipeSorter.Category.SHAPELESS);
    }

    // Compat
    public static void modsCompat() {
        // Accessory recipes are added when any one of the three accessory mods is loaded. Only the
        // cloak's ingredients also depend on whether Botania is present.
        if (PGCompat.baublesLoaded || PGCompat.travellersgearLoaded || PGCompat.aetherLoaded) {
            if (PGCompat.botaniaLoaded) {
                // The output is a copy of the shared moonlightCloakInstance stack, so the
                // registered recipe does not hold that shared stack itself.
                craftShaped(PGItems.moonlightCloakInstance.func_77946_l(), " S ", "HEH", "HHH", 
                        'E', new ItemStack(ModItems.phantomInk), 
                        'S', new ItemStack(ModItems.manaResource, 1, 16), 
                        'H', PGItems.resource(ItemResource.Types.moonlightHide));
            } else {
                // Without Botania the same shape is used, with essenceMagic in place of the ink
                // and a vanilla item in place of the mana resource.
                craftShaped(PGItems.moonlightCloakInstance.func_77946_l(), " S ", "HEH", "HHH", 
                        'E', "essenceMagic", 
                        'S', new ItemStack(Items.field_151007_F), 
                        'H', PGItems.resource(ItemResource.Types.moonlightHide));
            }
            // The hell ring and recursion ring share one shape and differ only in their three
            // ingredient mappings.
            craftShaped(new ItemStack(PGItems.hellRing), "EI ", "IVI", " I ", 
                    'E', "essenceFire", 
                    'V', new ItemStack(ItemsCommonProxy.itemOre, 1, 3), 
                    'I', "ingotSunstone");
            craftShaped(new ItemStack(PGItems.recursionRing), "EI ", "IVI", " I ", 
                    'E', "essenceEnder", 
                    'V', PGItems.resource(ItemResource.Types.voidParadox), 
                    'I', new ItemStack(Items.field_151042_j));
            // The 'L' slot is chosen once, at registration. With PGConfig.AM_VERSION equal to
            // EnumAM2.TCLProject it needs itemOre with damage 16, and with any other version it
            // needs essence with damage 10.
            craftShaped(new ItemStack(PGItems.temporalGuardian), "VPV", "LBL", "VOV", 
                    'V', new ItemStack(ItemsCommonProxy.itemOre, 1, 3), 
                    'P', PGItems.resource(ItemResource.Types.voidParadox), 
                    'L', (PGConfig.AM_VERSION == EnumAM2.TCLProject ? 
                                new ItemStack(ItemsCommonProxy.itemOre, 1, 16) : 
                                new ItemStack(ItemsCommonProxy.essence, 1, 10)), 
                    'B', new ItemStack(Items.field_151069_bo), 
                    'O', new ItemStack(Items.field_151156_bN));
            // Needs both an accessory mod and Blood Magic. It also uses the burnout sigil, which
            // is only craftable through the Blood Magic branch below.
            if (PGCompat.bloodmagicLoaded) {
                // Registered through ShapedBloodOrbRecipe rather than ShapedOreRecipe because the
                // 'O' slot holds a blood orb.
                craftOrbShaped(new ItemStack(PGItems.bloodAmulet), "GDG", "LEL", "SOS", 
                        'G', new ItemStack(Items.field_151043_k), 
                        'D', new ItemStack(WayofTime.alchemicalWizardry.ModItems.divinationSigil), 
                        'L', new ItemStack(Blocks.field_150359_w), 
                        'E', new ItemStack(PGItems.burnoutSigil),
                        'S', "ingotSunstone", 
                        'O', new ItemStack(WayofTime.alchemicalWizardry.ModItems.magicianBloodOrb));
            }
                
        }
        if (PGCompat.bloodmagicLoaded) {
            // This recipe depends only on Blood Magic, and it makes the sigil that the blood
            // amulet above consumes.
            craftOrbShaped(new ItemStack(PGItems.burnoutSigil), "EPE", "MSM", "EOE", 
                    'P', new ItemStack(Items.field_151170_bI), 
                    'S', new ItemStack(WayofTime.alchemicalWizardry.ModItems.reinforcedSlate), 
                    'E', new ItemStack(ItemsCommonProxy.essence, 1, 3), 
                    'M', new ItemStack(ItemsCommonProxy.manaMartini), 
                    'O', new ItemStack(WayofTime.alchemicalWizardry.ModItems.apprenticeBloodOrb));
            // One Blood Magic crystal, one ore and one essence make a vinteum crystal,
            // shapelessly.
            craftShapeless(new ItemStack(PGBloodMagicCompat.vinteumCrystal), 
                    new ItemStack(WayofTime.alchemicalWizardry.ModItems.lavaCrystal), 
                    new ItemStack(ItemsCommonProxy.itemOre, 1, 3), 
                    new ItemStack(ItemsCommonProxy.essence, 1, 0));
            
            // All of the blood rune, slate and ritual recipes below are additionally gated by
            // PGConfig.magicalBloodRunes.
            if (PGConfig.magicalBloodRunes) {
                craftShapeless(new ItemStack(ModBlocks.largeBloodStoneBrick), "essenceLife", "stone");
                
                // slate and blood runes recipes
                craftShapeless(new ItemStack(WayofTime.alchemicalWizardry.ModItems.blankSlate), 
                        new ItemStack(ItemsCommonProxy.essence, 1, 8), 
                        new ItemStack(ItemsCommonProxy.rune, 1, 1));
                // The slates form a chain: the blank slate above feeds this reinforced slate (two
                // essences), which in turn feeds the imbued slate (five essences).
                craftShapeless(new ItemStack(WayofTime.alchemicalWizardry.ModItems.reinforcedSlate), 
                        new ItemStack(ItemsCommonProxy.essence, 1, 8), 
                        new ItemStack(ItemsCommonProxy.essence, 1, 8), 
                        new ItemStack(WayofTime.alchemicalWizardry.ModItems.blankSlate));
                craftShapeless(new ItemStack(WayofTime.alchemicalWizardry.ModItems.imbuedSlate), 
                        new ItemStack(ItemsCommonProxy.essence, 1, 8), 
                        new ItemStack(ItemsCommonProxy.essence, 1, 8), 
                        new ItemStack(ItemsCommonProxy.essence, 1, 8), 
                        new ItemStack(ItemsCommonProxy.essence, 1, 8), 
                        new ItemStack(ItemsCommonProxy.essence, 1, 8), 
                        new ItemStack(WayofTime.alchemicalWizardry.ModItems.reinforcedSlate));            
                // A one-row pattern, so the rune can be crafted in any of the three rows of the
                // grid.
                craftShaped(new ItemStack(PGBloodMagicCompat.bloodRune), "ece", 'e', "essenceLife", 'c', new ItemStack(PGBlocks.runeStone));
                // Smelting reverses the recipe above: a bloodRune with the default damage goes
                // back to a rune stone, giving 1.0 experience.
                GameRegistry.addSmelting(new ItemStack(PGBloodMagicCompat.bloodRune), new ItemStack(PGBlocks.runeStone), 1.0F);
                craftShaped(new ItemStack(PGBloodMagicCompat.runeOfSelfSacrifice), "cec", "ese", "cec", 
                        'e', new ItemStack(ItemsCommonProxy.essence, 1, 1), 
                        's', new ItemStack(PGBlocks.runeStone), 
                        'c', new ItemStack(ItemsCommonProxy.rune, 1, 1));
                craftShaped(new ItemStack(PGBloodMagicCompat.runeOfSacrifice), "cec", "ese", "cec", 
                        'e', new ItemStack(ItemsCommonProxy.essence, 1, 3), 
                        's', new ItemStack(PGBlocks.runeStone), 
                        'c', new ItemStack(ItemsCommonProxy.rune, 1, 1));
                craftShaped(new ItemStack(PGBloodMagicCompat.speedRune), "cec", "ese", "cec", 
                        'e', new ItemStack(ItemsCommonProxy.essence, 1, 2), 
                        's', new ItemStack(PGBlocks.runeStone), 
                        'c', new ItemStack(ItemsCommonProxy.rune, 1, 1));
                // Blood rune variants are told apart by damage value. The recipes below produce
                // damage 2, 3, 1, 4 and 5, all from the same item.
                craftShaped(new ItemStack(PGBloodMagicCompat.bloodRune, 1, 2), "cec", "ese", "cec", 
                        'e', new ItemStack(ItemsCommonProxy.essence, 1, 4), 
                        's', new ItemStack(PGBlocks.runeStone), 
                        'c', new ItemStack(ItemsCommonProxy.rune, 1, 1));
                craftShaped(new ItemStack(PGBloodMagicCompat.bloodRune, 1, 3), "cec", "bsb", "cec", 
                        'e', new ItemStack(ItemsCommonProxy.essence, 1, 0), 
                        'b', new ItemStack(ItemsCommonProxy.essence, 1, 12), 
                        's', new ItemStack(PGBlocks.runeStone), 
                        'c', new ItemStack(ItemsCommonProxy.rune, 1, 1));
                // The damage-1 variant made here is the centre ingredient of the damage-4 recipe
                // that follows, so the order of crafting matters.
                craftShaped(new ItemStack(PGBloodMagicCompat.bloodRune, 1, 1), "cic", "ese", "cic", 
                        'i', new ItemStack(ItemsCommonProxy.essence, 1, 5), 
                        'e', new ItemStack(ItemsCommonProxy.essence, 1, 8), 
                        's', new ItemStack(PGBlocks.runeStone), 
                        'c', new ItemStack(ItemsCommonProxy.rune, 1, 1));
                // Consumes a damage-1 blood rune instead of a plain rune stone, and uses
                // obsidian-style block corners instead of runes.
                craftShaped(new ItemStack(PGBloodMagicCompat.bloodRune, 1, 4), "cic", "ese", "cic", 
                        'i', new ItemStack(ItemsCommonProxy.essence, 1, 9), 
                        'e', new ItemStack(ItemsCommonProxy.essence, 1, 6), 
                        's', new ItemStack(PGBloodMagicCompat.bloodRune, 1, 1), 
                        'c', Blocks.field_150343_Z);
                // Built on a speed rune rather than a rune stone, so the speed rune recipe above
                // must be crafted first.
                craftShaped(new ItemStack(PGBloodMagicCompat.bloodRune, 1, 5), "cec", "psp", "cec", 
                        'p', new ItemStack(ItemsCommonProxy.essence, 1, 10), 
                        'e', new ItemStack(ItemsCommonProxy.essence, 1, 7), 
                        's', new ItemStack(PGBloodMagicCompat.speedRune), 
                        'c', Items.field_151133_ar);
                // The corner slots use a Blood Magic block rather than runes, and the middle row
                // repeats the same essence on both sides of the rune stone.
                craftShaped(new ItemStack(PGBloodMagicCompat.efficiencyRune), "chc", "psp", "cbc", 
                        'p', new ItemStack(ItemsCommonProxy.essence, 1, 10), 
                        'h', new ItemStack(ItemsCommonProxy.essence, 1, 11), 
                        'b', new ItemStack(ItemsCommonProxy.essence, 1, 12), 
                        's', new ItemStack(PGBlocks.runeStone), 
                        'c', new ItemStack(ModBlocks.blockCrystal));
                
                // ritual runes
                ItemStack ritualRunes = new ItemStack(ModBlocks.ritualStone);
                // The stack size is set after construction, so each craft of the recipe below
                // yields 16 ritual stones.
                ritualRunes.field_77994_a = 16;
                craftShaped(ritualRunes, "cec", "psp", "cec", 
                        'p', new ItemStack(ItemsCommonProxy.essence, 1, 0), 
                        'e', new ItemStack(ItemsCommonProxy.essence, 1, 9), 
                        's', new ItemStack(PGBlocks.runeStone), 
                        'c', Blocks.field_150343_Z);
                // Registered twice with the same output: this one takes gemDiamond in the centre
                // and the next one takes gemEmerald, so either gem works.
                craftShaped(new ItemStack(ModBlocks.emptySocket), "bgb", "gdg", "bgb", 
                        'b', "essenceLife", 
                        'g', "blockGlass", 
                        'd', "gemDiamond");
                craftShaped(new ItemStack(ModBlocks.emptySocket), "bgb", "gdg", "bgb", 
                        'b', "essenceLife", 
                        'g', "blockGlass", 
                        'd', "gemEmerald");
                // The middle row has blanks on both sides, so only the centre slot holds the
                // essence.
                craftShaped(new ItemStack(ModBlocks.blockPedestal), "ooo", " b ", "ooo", 
                        'o', Blocks.field_150343_Z, 
                        'b', "essenceLife");
                // A mirrored recipe also matches the pattern flipped left to right. This diagonal
                // shape can therefore be laid out either way.
                craftShapedMirrored(new ItemStack(WayofTime.alchemicalWizardry.ModItems.armourInhibitor), " gg", "gsg", "gg ", 
                        'g', "ingotGold", 
                        's', "essenceLife");
                // As with the empty socket, two otherwise identical key recipes differ only in the
                // centre gem.
                craftShapedMirrored(new ItemStack(WayofTime.alchemicalWizardry.ModItems.itemKeyOfDiablo), " gw", "gdg", "wg ", 
                        'w', "essenceLife", 
                        'g', "ingotGold", 
                        'd', "gemDiamond");
                craftShapedMirrored(new ItemStack(WayofTime.alchemicalWizardry.ModItems.itemKeyOfDiablo), " gw", "gdg", "wg ", 
                        'w', "essenceLife", 
                        'g', "ingotGold", 
                        'd', "gemEmerald");
            }
        }
        // The focus recipes are only meaningful when Thaumcraft is loaded, so ADDSPELL is assigned
        // only inside this branch.
        if (PGCompat.thaumcraftLoaded) {
            ItemStack focusSpell = new ItemStack(PGThaumcraftCompat.focusSpell);
            // The output is taken from a copy before the spell is added, so focusSpell stays a
            // bare focus and can serve as the recipe input.
            ItemStack focusSpellSpell = focusSpell.func_77946_l();
            ItemFocusSpell.addSpell(focusSpellSpell, PGSpellInstances.empty);
            ADDSPELL = new ShapelessOreRecipe(focusSpellSpell, 
                    new Object[] { focusSpell, PGSpellInstances.empty });
            
            // These two custom focus recipes are registered with RecipeSorter in the same way as
            // the dynamic recipes in init().
            recipe(new RecipeFocusAddSpell(), "focusAddSpell", RecipeSorter.Category.SHAPELESS);
            recipe(new RecipeFocusRemoveSpell(), "focusRemoveSpell", RecipeSorter.Category.SHAPELESS);
            
            // Each loaded guide-book mod adds its own shapeless recipe for the evil book. With
            // Thaumcraft, Botania and Aether all loaded there are three ways to craft it.
            craftShapeless(new ItemStack(ItemsCommonProxy.evilBook), 
                    new ItemStack(ItemsCommonProxy.woodenLeg), 
                    new ItemStack(ConfigItems.itemThaumonomicon));
            
            ItemStack stack = new ItemStack(ConfigBlocks.blockCandle); 
            // Sets the output count to three candles per craft.
            stack.field_77994_a = 3;
            craftShaped(stack, " S ", " F ", " F ", 
                    'S', Items.field_151007_F, 
                    'F', "fat");
            // Mirrored, so the staircase pattern works facing either direction.
            craftShapedMirrored(new ItemStack(ConfigBlocks.blockStairsEldritch), "  W", " WW", "WWW", 
                    'W', new ItemStack(ConfigBlocks.blockCosmeticSolid));
        }
        if (PGCompat.botaniaLoaded) {
            craftShapeless(new ItemStack(ItemsCommonProxy.evilBook), 
                    new ItemStack(ItemsCommonProxy.woodenLeg), 
                    new ItemStack(ModItems.lexicon));
        }
        if (PGCompat.aetherLoaded) {
            craftShapeless(new ItemStack(ItemsCommonProxy.evilBook), 
                    new ItemStack(ItemsCommonProxy.woodenLeg), 
                    new ItemStack(ItemsAether.lore_book));
            // The cloak ingredient is a fresh ItemStack of PGItems.moonlightCloak, not a copy of
            // moonlightCloakInstance. It is therefore matched by item and its default damage.
            craftShapeless(new ItemStack(ItemsAether.invisibility_cape), 
                    new ItemStack(PGItems.moonlightCloak), 
                    new ItemStack(ItemsAether.blueberry));
        }
        if (PGCompat.travellersgearLoaded) {
            // Travellers Gear alone enables this one; it is not nested under the accessory-mod
            // block above.
            craftShapeless(new ItemStack(PGItems.arcaneTitle), 
                    new ItemStack(ItemsCommonProxy.spellParchment), 
                    new ItemStack(ItemsCommonProxy.itemOre, 1, 2)); 
        }
        if (PGCompat.witcheryLoaded) {
            // Both Witchery ingredients come from PGWitcheryCompat.stackGeneral with a count of
            // one and the damage shown.
            craftShaped(new ItemStack(PGItems.witcherySpellbook), " C ", "ABF", 
                    'C', PGWitcheryCompat.stackGeneral(1, 153), 
                    'A', PGWitcheryCompat.stackGeneral(1, 72),  
                    'F', new ItemStack(ItemsCommonProxy.essence, 1, 0), 
                    'B', new ItemStack(ItemsCommonProxy.evilBook));
        }
        
        // Both conditions must hold: the mod flag and the cannon setting reported by
        // PGBalkonsCompat.
        if (PGCompat.balkonsLoaded && PGBalkonsCompat.isCannonsEnabled()) {
            craftShaped(new ItemStack(PGItems.balconyMagicCannon), "MMF", "  M", "MMW", 
                    'W', new ItemStack(BlocksCommonProxy.witchwoodLog), 
                    'F', PGItems.etheriumCrystal(PowerTypes.NONE), 
                    'M', "ingotSunstone");
        }
    }

    //add ore dictionary
    public static void makeAM2respectOreDictionaryAtLeastInWorkbenchCrafts() {
        // Ars Magica items rebuilt with ore-dictionary names in place of concrete items, so
        // alternative materials under those names also match.
        craftShapeless(new ItemStack(ItemsCommonProxy.playerjournal), 
                "essenceMagic", new ItemStack(Items.field_151099_bA));
        craftShaped(new ItemStack(ItemsCommonProxy.magicBroom),     " S ", "ASA", " H ", 
                'S', "stickWood", 
                'A', "essenceMagic", 
                'H', Blocks.field_150407_cf);
        // A pattern one slot wide and three tall, which can sit in any column of the grid.
        craftShaped(new ItemStack(ItemsCommonProxy.wardingCandle),  "S", "F", "P", 
                'S', Items.field_151007_F, 
                'F', "fat", 
                'P', BlocksCommonProxy.witchwoodSingleSlab);
        // The battlemage pieces share the same block, gold inlay and rune, and each takes a
        // different elemental essence name.
        craftShaped(new ItemStack(ItemsCommonProxy.battlemageHood, 1), "WLW", "WRW", " E ", 
                'W', new ItemStack(Blocks.field_150343_Z), 
                'L', BlocksCommonProxy.goldInlay, 
                'R', new ItemStack(ItemsCommonProxy.rune, 1, 1), 
                'E', "essenceWater");
        craftShaped(new ItemStack(ItemsCommonProxy.battlemageArmor, 1), "RER", "WLW", "WWW", 
                'W', new ItemStack(Blocks.field_150343_Z), 
                'E', "essenceEarth", 
                'R', new ItemStack(ItemsCommonProxy.rune, 1, 1), 
                'L', BlocksCommonProxy.goldInlay);
        craftShaped(new ItemStack(ItemsCommonProxy.battlemageLeggings, 1), "WRW", "LEL", "W W", 
                'W', new ItemStack(Blocks.field_150343_Z), 
                'L', BlocksCommonProxy.goldInlay, 
                'R', new ItemStack(ItemsCommonProxy.rune, 1, 1), 
                'E', "essenceFire");
        craftShaped(new ItemStack(ItemsCommonProxy.battlemageBoots, 1), "R R", "WEW", "WLW", 
                'W', new ItemStack(Blocks.field_150343_Z), 
                'L', BlocksCommonProxy.goldInlay, 
                'R', new ItemStack(ItemsCommonProxy.rune, 1, 1), 
                'E', "essenceAir");
        // Shapeless with five inputs; blockCandle and fat are ore names, the rest are concrete
        // items.
        craftShapeless(new ItemStack(ItemsCommonProxy.inscriptionUpgrade, 1, 2), 
                "blockCandle", new ItemStack(Items.field_151033_d), "fat", 
                new ItemStack(Items.field_151069_bo), new ItemStack(Items.field_151122_aG));
        craftShaped(new ItemStack(BlocksCommonProxy.keystoneRecepticle, 1), "SVS", "EPE", "SVS", 
                'P', "essenceEnder", 
                'S', Blocks.field_150417_aV, 
                'E', Items.field_151061_bv, 
                'V', "dustVinteum");
        // Mixes ore names for the glass and great essence with concrete Ars Magica items for the
        // focus, planks and crystal.
        craftShaped(new ItemStack(BlocksCommonProxy.arcaneDeconstructor), "IGR", "WDW", "WWW", 
                'I', ItemsCommonProxy.itemFocus, 
                'G', "blockGlassColorless", 
                'R', "essenceNoneGreat", 
                'W', BlocksCommonProxy.witchwoodPlanks, 
                'D', ItemsCommonProxy.deficitCrystal);
        craftShaped(new ItemStack(BlocksCommonProxy.slipstreamGenerator), "WWW", "FAF", "WWW", 
                'W', BlocksCommonProxy.witchwoodLog, 
                'F', Items.field_151008_G, 
                'A', "essenceAir");
        // Converts markers with damage 6 and 5 into a marker with damage 8, surrounded by cyan dye
        // in the four corners.
        craftShaped(new ItemStack(BlocksCommonProxy.crystalMarker, 1, 8), "C C", "RPI", "C C", 
                'P', "essenceNoneGreat", 
                'I', new ItemStack(BlocksCommonProxy.crystalMarker, 1, 6), 
                'C', "dyeCyan", 
                'R', new ItemStack(BlocksCommonProxy.crystalMarker, 1, 5));
    }
    
    // some new foods
    private static void addDumplingRecipes() {
        // Mutable lists are built here so that the compat checks below can append extra meats and
        // flavourings before the recipe is made.
        List<ItemStack> dumplingMeats = Lists.newArrayList(
                new ItemStack(Items.field_151082_bd),
                new ItemStack(Items.field_151147_al));
        List<ItemStack> dumplingFlavoring = Lists.newArrayList(new ItemStack(BlocksCommonProxy.tarmaRoot));
        
        if (PGCompat.thaumcraftLoaded) {
            // The list grows only when the mod flag is set, so the accepted inputs depend on which
            // mods are present.
            dumplingMeats.add(new ItemStack(ConfigItems.itemTripleMeatTreat));
        }
        
        if (PGCompat.witcheryLoaded) {
            dumplingFlavoring.add(new ItemStack(Witchery.Items.SEEDS_GARLIC)); 
            // Witchery adds three flavourings and one meat, all as concrete stacks.
            dumplingFlavoring.add(PGWitcheryCompat.stackGeneral(1, 21));
            dumplingFlavoring.add(PGWitcheryCompat.stackGeneral(1, 22));
            dumplingMeats.add(PGWitcheryCompat.stackGeneral(1,  158));
        }        
        
        // The 'F' and 'M' values are whole lists, so each of those slots accepts any stack in its
        // list. The recipe goes through craftListShaped and is registered as
        // "am2pg:ArcaneDumplings" under the SHAPED category.
        craftListShaped("ArcaneDumplings", new ItemStack(PGItems.arcaneDumpling), 
                " F ", "WMW", " W ", 
                'W', new ItemStack(Items.field_151015_O), 
                'F', dumplingFlavoring, 
                'M', dumplingMeats);
    }
    
    
    // RECIPES ADDITION HELPER FUNCTIONS
    
    private static void craftListShaped(String name, ItemStack i, Object... o) {
        // ShapedOreListRecipe is a custom class, so it goes through recipe() to be registered with
        // RecipeSorter as well as GameRegistry.
        recipe(new ShapedOreListRecipe(i, o), name, RecipeSorter.Category.SHAPED);
    }
    
    private static void craftOrbShaped(ItemStack i, Object... o) {
        // Uses Blood Magic's recipe class so that slots holding a blood orb are matched by that
        // class's own rules.
        GameRegistry.addRecipe(new ShapedBloodOrbRecipe(i, o));
    }
    
    private static void craftShaped(ItemStack i, Object... o) {
        // Forge ShapedOreRecipe expects the pattern rows first, then alternating key characters
        // and ingredients. It matches ItemStacks by item and damage and String ingredients against
        // the ore dictionary.
        GameRegistry.addRecipe(new ShapedOreRecipe(i, o));
    }
    
    private static void craftShapedMirrored(ItemStack i, Object... o) {
        // Built separately from craftShaped because setMirrored has to be called on the instance
        // before it is registered.
        ShapedOreRecipe r = new ShapedOreRecipe(i, o);
        r.setMirrored(true);
        GameRegistry.addRecipe(r);
    }

    private static void craftShapeless(ItemStack i, Object... o) {
        // Shapeless ore recipes take only the ingredient list, in any slot order; the same ore
        // names and stacks are accepted as in shaped recipes.
        GameRegistry.addRecipe(new ShapelessOreRecipe(i, o));
    }

    private static void recipe(IRecipe recipe, String name, RecipeSorter.Category category) {
        // The recipe is first added to the crafting manager. Registering its class with
        // RecipeSorter alone would not make it craftable.
        GameRegistry.addRecipe(recipe);
        // RecipeSorter identifies custom recipe classes by name, so the "am2pg:" prefix plus the
        // caller's name must be unique for each class. The category places the class among the
        // shaped or shapeless recipes when the list is sorted.
        RecipeSorter.register("am2pg:" + name, recipe.getClass(), category, "");
    }

}
