/*
 * Holds Thaumcraft compat objects in static fields. thaumcraft() registers the spell focus item
 * and always creates the silver-moon rod and the sun cap. It creates the witch-moon rod only when
 * AM2PG.forbiddenLoaded is set, and both illusion pieces only when AM2PG.ttkamiLoaded is set, so
 * those fields stay null otherwise. fluxTaint and visExhaust return Thaumcraft's static potion
 * instances.
 */
package obdadex.am2playground.utils;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.items.wands.ItemWandCap;
import obdadex.am2playground.items.wands.ItemWandRod;
import obdadex.am2playground.items.wands.PGWandCap;
import obdadex.am2playground.items.wands.PGWandRod;
import obdadex.am2playground.items.wands.PGWandUpdate;
import obdadex.am2playground.items.wands.foci.ItemFocusSpell;

import net.minecraft.item.Item;
import net.minecraft.potion.Potion;

import thaumcraft.api.potions.PotionFluxTaint;
import thaumcraft.api.potions.PotionVisExhaust;
import thaumcraft.api.wands.WandCap;
import thaumcraft.api.wands.WandRod;

public final class HardDrivenCompat {

    private HardDrivenCompat() {
    }

    /**
     * Built when this class initializes, separately from thaumcraft(), which only registers it.
     * PGResearchHandler also reads it as a research icon.
     */
    public static final Item focusSpell = new ItemFocusSpell();

    public static WandRod wandRodSilverMoon, wandRodWitchMoon, wandRodIllusion;
    public static WandCap wandCapSun, wandCapIllusion;

    public static Potion fluxTaint() {
        return PotionFluxTaint.instance;
    }

    public static Potion visExhaust() {
        return PotionVisExhaust.instance;
    }

    public static void thaumcraft() {
        PGItems.registerCompat(focusSpell);
        // Each PGWandUpdate here gets a manaPerVis equal to its visPerActivate, so before cap
        // pricing a full top-up costs 1 mana per vis. That is 100 vis every 40 ticks here, and 150
        // every 20 or 500 every 10 for the optional rods.
        wandRodSilverMoon = new PGWandRod(ItemWandRod.Types.silverMoon).setWandUpdate(new PGWandUpdate(100F, 100, 40));
        wandCapSun = new PGWandCap(ItemWandCap.Types.sun);
        if (AM2PG.forbiddenLoaded) {
            wandRodWitchMoon = new PGWandRod(ItemWandRod.Types.witchMoon).setWandUpdate(new PGWandUpdate(150F, 150, 20));
        }
        if (AM2PG.ttkamiLoaded) {
            wandRodIllusion = new PGWandRod(ItemWandRod.Types.illusion).setWandUpdate(new PGWandUpdate(500F, 500, 10));
            wandCapIllusion = new PGWandCap(ItemWandCap.Types.illusion);
        }
    }
}
