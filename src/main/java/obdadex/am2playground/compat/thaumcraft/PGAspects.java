/*
 * Builds Thaumcraft aspect data for Ars Magica affinities, power types and items, but only when
 * Thaumcraft is loaded. init runs three steps in a fixed order: fill the two static maps, tag AM2
 * items, then tag this mod's items. The etherium crystal tags are built by iterating the
 * power-type map, so the map must be filled first. tagItem and mapAffinity both read alternating
 * Aspect/Integer varargs and skip bad pairs. mapAffinity also breaks compound aspects down to
 * primals through breakAspect and merges the result with addAspectLists.
 */
package obdadex.am2playground.compat.thaumcraft;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.compat.PGCompat;
import obdadex.am2playground.compat.bloodmagic.PGBloodMagicCompat;
import obdadex.am2playground.compat.tinkersconstruct.PGTiCCompat;
import obdadex.am2playground.items.ItemResource.Types;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.utils.handlers.PGPower;

import am2.api.power.PowerTypes;
import am2.api.spell.enums.Affinity;
import am2.items.ItemsCommonProxy;

import cpw.mods.fml.common.Loader;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.item.ItemStack;

import thaumcraft.api.ThaumcraftApi;
import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;

import static thaumcraft.api.aspects.Aspect.*;

/**
 * Static-only holder; the private constructor keeps it from being instantiated.
 */
public final class PGAspects
{
    /**
     * Each value holds only primal aspects, because mapAffinity breaks compounds down before
     * storing. The map stays empty when Thaumcraft is absent, so getAffinityAspects then returns
     * null for every affinity.
     */
    public static final Map<Affinity, AspectList> AM_TC_MAPPING = new HashMap<Affinity, AspectList>();
    /**
     * One aspect per power type, stored without breaking it down. am2pgAspects loops over this map
     * and tags each etherium crystal whose damage value is the power type's ID with that aspect at
     * 4, plus MAGIC 1 and EXCHANGE 1.
     */
    public static final Map<PowerTypes, Aspect> AMP_TCA_MAPPING = new HashMap<PowerTypes, Aspect>();
    //------------------------------------------------------------------------------------------------------------------------------------//
    private PGAspects() { }

    ///////////////////////////
    // Affinity -> Aspect(s) //
    ///////////////////////////
    public static AspectList getAffinityAspects(Affinity affinity) { return AM_TC_MAPPING.get(affinity); } //This might return null!

    //////////
    // Init //
    //////////
    public static void init()
    {
        // Without Thaumcraft nothing below runs, so both maps stay empty and no tags are
        // registered.
        if (!Loader.isModLoaded("Thaumcraft")) return;
        // Must run before am2pgAspects, which iterates AMP_TCA_MAPPING to tag the crystals.
        affinityAspectMapping();
        am2Aspects();
        am2pgAspects();
    }

    private static void affinityAspectMapping()
    {
        // Primal aspects go into the list unchanged, here 10 of each.
        mapAffinity(Affinity.AIR, Aspect.AIR, 10);
        mapAffinity(Affinity.FIRE, Aspect.FIRE, 10);
        mapAffinity(Affinity.WATER, Aspect.WATER, 10);
        mapAffinity(Affinity.EARTH, Aspect.EARTH, 10);

        // Compound aspects are broken into primals, and each component receives the full amount
        // rather than a share. A compound made of two primals at 2 becomes 2 of each, giving 4 in
        // total.
        mapAffinity(Affinity.ARCANE, Aspect.MAGIC, 2, Aspect.EXCHANGE, 1);
        mapAffinity(Affinity.ENDER, Aspect.DARKNESS, 1, Aspect.ELDRITCH, 1);
        mapAffinity(Affinity.NATURE, Aspect.TREE, 1, Aspect.PLANT, 2);
        mapAffinity(Affinity.LIGHTNING, Aspect.WEATHER, 2, Aspect.ENERGY, 3);
        mapAffinity(Affinity.ICE, Aspect.COLD, 2, Aspect.SLIME, 2);
        mapAffinity(Affinity.LIFE, Aspect.LIFE, 2, Aspect.HEAL, 2);
        mapAffinity(Affinity.NONE, Aspect.MAN, 1);
        //------------------------------------------------------------------------------------------------------------------------------------//
        mapPowerType(PowerTypes.NONE, EXCHANGE);
        // Power types map to single aspects as given, compound or not.
        mapPowerType(PowerTypes.LIGHT, ORDER);
        mapPowerType(PowerTypes.DARK, ENTROPY);
        mapPowerType(PGPower.COSMIC, VOID);

        // ASCENDED gets the aspect looked up by the name "terminus" when Avaritia is loaded, and
        // ELDRITCH otherwise.
        if (PGCompat.avaritiaLoaded)
            mapPowerType(PGPower.ASCENDED, Aspect.getAspect("terminus"));
        else
            mapPowerType(PGPower.ASCENDED, ELDRITCH);
    }

