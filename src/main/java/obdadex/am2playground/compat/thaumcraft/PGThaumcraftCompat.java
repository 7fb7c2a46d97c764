/*
 * Supplies the Thaumcraft-side pieces of the mod. init builds the wand rods and caps, the focus
 * upgrade type and the crimson portal reward table; it builds each optional part only when its
 * compat flag is set. postInit then runs the aspect, research, recipe and trade setup. The static
 * helpers read fields that init fills, so they assume init has run. addWandsToTab checks the same
 * flags as init, and wand part stacks store the part type as the enum ordinal in the item
 * metadata.
 */
package obdadex.am2playground.compat.thaumcraft;

import obdadex.am2playground.compat.PGCompat;
import obdadex.am2playground.compat.PGCompatBase;
import obdadex.am2playground.compat.thaumcraft.event.PGThaumcraftEvents;
import obdadex.am2playground.compat.thaumcraft.recipes.RecipesThaumcraft;
import obdadex.am2playground.compat.thaumcraft.researches.PGResearches;
import obdadex.am2playground.compat.thaumcraft.wands.PGBracelet;
import obdadex.am2playground.compat.thaumcraft.wands.PGWandCap;
import obdadex.am2playground.compat.thaumcraft.wands.PGWandRod;
import obdadex.am2playground.compat.thaumcraft.wands.PGWandUpdate;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.items.wands.ItemWandCap;
import obdadex.am2playground.items.wands.ItemWandRod;
import obdadex.am2playground.items.wands.foci.ItemFocusSpell;
import obdadex.am2playground.utils.handlers.PGConfig;

import java.util.List;
import java.util.Random;
import java.util.function.BiConsumer;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.potions.PotionVisExhaust;
import thaumcraft.api.wands.FocusUpgradeType;
import thaumcraft.api.wands.WandCap;
import thaumcraft.api.wands.WandRod;
import thaumcraft.common.config.ConfigBlocks;
import thaumcraft.common.config.ConfigItems;
import thaumcraft.common.entities.monster.boss.EntityCultistPortal;
import thaumcraft.common.items.wands.ItemWandCasting;
import thaumcraft.common.lib.potions.PotionDeathGaze;

/**
 * This class holds some 'general' methods
 */
public final class PGThaumcraftCompat extends PGCompatBase {

    public static final PGThaumcraftCompat INSTANCE = new PGThaumcraftCompat();

    /**
     * Icon passed to the distortedKnowledge focus upgrade when init creates it; the field is not
     * final, so a change only takes effect if made before init runs.
     */
    public static ResourceLocation DKIcon = new ResourceLocation("am2pg", "textures/foci/distortedKnowledge.png");

    public static final Item focusSpell = new ItemFocusSpell();

    /**
     * Sixteen-slot reward table filled by initCrimsonPortalRewards; its slots stay null until init
     * runs, and getCrimsonReward draws from all of them.
     */
    public static final ItemStack[] crimsonPortalRewards = new ItemStack[16];

    /**
     * Null until init; the witch-moon and illusion parts stay null unless their compat flags are
     * set when init runs.
     */
    public static WandRod wandRodSilverMoon, wandRodWitchMoon, wandRodIllusion;
    public static WandCap wandCapSun, wandCapIllusion;

    /**
     * Created in init with a config-supplied id and an aspect cost of Air 5, Entropy 6, Fire 2 and
     * Water 8.
     */
    public static FocusUpgradeType distortedKnowledge;

