/*
 * Registers this mod's Thaumcraft arcane and infusion recipes and keeps each returned recipe
 * object in a public static field so other code can refer to it. init builds each recipe from item
 * stacks and aspect costs, then hands it to ThaumcraftApi through one of three private helpers:
 * shaped arcane, shapeless arcane or infusion. Recipes that need Forbidden Magic or Thaumic
 * Tinkerer items are built only when the matching Compat flag is set, so their fields stay null
 * otherwise. init reads item, block and research-key fields from other classes when it is called,
 * so those must already be set up before it runs.
 */
package obdadex.am2playground.crafts;

import obdadex.am2playground.compat.Compat;
import obdadex.am2playground.compat.thaumcraft.PGResearchHandler;
import obdadex.am2playground.compat.thaumcraft.ThaumcraftCompat;
import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.items.wands.ItemWandCap;
import obdadex.am2playground.items.wands.ItemWandRod;
import obdadex.am2playground.utils.PGUtils;

import am2.blocks.BlocksCommonProxy;
import am2.items.ItemsCommonProxy;

import fox.spiteful.forbidden.items.ForbiddenItems;

import net.minecraft.item.ItemStack;

import thaumcraft.api.ThaumcraftApi;
import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.crafting.IArcaneRecipe;
import thaumcraft.api.crafting.InfusionRecipe;
import thaumcraft.common.config.ConfigBlocks;
import thaumcraft.common.config.ConfigItems;

public final class RecipesThaumcraft
{
    /**
     * Infusion recipes returned by craftInfusion; each is assigned in init and is null until init
     * runs.
     */
    public static InfusionRecipe WARPAMULET;
    public static InfusionRecipe ASPECTRING;
    public static InfusionRecipe FOCUSSPELL;

    /**
     * Shaped arcane wand-cap recipes; CAP_ILLUSION is assigned only when Compat.ttkamiLoaded is
     * true.
     */
    public static IArcaneRecipe CAP_SUN;
    public static IArcaneRecipe CAP_ILLUSION;

    /**
     * Arcane wand-rod recipes; ROD_WITCHMOON depends on Compat.forbiddenLoaded and ROD_ILLUSION on
     * Compat.ttkamiLoaded, while init assigns ROD_SILVERMOON unconditionally.
     */
    public static IArcaneRecipe ROD_ILLUSION;
    public static IArcaneRecipe ROD_WITCHMOON;
    public static IArcaneRecipe ROD_SILVERMOON;

    public static IArcaneRecipe ETHERIUMPOTION;

    /**
     * The private constructor keeps this holder of static recipes from being instantiated.
     */
    private RecipesThaumcraft() {
    }