    private static void am2Aspects()
    {
        tagItem(new ItemStack(ItemsCommonProxy.evilBook), MIND, 8, ELDRITCH, 2, MAGIC, 4);
        //------------------------------------------------------------------------------------------------------------------------------------//
        tagItem(new ItemStack(ItemsCommonProxy.essence, 0, 9), MAGIC, 2, DARKNESS, 1, ELDRITCH, 1);
        tagItem(new ItemStack(ItemsCommonProxy.essence, 0, 5), MAGIC, 2, TREE, 1, PLANT, 1);
        // Aspects looked up by name can be null; tagItem drops any pair whose aspect is null and
        // keeps the rest.
        tagItem(new ItemStack(ItemsCommonProxy.essence, 0, 7), MAGIC, 2, WEATHER, 1, ENERGY, 1, Aspect.getAspect("electrum"), 2);
        tagItem(new ItemStack(ItemsCommonProxy.essence, 0, 6), MAGIC, 2, COLD, 1, SLIME, 1);
        tagItem(new ItemStack(ItemsCommonProxy.essence, 0, 8), MAGIC, 2, LIFE, 1, HEAL, 1);
        tagItem(new ItemStack(ItemsCommonProxy.essence, 0, 11), MAGIC, 10, AURA, 8, Aspect.getAspect("superbia"), 2);
        tagItem(new ItemStack(ItemsCommonProxy.itemOre, 0, 8), Aspect.getAspect("gula"), 1, BEAST, 2, FLESH, 2);
        tagItem(new ItemStack(ItemsCommonProxy.woodenLeg), TREE, 2, ELDRITCH, 1);
        tagItem(new ItemStack(ItemsCommonProxy.cowHorn), BEAST, 5, Aspect.getAspect("ira"), 10, Aspect.getAspect("luxuria"), 16);
        // The enchanted variants are already ItemStacks, so they are passed directly instead of
        // being wrapped.
        tagItem(ItemsCommonProxy.winterArmEnchanted, WEAPON, 3, GREED, 2, COLD, 4, MAGIC, 4);
        tagItem(ItemsCommonProxy.airSledEnchanted, TRAVEL, 4, MOTION, 4, AIR, 4, MAGIC, 2);
        tagItem(ItemsCommonProxy.arcaneSpellBookEnchanted, ELDRITCH, 2, MIND, 8, MAGIC, 8);
        tagItem(ItemsCommonProxy.natureScytheEnchanted, WEAPON, 4, PLANT, 3, TREE, 3, MAGIC, 4);
        tagItem(ItemsCommonProxy.fireEarsEnchanted, ARMOR, 1, FIRE, 6, Aspect.getAspect("infernus"), 4, MAGIC, 4);
        tagItem(ItemsCommonProxy.waterOrbsEnchanted, ARMOR, 3, MOTION, 2, WATER, 4, MAGIC, 1);
        tagItem(ItemsCommonProxy.earthArmorEnchanted, ARMOR, 5, EARTH, 6, MAGIC, 2);
        tagItem(ItemsCommonProxy.enderBootsEnchanted, ARMOR, 1, CLOTH, 6, ELDRITCH, 6, MAGIC, 4, VOID, 2);
        tagItem(ItemsCommonProxy.lightningCharmEnchanted, ENERGY, 4, Aspect.getAspect("electrum"), 2, Aspect.getAspect("magneto"), 4, MAGIC, 4);
        tagItem(ItemsCommonProxy.lifeWardEnchanted, HEAL, 4, Aspect.getAspect("exubitor"), 2, ARMOR, 4, MAGIC, 4);
        //------------------------------------------------------------------------------------------------------------------------------------//
        tagItem(new ItemStack(ItemsCommonProxy.BoundPickaxe), MAGIC, 8);
        tagItem(new ItemStack(ItemsCommonProxy.BoundAxe), MAGIC, 8);
        tagItem(new ItemStack(ItemsCommonProxy.BoundShovel), MAGIC, 8);
        tagItem(new ItemStack(ItemsCommonProxy.BoundHoe), MAGIC, 8);
        tagItem(new ItemStack(ItemsCommonProxy.BoundSword), MAGIC, 8);
    }

