/*
 * Registers this mod's Thaumcraft recipes. These are two infusion enchantments, infusion crafting
 * for the charms and the spell focus, a custom shapeless arcane recipe, and arcane recipes for
 * wand rods, wand caps and bracelets. Each registration's returned recipe is kept in a public
 * static field. Recipes that use other mods' items are guarded by PGCompat flags, and their fields
 * stay null when the flag is off. The private helpers wrap ThaumcraftApi calls, and craftInfusion
 * splits its varargs into a central item and its surrounding components.
 */
package obdadex.am2playground.compat.thaumcraft.recipes;

import obdadex.am2playground.compat.PGCompat;
import obdadex.am2playground.compat.thaumcraft.PGThaumcraftCompat;
import obdadex.am2playground.compat.thaumcraft.researches.PGResearches;
import obdadex.am2playground.compat.thaumcraft.wands.PGBracelet;
import obdadex.am2playground.items.ItemNugget;
import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.items.wands.ItemWandCap;
import obdadex.am2playground.items.wands.ItemWandRod;
import obdadex.am2playground.utils.handlers.PGPower;
import obdadex.am2playground.utils.helpers.PGMiscHelper;

import am2.api.power.PowerTypes;
import am2.blocks.BlocksCommonProxy;
import am2.enchantments.AMEnchantments;
import am2.items.ItemsCommonProxy;

import fox.spiteful.forbidden.items.ForbiddenItems;

import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

import tb.init.TBItems;

import thaumcraft.api.ThaumcraftApi;
import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.crafting.IArcaneRecipe;
import thaumcraft.api.crafting.InfusionEnchantmentRecipe;
import thaumcraft.api.crafting.InfusionRecipe;
import thaumcraft.common.config.ConfigBlocks;
import thaumcraft.common.config.ConfigItems;

public final class RecipesThaumcraft {

    /**
     * Enchantment recipes returned by ThaumcraftApi; both stay null until init runs.
     */
    public static InfusionEnchantmentRecipe SOULBOUND;
    public static InfusionEnchantmentRecipe MAGIC_RESIST;

    /**
     * Infusion recipes produced by craftInfusion, plus the custom arcane book recipe that is
     * registered through customRecipe instead of an add helper.
     */
    public static InfusionRecipe WARPAMULET;
    public static InfusionRecipe ASPECTRING;
    public static InfusionRecipe FOCUSSPELL;
    public static IArcaneRecipe ASCENDED_ETHERIUM_BOOK;

    /**
     * CAP_SUN is always set by init, while CAP_ILLUSION is only set when the ttkami flag is on.
     */
    public static IArcaneRecipe CAP_SUN;
    public static IArcaneRecipe CAP_ILLUSION;

    /**
     * ROD_SILVERMOON is always set by init, ROD_WITCHMOON only with the forbidden flag, and
     * ROD_ILLUSION only with the ttkami flag.
     */
    public static IArcaneRecipe ROD_ILLUSION;
    public static IArcaneRecipe ROD_WITCHMOON;
    public static IArcaneRecipe ROD_SILVERMOON;

    /**
     * BRACELET_SUN needs the tb flag, and BRACELET_ILLUSION needs both the ttkami and tb flags.
     */
    public static IArcaneRecipe BRACELET_SUN;
    public static IArcaneRecipe BRACELET_ILLUSION;

    /**
     * Only static members are used, so the class is never instantiated.
     */
    private RecipesThaumcraft() {
    }