    @Override
    public void init() {

        // Hooks the research-to-skill sync handler onto the Forge event bus.
        PGThaumcraftEvents.init();
        PGItems.registerCompat(focusSpell);

        // register staff parts
        wandRodSilverMoon = new PGWandRod(ItemWandRod.Rods.silverMoon).setWandUpdate(new PGWandUpdate(100, 100, 40));
        wandCapSun = new PGWandCap(ItemWandCap.Caps.sun);
        // Only the silver-moon rod and the sun cap are built unconditionally; each of the other
        // parts depends on its mod flag.
        if (PGCompat.forbiddenLoaded) {
            wandRodWitchMoon = new PGWandRod(ItemWandRod.Rods.witchMoon).setWandUpdate(new PGWandUpdate(150, 150, 20));
        }
        if (PGCompat.ttkamiLoaded) {
            wandRodIllusion = new PGWandRod(ItemWandRod.Rods.illusion).setWandUpdate(new PGWandUpdate(250,250,10));
            // The illusion rod is the only rod here marked as glowing.
            wandRodIllusion.setGlowing(true);
            wandCapIllusion = new PGWandCap(ItemWandCap.Caps.illusion);
        }

        if (PGCompat.tbLoaded) {
            PGBracelet.init();
        }

        // register aspect features
        distortedKnowledge = new FocusUpgradeType(PGConfig.FOCUSUPGRADE_DISTOREDKNOWLEDGE_ID, DKIcon, "focus.upgrade.distortedKnowledge.name",
                "focus.upgrade.distortedKnowledge.text", new AspectList().add(Aspect.AIR, 5).add(Aspect.ENTROPY, 6).add(Aspect.FIRE, 2)
                .add(Aspect.WATER, 8));

        // The reward table is filled from Thaumcraft's ConfigItems fields, so those must already
        // be set when init runs.
        initCrimsonPortalRewards();
    }

    /**
     * Builds a stack of the mod's wand cap item whose metadata is the cap's enum ordinal, so
     * reordering the Caps constants changes which metadata each cap maps to; this one-argument
     * form gives a stack size of 1.
     */
    public static ItemStack wandPart(ItemWandCap.Caps capType) {
        return new ItemStack(PGItems.wandCap, 1, capType.ordinal());
    }

    public static ItemStack wandPart(ItemWandCap.Caps capType, int amount) {
        return new ItemStack(PGItems.wandCap, amount, capType.ordinal());
    }

    /**
     * Same scheme for rods: the metadata is the Rods ordinal, and the stack size defaults to 1.
     */
    public static ItemStack wandPart(ItemWandRod.Rods rodType) {
        return new ItemStack(PGItems.wandRod, 1, rodType.ordinal());
    }

    public static ItemStack wandPart(ItemWandRod.Rods rodType, int amount) {
        return new ItemStack(PGItems.wandRod, amount, rodType.ordinal());
    }

    /**
     * Fixed layout of sixteen Thaumcraft items, some with an explicit stack size and metadata;
     * every index from 0 to 15 is assigned, so after this runs getCrimsonReward never lands on an
     * empty slot.
     */
    private static void initCrimsonPortalRewards() {
        crimsonPortalRewards[0] = new ItemStack(ConfigItems.itemSwordCrimson);
        crimsonPortalRewards[1] = new ItemStack(ConfigItems.itemEldritchObject, 1, 1);
        crimsonPortalRewards[2] = new ItemStack(ConfigItems.itemHelmetCultistPlate);
        crimsonPortalRewards[3] = new ItemStack(ConfigItems.itemChestCultistPlate);
        crimsonPortalRewards[4] = new ItemStack(ConfigItems.itemLegsCultistPlate);
        crimsonPortalRewards[5] = new ItemStack(ConfigItems.itemHelmetCultistRobe);
        crimsonPortalRewards[6] = new ItemStack(ConfigItems.itemChestCultistRobe);
        crimsonPortalRewards[7] = new ItemStack(ConfigItems.itemLegsCultistRobe);
        crimsonPortalRewards[8] = new ItemStack(ConfigItems.itemHelmetCultistLeaderPlate);
        crimsonPortalRewards[9] = new ItemStack(ConfigItems.itemChestCultistLeaderPlate);
        crimsonPortalRewards[10] = new ItemStack(ConfigItems.itemLegsCultistLeaderPlate);
        crimsonPortalRewards[11] = new ItemStack(ConfigItems.itemBootsCultist);
        crimsonPortalRewards[12] = new ItemStack(ConfigItems.itemResource, 9, 18);
        crimsonPortalRewards[13] = new ItemStack(ConfigItems.itemResource, 5, 17);
        crimsonPortalRewards[14] = new ItemStack(ConfigItems.itemResource, 12, 9);
        crimsonPortalRewards[15] = new ItemStack(ConfigItems.itemLootbag, 3, 2);
    }