    private static void am2pgAspects()
    {
        // PGItems.resource returns the stack for the given resource type.
        tagItem(PGItems.resource(Types.voidParadox), Aspect.getAspect("terminus"), 1, VOID, 64, ENERGY, 64, ORDER, 64, ENTROPY, 64, EXCHANGE, 16);
        tagItem(PGItems.resource(Types.sunstoneAlloy), METAL, 4, FIRE, 4, Aspect.getAspect("infernus"), 4, MAGIC, 8, EXCHANGE, 2);
        tagItem(PGItems.resource(Types.moonlightHide), CLOTH, 2, ELDRITCH, 6, MAGIC, 4, ARMOR, 2);
        tagItem(PGItems.resource(Types.infinityorb_white), MIND, 15, MAGIC, 20);
        //------------------------------------------------------------------------------------------------------------------------------------//
        for (Map.Entry<PowerTypes, Aspect> aspect : AMP_TCA_MAPPING.entrySet())
            tagItem(new ItemStack(PGItems.etheriumCrystal, 1, aspect.getKey().ID()), aspect.getValue(), 4, MAGIC, 1, EXCHANGE, 1);
        //------------------------------------------------------------------------------------------------------------------------------------//
        tagItem(PGItems.hellScytheInstance, WEAPON, 3, FIRE, 6, ELDRITCH, 2, Aspect.getAspect("infernus"), 4, Aspect.getAspect("ira"), 4, MAGIC, 6);
        tagItem(PGItems.grimoireInstance, MIND, 16, ELDRITCH, 6, TOOL, 2, MAGIC, 8);
        tagItem(new ItemStack(PGThaumcraftCompat.focusSpell), TOOL, 4, CRYSTAL, 4, EXCHANGE, 10, MAGIC, 16,
                Aspect.getAspect("ira"), 2, Aspect.getAspect("superbia"), 6, Aspect.getAspect("desidia"), 18);
        //------------------------------------------------------------------------------------------------------------------------------------//
        tagItem(new ItemStack(PGItems.note), MAGIC, 1, Aspect.getAspect("terminus"), 64);
        tagItem(new ItemStack(PGItems.arcaneTitle), MIND, 1, Aspect.getAspect("superbia"), 4);
        // Blood Magic items, including the one held by PGBloodMagicCompat, are tagged only when
        // that mod's flag is set.
        if (PGCompat.bloodmagicLoaded)
        {
            tagItem(new ItemStack(PGItems.burnoutSigil), MAGIC, 10, LIFE, 4, EXCHANGE, 4, FIRE, 4, COLD, 2, HEAL, 2);
            tagItem(new ItemStack(PGItems.bloodAmulet), MAGIC, 16, METAL, 12, EXCHANGE, 8, LIFE, 4, FIRE, 4, COLD, 2, HEAL, 2);
            tagItem(new ItemStack(PGItems.boundSpellbook), MAGIC, 3, MIND, 3, EXCHANGE, 2, LIFE, 2);
            tagItem(new ItemStack(PGBloodMagicCompat.vinteumCrystal), FIRE, 12, MAGIC, 8, EXCHANGE, 2, LIFE, 2);
        }
        if (PGCompat.ticLoaded)
        {
            // Bucket at damage value 0, tagged alongside the block of the molten fluid on the next
            // line.
            tagItem(new ItemStack(PGTiCCompat.buckets, 1, 0), MAGIC, 48, METAL, 32, FIRE, 24, Aspect.getAspect("infernus"), 24, EXCHANGE, 12, VOID, 1);
            tagItem(new ItemStack(PGTiCCompat.sunstoneAlloyMolten.getBlock()), MAGIC, 48, METAL, 24, FIRE, 24, Aspect.getAspect("infernus"), 24, EXCHANGE, 12);
        }
        if (PGCompat.witcheryLoaded)
            tagItem(new ItemStack(PGItems.witcheryInfusionMana), MAGIC, 8, ORDER, 6, ENERGY, 4, WATER, 2, SLIME, 2);
    }