    /**
     * Each call hands every recipe to ThaumcraftApi again and overwrites the fields, so it runs
     * once after the item and block fields it reads are set.
     */
    public static void init() {
        // Both enchantment recipes use the shared INFUSIONENCHANTMENT research key rather than a
        // PGResearches key. Each takes an aspect list and an array of two component stacks.
        SOULBOUND = ThaumcraftApi.addInfusionEnchantmentRecipe(
                "INFUSIONENCHANTMENT",
                AMEnchantments.soulbound,
                4,
                new AspectList()
                        .add(Aspect.MAGIC, 16)
                        .add(Aspect.SOUL, 16)
                        .add(Aspect.ELDRITCH, 16),
                new ItemStack[]{
                        new ItemStack(ItemsCommonProxy.itemOre, 1, 2),
                        new ItemStack(ConfigItems.itemResource, 1, 14)
                }
        );

        // Same layout as SOULBOUND but at 8 of each aspect instead of 16, with a rune stack in
        // place of the ore stack.
        MAGIC_RESIST = ThaumcraftApi.addInfusionEnchantmentRecipe(
                "INFUSIONENCHANTMENT",
                AMEnchantments.magicResist,
                4,
                new AspectList()
                        .add(Aspect.MAGIC, 8)
                        .add(Aspect.AURA, 8)
                        .add(Aspect.ARMOR, 8),
                new ItemStack[]{
                        new ItemStack(ItemsCommonProxy.rune, 1, 13),
                        new ItemStack(ConfigItems.itemResource, 1, 14)
                }
        );

        //Charms
        WARPAMULET = craftInfusion(
                PGResearches.WARPAMULET.key,
                new ItemStack(PGItems.warpAmulet),
                new AspectList()
                        .add(Aspect.MIND, 128)
                        .add(Aspect.MAGIC, 64)
                        .add(Aspect.HEAL, 32)
                        .add(Aspect.SENSES, 16)
                        .add(Aspect.ARMOR, 8),
                10,
                new ItemStack(ConfigItems.itemBaubleBlanks),
                new ItemStack(ConfigItems.itemZombieBrain),
                new ItemStack(ItemsCommonProxy.essence, 1, 7),
                new ItemStack(ItemsCommonProxy.itemOre, 1, 3),
                new ItemStack(ItemsCommonProxy.itemAMBucket),
                PGItems.resource(ItemResource.Types.sunstoneAlloy),
                new ItemStack(ConfigItems.itemBucketPure),
                new ItemStack(ConfigItems.itemResource, 1, 14),
                new ItemStack(ItemsCommonProxy.essence, 1, 8)
        );

        // Thirteen stacks go in: the runic ring is the central item, and the twelve that follow
        // alternate between bauble blanks and essence stacks as components. The 10 before them is
        // the instability argument.
        ASPECTRING = craftInfusion(
                PGResearches.ASPECTRING.key,
                new ItemStack(PGItems.aspectRing),
                new AspectList()
                        .add(Aspect.AIR, 64)
                        .add(Aspect.EARTH, 64)
                        .add(Aspect.FIRE, 64)
                        .add(Aspect.WATER, 64)
                        .add(Aspect.ORDER, 64)
                        .add(Aspect.ENTROPY, 64),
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

        // Seven stacks give one central ore block and six components, with the same two stacks
        // repeated three times. The instability is 7.
        FOCUSSPELL = craftInfusion(
                PGResearches.FOCUSSPELL.key,
                new ItemStack(PGThaumcraftCompat.focusSpell),
                new AspectList()
                        .add(Aspect.AURA, 8)
                        .add(Aspect.TOOL, 16)
                        .add(Aspect.EXCHANGE, 32)
                        .add(Aspect.MAGIC, 64),
                7,
                new ItemStack(BlocksCommonProxy.AMOres, 1, 7),
                new ItemStack(ConfigBlocks.blockCosmeticOpaque, 1, 2),
                new ItemStack(ItemsCommonProxy.essence, 1, 11),
                new ItemStack(ConfigBlocks.blockCosmeticOpaque, 1, 2),
                new ItemStack(ItemsCommonProxy.essence, 1, 11),
                new ItemStack(ConfigBlocks.blockCosmeticOpaque, 1, 2),
                new ItemStack(ItemsCommonProxy.essence, 1, 11)
        );

        // The stack passed here is what the superclass stores, while the stack actually crafted
        // comes from the getCraftingResult override. No ThaumcraftApi add helper builds this
        // subclass, so customRecipe inserts it into the crafting list directly.
        ASCENDED_ETHERIUM_BOOK = customRecipe(
                new ShapelessRandomArcaneRecipe(
                        PGResearches.ASCENDED_ETHERIUM.key,
                        new ItemStack(Items.field_151164_bB),
                        new AspectList()
                                .add(Aspect.ORDER, 7)
                                .add(Aspect.WATER, 3)
                                .add(Aspect.EARTH, 4),
                        new ItemStack(ItemsCommonProxy.evilBook),
                        new ItemStack(ConfigItems.itemResource, 1, 9)
                )
        );

        //Wand Cores
        ROD_SILVERMOON = craftVisShapeless(
                PGResearches.ROD_silverMoon.key,
                PGThaumcraftCompat.wandPart(ItemWandRod.Rods.silverMoon),
                new AspectList()
                        .add(Aspect.AIR, 42)
                        .add(Aspect.ORDER, 42)
                        .add(Aspect.ENTROPY, 42),
                new ItemStack(ConfigItems.itemWandRod, 1, 2),
                PGItems.resource(ItemResource.Types.moonlightHide)
        );


        //Wand Caps
        CAP_SUN = craftVisShaped(
                PGResearches.CAP_sun.key,
                PGThaumcraftCompat.wandPart(ItemWandCap.Caps.sun),
                new AspectList()
                        .add(Aspect.FIRE, 42)
                        .add(Aspect.ORDER, 42)
                        .add(Aspect.ENTROPY, 42),
                "SSS",
                "SVS",
                'S', PGItems.nugget(ItemNugget.Types.sunstoneAlloy),
                'V', new ItemStack(ItemsCommonProxy.itemOre, 1, 3)
        );

        // When the flag is false, ForbiddenItems is never read and ROD_WITCHMOON stays null.
        if (PGCompat.forbiddenLoaded) {
            ROD_WITCHMOON = craftVisShapeless(
                    PGResearches.ROD_witchMoon.key,
                    PGThaumcraftCompat.wandPart(ItemWandRod.Rods.witchMoon),
                    new AspectList()
                            .add(Aspect.AIR, 42)
                            .add(Aspect.ORDER, 42)
                            .add(Aspect.ENTROPY, 42),
                    new ItemStack(ForbiddenItems.wandCore, 1, 4),
                    PGItems.resource(ItemResource.Types.moonlightHide)
            );
        }

        // Both illusion parts need the ThaumicTinkerer kamiResource stack, which is looked up by
        // mod id and name through PGMiscHelper.findModItem at registration time.
        if (PGCompat.ttkamiLoaded) {

            // Three pattern rows of three characters each, followed by character and stack pairs
            // that bind each letter. The cost is 2000 of each of the six primal aspects.
            CAP_ILLUSION = craftVisShaped(
                    PGResearches.CAP_illusion.key,
                    PGThaumcraftCompat.wandPart(ItemWandCap.Caps.illusion, 2),
                    new AspectList()
                            .add(Aspect.ORDER, 2000)
                            .add(Aspect.ENTROPY, 2000)
                            .add(Aspect.EARTH, 2000)
                            .add(Aspect.FIRE, 2000)
                            .add(Aspect.WATER, 2000)
                            .add(Aspect.AIR, 2000),
                    "VWV",
                    "CPC",
                    "SWS",
                    'S', PGItems.resource(ItemResource.Types.sunstoneAlloy),
                    'W', PGMiscHelper.findModItem("ThaumicTinkerer", "kamiResource", 4),
                    'C', new ItemStack(BlocksCommonProxy.illusionBlock),
                    'V', new ItemStack(ConfigItems.itemResource, 1, 16),
                    'P', new ItemStack(ConfigItems.itemEldritchObject, 1, 3)
            );

            // The 'R' slot takes a silverMoon rod, so this recipe turns the output of the
            // ROD_SILVERMOON recipe into an illusion rod.
            ROD_ILLUSION = craftVisShaped(
                    PGResearches.ROD_illusion.key,
                    PGThaumcraftCompat.wandPart(ItemWandRod.Rods.illusion),
                    new AspectList()
                            .add(Aspect.ORDER, 2000)
                            .add(Aspect.ENTROPY, 2000)
                            .add(Aspect.EARTH, 2000)
                            .add(Aspect.FIRE, 2000)
                            .add(Aspect.WATER, 2000)
                            .add(Aspect.AIR, 2000),
                    "WCP",
                    "TRT",
                    "ECW",
                    'W', PGMiscHelper.findModItem("ThaumicTinkerer", "kamiResource", 1),
                    'R', PGThaumcraftCompat.wandPart(ItemWandRod.Rods.silverMoon),
                    'C', new ItemStack(BlocksCommonProxy.illusionBlock),
                    'P', new ItemStack(ConfigItems.itemEldritchObject, 1, 3),
                    'T', new ItemStack(BlocksCommonProxy.tarmaRoot),
                    'E', new ItemStack(ItemsCommonProxy.liquidEssenceBottle)
            );
        }

        // Guarded because the illusion bracelet below uses TBItems.castingBracelet, while this one
        // consumes a sun cap made by the CAP_SUN recipe.
        if (PGCompat.tbLoaded) {
            // Two-row pattern: cap, alloy, cap over nugget, crystal, nugget. The cost is 230 of
            // each of three aspects.
            BRACELET_SUN = craftVisShaped(
                    PGResearches.BRACELET_sun.key,
                    PGBracelet.bracelet(PGBracelet.BRACELET_SUN),
                    new AspectList()
                            .add(Aspect.FIRE, 230)
                            .add(Aspect.ORDER, 230)
                            .add(Aspect.ENTROPY, 230),
                    "CSC",
                    "NYN",
                    'C', PGThaumcraftCompat.wandPart(ItemWandCap.Caps.sun),
                    'S', PGItems.resource(ItemResource.Types.sunstoneAlloy),
                    'N', PGItems.nugget(ItemNugget.Types.sunstoneAlloy),
                    'Y', PGItems.etheriumCrystal(PowerTypes.DARK)
            );
        }

        // Needs both flags, because it consumes the illusion cap and rod (made only under ttkami)
        // and a Thaumic Bases casting bracelet.
        if (PGCompat.ttkamiLoaded && PGCompat.tbLoaded) {
            // At 40000 of each primal aspect, this costs twenty times the illusion cap or rod.
            BRACELET_ILLUSION = craftVisShaped(
                    PGResearches.BRACELET_illusion.key,
                    PGBracelet.bracelet(PGBracelet.BRACELET_ILLUSION),
                    new AspectList()
                            .add(Aspect.ORDER, 40000)
                            .add(Aspect.ENTROPY, 40000)
                            .add(Aspect.EARTH, 40000)
                            .add(Aspect.FIRE, 40000)
                            .add(Aspect.WATER, 40000)
                            .add(Aspect.AIR, 40000),
                    "CSC",
                    "NYN",
                    'C', PGThaumcraftCompat.wandPart(ItemWandCap.Caps.illusion),
                    'S', PGThaumcraftCompat.wandPart(ItemWandRod.Rods.illusion),
                    'N', PGItems.etheriumCrystal(PGPower.ASCENDED),
                    'Y', new ItemStack(TBItems.castingBracelet, 1, 12)
            );
        }
    }

    /**
     * Adds the recipe straight to Thaumcraft's shared crafting list and returns the same object,
     * so the caller can keep a reference to it.
     */
    private static IArcaneRecipe customRecipe(IArcaneRecipe recipe) {
        ThaumcraftApi.getCraftingRecipes().add(recipe);
        return recipe;
    }

    /**
     * The pattern strings and character/ingredient pairs are passed through unchanged to
     * ThaumcraftApi.
     */
    private static IArcaneRecipe craftVisShaped(String research, ItemStack result, AspectList list, Object... ingredients) {
        return ThaumcraftApi.addArcaneCraftingRecipe(research, result, list, ingredients);
    }

    /**
     * Ingredients here carry no positions, so their order does not matter.
     */
    private static IArcaneRecipe craftVisShapeless(String research, ItemStack result, AspectList list, Object... ingredients) {
        return ThaumcraftApi.addShapelessArcaneCraftingRecipe(research, result, list, ingredients);
    }

    // The first ingredient is the central item, the rest are the surrounding components.
    private static InfusionRecipe craftInfusion(String research, ItemStack result, AspectList list, int instability, ItemStack... ingredients) {
        // Example: WARPAMULET passes nine stacks, so recipe has length 8, the bauble blank is
        // central, and the other eight are components. At least one stack is required, because
        // ingredients[0] is always read.
        if (ingredients.length > 1) {
            ItemStack[] recipe = new ItemStack[ingredients.length - 1];
            // Copies indices 1 through length minus one, skipping the central item at index 0.
            System.arraycopy(ingredients, 1, recipe, 0, recipe.length);
            return ThaumcraftApi.addInfusionCraftingRecipe(research, result, instability, list, ingredients[0], recipe);
        } else {
            // With exactly one stack there are no components, and null is passed for the component
            // array.
            return ThaumcraftApi.addInfusionCraftingRecipe(research, result, instability, list, ingredients[0], null);
        }
    }
}