    public static Entity getCrimsonPortal(World world) {
        return new EntityCultistPortal(world);
    }

    public static Potion getPotionDeathGaze() {
        return PotionDeathGaze.instance;
    }

    /**
     * Picks an index with nextInt(16), each slot equally likely; for example, a roll of 15 selects
     * the loot bag stack of three. The chosen entry goes through func_77946_l before it is
     * returned.
     */
    public static ItemStack getCrimsonReward(Random rand) {
        return crimsonPortalRewards[rand.nextInt(crimsonPortalRewards.length)].func_77946_l();
    }

    /**
     * Feeds each fuel stack and its value to the caller's consumer, 18 calls in all. One resource
     * stack and seven shard and seven crystal-block metadata values give 200 each, wisp essence
     * gives 50, and mana beans and crystal essence give 25.
     */
    public static void addObeliskFuels(BiConsumer<ItemStack, Integer> add) {
        add.accept(new ItemStack(ConfigItems.itemResource, 1, 14), 200);
        for (int i = 0; i < 7; i++) {
            add.accept(new ItemStack(ConfigItems.itemShard, 1, i), 200);
            add.accept(new ItemStack(ConfigBlocks.blockCrystal, 1, i), 200);
        }
        add.accept(new ItemStack(ConfigItems.itemWispEssence, 1, 32767), 50);
        add.accept(new ItemStack(ConfigItems.itemManaBean, 1, 32767), 25);
        add.accept(new ItemStack(ConfigItems.itemCrystalEssence, 1, 32767), 25);
    }

    @Override
    public void postInit() {
        // Runs the five setup steps in a fixed order, with PGResearches initialised before
        // RecipesThaumcraft and post-initialised after it.
        PGAspects.init();
        PGResearches.init();
        RecipesThaumcraft.init();
        PGResearches.postInit();
        PGPechTrades.init();
    }

    /**
     * Appends one prefilled wand per available rod and cap pair, so the list gains one wand with
     * no optional mods and up to three with both. The optional pairs use the same flags as init,
     * so they are read only when init assigned them.
     */
    public static void addWandsToTab(List<ItemStack> tabList) {
        addWandToList(tabList, wandCapSun, wandRodSilverMoon);
        if (PGCompat.forbiddenLoaded) {
            addWandToList(tabList, wandCapSun, wandRodWitchMoon);
        }
        if (PGCompat.ttkamiLoaded) {
            addWandToList(tabList, wandCapIllusion, wandRodIllusion);
        }
    }

    private static void addWandToList(List<ItemStack> tabList, WandCap caps, WandRod rod) {
        // Creates a bare casting wand stack through Thaumcraft's wand item, sets the cap and rod
        // on it, fills its vis and adds it to the list.
        ItemWandCasting wandHandler = (ItemWandCasting) ConfigItems.itemWandCasting;
        ItemStack wand = new ItemStack(wandHandler);
        wandHandler.setCap(wand, caps);
        wandHandler.setRod(wand, rod);
        fillWand(wand);
        tabList.add(wand);
    }

    private static void fillWand(ItemStack wand) {
        ItemWandCasting wandHandler = (ItemWandCasting) ConfigItems.itemWandCasting;
        // Adds vis for every primal aspect, each in the amount getMaxVis reports for the wand at
        // this point, which is after addWandToList has set its cap and rod.
        for (Aspect primal : Aspect.getPrimalAspects()) {
            wandHandler.addVis(wand, primal, wandHandler.getMaxVis(wand), true);
        }
    }

    public static int getVisExhaustLevel(EntityLivingBase entity) {
        // Returns the value read from the entity's vis exhaust effect, or -1 when
        // PotionVisExhaust.instance is null or the func_70644_a check fails. The null check comes
        // first, so the entity is never queried with a null potion.
        if (PotionVisExhaust.instance != null && entity.func_70644_a(PotionVisExhaust.instance)) {
            return entity.func_70660_b(PotionVisExhaust.instance).func_76458_c();
        }
        return -1;
    }
}