    ////////////////////
    // Aspect Mapping //
    ////////////////////
    private static void tagItem(ItemStack stack, Object... aspects) //It's pairs of Aspect -> Int values
    {
        // The varargs must be non-empty, even-length pairs. For example, (stack, MAGIC, 8) passes,
        // while (stack, MAGIC) is rejected. A rejected call only logs an error and registers
        // nothing.
        if (stack == null || aspects== null || aspects.length < 2 || aspects.length%2 != 0)
        {
            AM2PG.LOG.error("Trying to TC4Register something sussy");
            return;
        }
        AspectList aspectList = new AspectList();
        for (int i = 0; i < aspects.length/2; i++)
        {
            // A pair is skipped if its aspect is null or its amount is below 1. The amount must be
            // a boxed Integer, otherwise the cast throws. Short-circuiting means the amount is not
            // read when the aspect is null.
            if (aspects[2*i] == null || (Integer)aspects[2*i+1] < 1) continue;
            aspectList.add((Aspect) aspects[2*i], (Integer)aspects[2*i+1]);
        }
        // A list left empty because every pair was skipped is still registered.
        ThaumcraftApi.registerObjectTag(stack, aspectList);
    }

    /**
     * Uses the same pair format and checks as tagItem, but stores the result in AM_TC_MAPPING
     * instead of registering it. On a rejected call the affinity stays unmapped.
     */
    private static void mapAffinity(Affinity affinity, Object... aspects) //It's pairs of Aspect -> Int values
    {
        if (aspects== null || aspects.length < 2 || aspects.length%2 != 0)
        {
            AM2PG.LOG.error("AM2 to TC4 mapping kinda failed");
            return;
        }
        AspectList aspectList = new AspectList();
        for (int i = 0; i < aspects.length/2; i++)
        {
            if (aspects[2*i] == null || (Integer)aspects[2*i+1] < 1) continue;
            Aspect aspect = (Aspect)aspects[2*i];
            int amount = (Integer)aspects[2*i+1];

            if (aspect.isPrimal())
                aspectList.add(aspect, amount);
            else
            {
                // A fresh list per compound collects its primal parts, which are then summed into
                // the affinity's list.
                AspectList aspectFull = new AspectList();
                breakAspect(aspectFull, aspect, amount);
                addAspectLists(aspectList, aspectFull);
            }
        }
        // Overwrites any earlier list for the same affinity.
        AM_TC_MAPPING.put(affinity, aspectList);
    }

    private static void mapPowerType(PowerTypes powerType, Aspect aspect)
    { AMP_TCA_MAPPING.put(powerType, aspect); }

    //////////////////////////
    // Aspect Manipulations //
    //////////////////////////
    public static void breakAspect(AspectList list, Aspect destruct, int count) //Recursive Magic
    {
        // Recursive base case: a primal is added with the full count. A compound passes the same
        // count to each of its components. For example, a compound of primal A and compound Y,
        // where Y is made of B and C, at count 3 yields A 3, B 3 and C 3. Repeated primals
        // accumulate through AspectList.add.
        if (destruct.isPrimal())
            list.add(destruct, count);
        else
            for (Aspect aspect : destruct.getComponents())
                breakAspect(list, aspect, count);
    }

    /**
     * Adds every entry of from into to through AspectList.add, so aspects already present in to
     * are summed. from is only read.
     */
    public static void addAspectLists(AspectList to, AspectList from)
    {
        for (Map.Entry<Aspect, Integer> entry : from.aspects.entrySet())
            to.add(entry.getKey(), entry.getValue());
    }
}
