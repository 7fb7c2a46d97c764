/*
 * Holds the Thaumcraft-side objects for this mod: potion accessors, the spell focus item, custom
 * wand rods and caps, and a focus upgrade type. init builds the focus item, rods, caps and upgrade
 * during setup. Wand pieces tied to another mod are created only when PGCompat reports that mod
 * loaded, so those fields can stay null. postInit then runs aspects, research, recipes and
 * research pages in a fixed order. addWandsToTab reuses the same rod and cap objects to put
 * ready-made wands into a creative tab list.
 */
package obdadex.am2playground.compat.thaumcraft;

import obdadex.am2playground.compat.PGCompat;
import obdadex.am2playground.compat.thaumcraft.recipes.RecipesThaumcraft;
import obdadex.am2playground.compat.thaumcraft.researches.PGResearchHandler;
import obdadex.am2playground.compat.thaumcraft.wands.PGWandCap;
import obdadex.am2playground.compat.thaumcraft.wands.PGWandRod;
import obdadex.am2playground.compat.thaumcraft.wands.PGWandUpdate;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.items.wands.ItemWandCap;
import obdadex.am2playground.items.wands.ItemWandRod;
import obdadex.am2playground.items.wands.foci.ItemFocusSpell;
import obdadex.am2playground.utils.PGConfig;

import java.util.List;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.util.ResourceLocation;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.potions.PotionFluxTaint;
import thaumcraft.api.potions.PotionVisExhaust;
import thaumcraft.api.wands.FocusUpgradeType;
import thaumcraft.api.wands.WandCap;
import thaumcraft.api.wands.WandRod;
import thaumcraft.common.config.ConfigItems;
import thaumcraft.common.items.wands.ItemWandCasting;

public final class ThaumcraftCompat {

    public static final String WAND_CLASS = "thaumcraft.common.items.wands.ItemWandCasting";

    private ThaumcraftCompat(){}

    /**
     * Shared icon used both by the distortedKnowledge upgrade below and as the DISTORTEDKNOWLEDGE
     * research icon.
     */
    public static ResourceLocation DKIcon = new ResourceLocation("am2pg", "textures/foci/distortedKnowledge.png");

    public static Potion fluxTaint(){
        return PotionFluxTaint.instance;
    }

    public static Potion visExhaust(){
        return PotionVisExhaust.instance;
    }

    public static final Item focusSpell = new ItemFocusSpell();

    public static WandRod wandRodSilverMoon;
    public static WandRod wandRodWitchMoon;
    public static WandRod wandRodIllusion;
    public static WandCap wandCapSun;
    public static WandCap wandCapIllusion;

    public static FocusUpgradeType distortedKnowledge;

    public static void init(){
        PGItems.registerCompat(focusSpell);
        wandRodSilverMoon = new PGWandRod(ItemWandRod.Types.silverMoon).setWandUpdate(new PGWandUpdate(100, 100, 40));
        wandCapSun = new PGWandCap(ItemWandCap.Types.sun);
        // Stays null unless Forbidden support is loaded; PGResearchHandler checks ROD_WITCHMOON
        // for null for the same reason.
        if(PGCompat.forbiddenLoaded)
            wandRodWitchMoon = new PGWandRod(ItemWandRod.Types.witchMoon).setWandUpdate(new PGWandUpdate(150, 150, 20));
        // Rod and cap are created together under one flag, and addWandsToTab tests the same flag
        // before using them.
        if(PGCompat.ttkamiLoaded) {
            wandRodIllusion = new PGWandRod(ItemWandRod.Types.illusion).setWandUpdate(new PGWandUpdate(250, 250, 10));
            wandRodIllusion.setGlowing(true);
            wandCapIllusion = new PGWandCap(ItemWandCap.Types.illusion);
        }
        // Registers an upgrade under the numeric id from PGConfig.dkID, with the aspect cost AIR
        // 5, ENTROPY 6, FIRE 2, WATER 8.
        distortedKnowledge = new FocusUpgradeType(PGConfig.dkID, DKIcon, "focus.upgrade.distortedKnowledge.name", "focus.upgrade.distortedKnowledge.text", new AspectList().add(Aspect.AIR, 5).add(Aspect.ENTROPY, 6).add(Aspect.FIRE, 2).add(Aspect.WATER, 8));
    }

    /**
     * Order matters: initPages sets pages on research items made by initResearch and embeds recipe
     * objects that RecipesThaumcraft.init fills in, so it must run last.
     */
    public static void postInit(){
        PGAspects.init();
        PGResearchHandler.initResearch();
        RecipesThaumcraft.init();
        PGResearchHandler.initPages();
    }

    /**
     * Builds Thaumcraft casting wands as ItemStacks by setting a cap and rod on a fresh stack,
     * then appends them to the raw tab list.
     */
    public static void addWandsToTab(List tabList){
        ItemStack wand = new ItemStack(ConfigItems.itemWandCasting);
        ((ItemWandCasting)ConfigItems.itemWandCasting).setCap(wand, wandCapSun);
        ((ItemWandCasting)ConfigItems.itemWandCasting).setRod(wand, wandRodSilverMoon);
        tabList.add(wand);
        if(PGCompat.ttkamiLoaded) {
            // A new stack is needed because the previous one is already in the list and would
            // otherwise be changed in place.
            wand = new ItemStack(ConfigItems.itemWandCasting);
            ((ItemWandCasting)ConfigItems.itemWandCasting).setCap(wand, wandCapIllusion);
            ((ItemWandCasting)ConfigItems.itemWandCasting).setRod(wand, wandRodIllusion);
            tabList.add(wand);
        }
    }
}