    /**
     * Each call passes every recipe to ThaumcraftApi again and overwrites the fields with the
     * newly returned objects, so it is meant to run once during setup.
     */
    @SuppressWarnings("unused")
    public static void init() {
        //Rods
        ROD_SILVERMOON = craftVisShapeless(
                PGResearchHandler.ROD_SILVERMOON.key,
                new ItemStack(PGItems.wandRod, 1, ItemWandRod.Types.silverMoon.ordinal()),
                new AspectList().add(Aspect.AIR, 42).add(Aspect.ORDER, 42).add(Aspect.ENTROPY, 42),
                new ItemStack(ConfigItems.itemWandRod, 1, 2),
                new ItemStack(PGItems.resource, 1, ItemResource.Types.moonlightHide.ordinal()));


        //Caps
        CAP_SUN = craftVisShaped(
                PGResearchHandler.CAP_SUN.key,
                new ItemStack(PGItems.wandCap, 1, ItemWandCap.Types.sun.ordinal()),
                new AspectList().add(Aspect.FIRE, 42).add(Aspect.ORDER, 42).add(Aspect.ENTROPY, 42),
                "SSS", "SVS",
                'S', new ItemStack(PGItems.resource, 1, ItemResource.Types.sunstoneAlloy.ordinal()),
                'V', new ItemStack(ItemsCommonProxy.itemOre, 1, 3));
        
        // Warp amulet
        WARPAMULET = craftInfusion(
                PGResearchHandler.WARPAMULET.key,
                new ItemStack(PGItems.warpAmulet),
                new AspectList().add(Aspect.MIND, 128).add(Aspect.MAGIC, 64).add(Aspect.HEAL, 32).add(Aspect.SENSES, 16)
                                .add(Aspect.ARMOR, 8),
                10,
                new ItemStack(ConfigItems.itemBaubleBlanks),
                new ItemStack(ConfigItems.itemZombieBrain),
                new ItemStack(ItemsCommonProxy.essence, 1, 7),
                new ItemStack(ItemsCommonProxy.itemOre, 1, 3),
                new ItemStack(ItemsCommonProxy.itemAMBucket),
                new ItemStack(PGItems.resource, 1, ItemResource.Types.sunstoneAlloy.ordinal()),
                new ItemStack(ConfigItems.itemBucketPure),
                new ItemStack(ConfigItems.itemResource, 1, 14),
                new ItemStack(ItemsCommonProxy.essence, 1, 8)
                );
        // Aspect ring
        ASPECTRING = craftInfusion(
                PGResearchHandler.ASPECTRING.key,
                new ItemStack(PGItems.aspectRing),
                new AspectList().add(Aspect.AIR, 64).add(Aspect.EARTH, 64)
                                .add(Aspect.FIRE, 64).add(Aspect.WATER, 64)
                                .add(Aspect.ORDER, 64).add(Aspect.ENTROPY, 64),
                10,
                new ItemStack(ConfigItems.itemRingRunic),
                new ItemStack(ConfigItems.itemBaubleBlanks, 1, 3),
                new ItemStack(ItemsCommonProxy.essence, 1, 3),
                new ItemStack(ConfigItems.itemBaubleBlanks, 1, 4),
                new ItemStack(ConfigItems.itemEldritchObject, 1, 3),
                new ItemStack(ConfigItems.itemBaubleBlanks, 1, 5),
                new ItemStack(ItemsCommonProxy.essence, 1, 1),
                new ItemStack(ConfigItems.itemBaubleBlanks, 1, 6),
                new ItemStack(ItemsCommonProxy.essence, 1, 4),
                new ItemStack(ConfigItems.itemBaubleBlanks, 1, 7),
                new ItemStack(ItemsCommonProxy.essence, 1, 11),
                new ItemStack(ConfigItems.itemBaubleBlanks, 1, 8),
                new ItemStack(ItemsCommonProxy.essence, 1, 2)
                );

		//Spells
        FOCUSSPELL = craftInfusion(
                PGResearchHandler.WARPAMULET.key,
                new ItemStack(ThaumcraftCompat.focusSpell),
                new AspectList().add(Aspect.AURA, 8).add(Aspect.TOOL, 16).add(Aspect.EXCHANGE, 32).add(Aspect.MAGIC, 64),
                7,
                new ItemStack(BlocksCommonProxy.AMOres, 1, 7),
                new ItemStack(ConfigBlocks.blockCosmeticOpaque, 1, 2),
                new ItemStack(ItemsCommonProxy.essence, 1, 11),
                new ItemStack(ConfigBlocks.blockCosmeticOpaque, 1, 2),
                new ItemStack(ItemsCommonProxy.essence, 1, 11),
                new ItemStack(ConfigBlocks.blockCosmeticOpaque, 1, 2),
                new ItemStack(ItemsCommonProxy.essence, 1, 11)
        );

		// ROD_WITCHMOON's core input comes from Forbidden Magic's ForbiddenItems, so this recipe
		// is built only when that mod is flagged as loaded; otherwise the field stays null.
		if(Compat.forbiddenLoaded) {
			ROD_WITCHMOON = craftVisShapeless(
					PGResearchHandler.ROD_SILVERMOON.key,
                    new ItemStack(PGItems.wandRod, 1, ItemWandRod.Types.witchMoon.ordinal()),
                    new AspectList().add(Aspect.AIR, 42).add(Aspect.ORDER, 42).add(Aspect.ENTROPY, 42),
                    new ItemStack(ForbiddenItems.wandCore, 1, 4),
                    new ItemStack(PGItems.resource, 1, ItemResource.Types.moonlightHide.ordinal())
            );
		}

        //Thaumic Tinkerer recipes
        if(Compat.ttkamiLoaded) {
            // In this 3x3 pattern each letter in the three row strings maps to the stack that
            // follows it in the char/stack pairs, and each craft yields two illusion caps. The
            // kami resource items are looked up at run time by mod ID and name through
            // PGUtils.findModItem instead of through a direct class reference.
            CAP_ILLUSION = craftVisShaped(
                    PGResearchHandler.CAP_ILLUSION.key,
                    new ItemStack(PGItems.wandCap, 2, ItemWandCap.Types.illusion.ordinal()),
                    new AspectList().add(Aspect.ORDER, 2000).add(Aspect.ENTROPY, 2000).add(Aspect.EARTH, 2000).add(Aspect.FIRE, 2000).add(Aspect.WATER, 2000).add(Aspect.AIR, 2000),
                    "VWV", "CPC", "SWS",
                    'V', new ItemStack(ConfigItems.itemResource, 1, 16),
                    'W', PGUtils.findModItem("ThaumicTinkerer", "kamiResource", 4),
                    'C', new ItemStack(BlocksCommonProxy.illusionBlock),
                    'P', new ItemStack(ConfigItems.itemEldritchObject, 1, 3),
                    'S', new ItemStack(PGItems.resource, 1, ItemResource.Types.sunstoneAlloy.ordinal()) //sunstone alloy
            );

            // Takes a finished silver-moon rod as input (the R at the centre of the grid), so this
            // rod is crafted as an upgrade of the item that ROD_SILVERMOON produces.
            ROD_ILLUSION = craftVisShaped(
                    PGResearchHandler.ROD_ILLUSION.key,
                    new ItemStack(PGItems.wandRod, 1, ItemWandRod.Types.illusion.ordinal()),
                    new AspectList().add(Aspect.ORDER, 2000).add(Aspect.ENTROPY, 2000).add(Aspect.EARTH, 2000).add(Aspect.FIRE, 2000).add(Aspect.WATER, 2000).add(Aspect.AIR, 2000),
                    "WCP","TRT","ECW",
                    'W', PGUtils.findModItem("ThaumicTinkerer", "kamiResource", 1),
                    'C', new ItemStack(BlocksCommonProxy.illusionBlock),
                    'R',  new ItemStack(PGItems.wandRod, 1, ItemWandRod.Types.silverMoon.ordinal()), //silver moon rod
                    'P', new ItemStack(ConfigItems.itemEldritchObject, 1, 3),
                    'T', new ItemStack(BlocksCommonProxy.tarmaRoot),
                    'E', new ItemStack(ItemsCommonProxy.liquidEssenceBottle)
            );
		}
    }

    
    /**
     * objects holds the pattern row strings followed by character/ItemStack pairs and is passed
     * unchanged to ThaumcraftApi; for example, CAP_SUN passes "SSS" and "SVS", then 'S' and 'V'
     * with their stacks.
     */
    private static IArcaneRecipe craftVisShaped(String research, ItemStack output, AspectList list, Object... objects) {
    	return ThaumcraftApi.addArcaneCraftingRecipe(research, output, list, objects);
    }
    
    /**
     * objects is the plain list of input stacks with no pattern; for example, ROD_SILVERMOON
     * passes a Thaumcraft rod and a moonlight hide.
     */
    private static IArcaneRecipe craftVisShapeless(String research, ItemStack output, AspectList list, Object... objects) {
        return ThaumcraftApi.addShapelessArcaneCraftingRecipe(research, output, list, objects);
    }
    
    /**
     * ThaumcraftApi takes the central item and the pedestal items as separate arguments, so this
     * helper splits the varargs into those two parts. At least one ingredient is required: an
     * empty array makes ingredients[0] throw ArrayIndexOutOfBoundsException. instability is passed
     * straight through, as 10 for the amulet and the ring and 7 for the focus.
     */
    @SuppressWarnings("SameParameterValue")
    private static InfusionRecipe craftInfusion(String research, ItemStack output, AspectList list,
                                                int instability, ItemStack... ingredients) {
        // first ingredient is the central item, the rest go on the pedestals
        if(ingredients.length > 1) {
            // The pedestal array is one shorter than the input. WARPAMULET passes 9 stacks, so the
            // bauble blank is the centre and the other 8 go here; ASPECTRING's 13 stacks give a
            // runic-ring centre plus 12.
            ItemStack[] recipe = new ItemStack[ingredients.length - 1];

            // Copies indices 1 to length-1 into recipe starting at index 0, keeping their order.
            System.arraycopy(ingredients, 1, recipe, 0, recipe.length);

            return ThaumcraftApi.addInfusionCraftingRecipe(
                    research, output, instability, list,
                    ingredients[0], recipe);
        } else {
            // With a single ingredient there are no pedestal items, so only the centre stack is
            // passed and null is given for the component array.
            return ThaumcraftApi.addInfusionCraftingRecipe(
                    research, output, instability, list,
                    ingredients[0], null
            );
        }
    }
}
