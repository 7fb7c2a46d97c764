/*
 * Registers an AM2PG research category in Thaumcraft and fills it with research entries in two
 * phases. initResearch creates and registers each entry with its aspect cost, parents, trigger
 * flags and warp, and records which research unlocks which Ars Magica spell part in
 * researchToSkill. initPages runs later and attaches the pages that embed recipe objects, which
 * only exist after RecipesThaumcraft.init has run. Entries tied to optional mods are built only
 * when PGCompat reports them loaded. They stay null otherwise, which is why initPages tests them
 * before use.
 */
package obdadex.am2playground.compat.thaumcraft.researches;

import obdadex.am2playground.compat.PGCompat;
import obdadex.am2playground.compat.thaumcraft.ThaumcraftCompat;
import obdadex.am2playground.compat.thaumcraft.recipes.RecipesThaumcraft;
import obdadex.am2playground.crafts.RecipesWorkbench;
import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.items.wands.ItemWandCap;
import obdadex.am2playground.items.wands.ItemWandRod;
import obdadex.am2playground.spell.PGSpells;

import am2.items.ItemsCommonProxy;
import am2.spell.SkillManager;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import thaumcraft.api.ThaumcraftApi;
import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.research.ResearchCategories;
import thaumcraft.api.research.ResearchItem;
import thaumcraft.api.research.ResearchPage;

public class PGResearchHandler {

    /**
     * Doubles as the key of the LORE research, so the literal "AM2PG" used as a parent elsewhere
     * refers to that root entry.
     */
    public static final String CATEGORY_AM2PG = "AM2PG";

    /**
     * Maps a research key to the shifted spell part ID from SkillManager; only FLUXDISEASE,
     * OUTERDAMAGE and ELDRITCHMIND are put here.
     */
    public static final Map<String, Integer> researchToSkill = new HashMap<String, Integer>();

    public static ResearchItem LORE;
    public static ResearchItem SUNSTONEALLOY;
    public static ResearchItem MOONLIGHTHIDE;
    public static ResearchItem WARPAMULET;
    public static ResearchItem ASPECTRING;
    public static ResearchItem ROD_SILVERMOON;
    /**
     * Null unless PGCompat.forbiddenLoaded was true when initResearch ran.
     */
    public static ResearchItem ROD_WITCHMOON;
    /**
     * This and CAP_ILLUSION are null unless PGCompat.ttkamiLoaded was true when initResearch ran.
     */
    public static ResearchItem ROD_ILLUSION;
    public static ResearchItem CAP_SUN;
    public static ResearchItem CAP_ILLUSION;
    public static ResearchItem FOCUSSPELL;
    public static ResearchItem DISTORTEDKNOWLEDGE;

    public static ResearchItem ELDRITCHMIND;
    public static ResearchItem OUTERDAMAGE;
    public static ResearchItem FLUXDISEASE;

    public static void initResearch(){

        // The category is registered first because every entry below names it as its category.
        ResearchCategories.registerCategory(CATEGORY_AM2PG, new ResourceLocation("am2pg", "textures/misc/r_icon.png"), new ResourceLocation("am2pg","textures/guis/thaumcraft/researchback.png"));

        // Root entry: it is auto-unlocked and special, its key equals the category name, and the
        // entries listing CATEGORY_AM2PG or "AM2PG" as parent hang from it.
        LORE = new PGResearchItem(CATEGORY_AM2PG, CATEGORY_AM2PG, new AspectList().add(Aspect.MIND, 1).add(Aspect.MAGIC, 1), 0, 0, 1, new ItemStack(ItemsCommonProxy.arcaneCompendium)).
                setPages(new ResearchPage[]{new ResearchPage("am2pg.research_page.AM2PG.1"), new ResearchPage("am2pg.research_page.AM2PG.2")}).setSpecial().setRound().setAutoUnlock().
                registerResearchItem();

        // The shifted part ID serves twice: as the damage value of the spell_component icon stack
        // and as the value stored in researchToSkill. The same id variable is reassigned for the
        // next two spell researches.
        int id = SkillManager.instance.getShiftedPartID(PGSpells.fluxDisease);
        // Marked lost with a TAINT aspect trigger, so it is revealed through that aspect rather
        // than appearing openly under LORE.
        FLUXDISEASE = new PGResearchItem("FLUXDISEASE", CATEGORY_AM2PG, new AspectList().add(Aspect.MAGIC, 4).add(Aspect.MIND, 4).add(Aspect.TAINT, 2).add(Aspect.POISON, 1).add(Aspect.WATER, 1), 1, 2, 1,
                new ItemStack(ItemsCommonProxy.spell_component, 1, id)).
                setPages(new ResearchPage[]{new ResearchPage("am2pg.research_page.FLUXDISEASE.1")}).
                setParents(new String[]{CATEGORY_AM2PG}).setRound().setLost().setAspectTriggers(Aspect.TAINT).
                registerResearchItem();
        // Stored under the item's own key, so lookups by "FLUXDISEASE" yield the fluxDisease part
        // ID.
        researchToSkill.put(FLUXDISEASE.key, id);
        // Warp per spell research rises from 1 here to 3 for OUTERDAMAGE and 4 for ELDRITCHMIND.
        ThaumcraftApi.addWarpToResearch(FLUXDISEASE.key, 1);

        id = SkillManager.instance.getShiftedPartID(PGSpells.outerDamage);
        OUTERDAMAGE = new PGResearchItem("OUTERDAMAGE", CATEGORY_AM2PG, new AspectList().add(Aspect.MAGIC, 4).add(Aspect.MIND, 4).add(Aspect.ELDRITCH, 2).add(Aspect.WEAPON, 1).add(Aspect.VOID, 1), -1, 2, 1,
                new ItemStack(ItemsCommonProxy.spell_component, 1, id)).
                setPages(new ResearchPage[]{new ResearchPage("am2pg.research_page.OUTERDAMAGE.1")}).
                        setParents(new String[]{CATEGORY_AM2PG}).setRound().setLost().setAspectTriggers(Aspect.ELDRITCH).
                registerResearchItem();
        researchToSkill.put(OUTERDAMAGE.key, id);
        ThaumcraftApi.addWarpToResearch(OUTERDAMAGE.key, 3);

        id = SkillManager.instance.getShiftedPartID(PGSpells.eldritchMind);
        // The parent is given by the key string "OUTERDAMAGE", so that key must match the one used
        // above exactly.
        ELDRITCHMIND = new PGResearchItem("ELDRITCHMIND", CATEGORY_AM2PG, new AspectList().add(Aspect.MIND, 1).add(Aspect.MAGIC, 1), -1, 3, 1,
                new ItemStack(ItemsCommonProxy.spell_component, 1, id)).
                setPages(new ResearchPage[]{new ResearchPage("am2pg.research_page.ELDRITCHMIND.1")}).
                setParents(new String[]{"OUTERDAMAGE"}).setConcealed().setSecondary().
                registerResearchItem();
        researchToSkill.put(ELDRITCHMIND.key, id);
        ThaumcraftApi.addWarpToResearch(ELDRITCHMIND.key, 4);

        // Every aspect here has amount 0. With Forbidden loaded, the fifth aspect is looked up by
        // the tag "infernus"; otherwise GREED takes its place.
        AspectList sun = new AspectList().add(Aspect.FIRE, 0).add(Aspect.MAGIC, 0).add(Aspect.METAL, 0).add(Aspect.TOOL, 0);
        if(PGCompat.forbiddenLoaded)
            sun.add(Aspect.getAspect("infernus"), 0);
        else
            sun.add(Aspect.GREED, 0);

        // Besides being lost, it also has an item trigger on the sunstone alloy resource stack,
        // matched by ItemResource.Types ordinal as metadata.
        SUNSTONEALLOY = new PGResearchItem("SUNSTONEALLOY", CATEGORY_AM2PG, sun, -2, 1, 1,
                new ItemStack(PGItems.resource, 1, ItemResource.Types.sunstoneAlloy.ordinal())).
                setPages(new ResearchPage[]{new ResearchPage("am2pg.research_page.SUNSTONEALLOY.1")}).
                setParents(new String[]{CATEGORY_AM2PG}).setLost().setRound().setSecondary().
                setItemTriggers(new ItemStack(PGItems.resource, 1, ItemResource.Types.sunstoneAlloy.ordinal())).
                registerResearchItem();

        MOONLIGHTHIDE = new PGResearchItem("MOONLIGHTHIDE", CATEGORY_AM2PG, new AspectList().add(Aspect.ELDRITCH, 0).add(Aspect.MAGIC, 0).add(Aspect.METAL, 0).add(Aspect.TOOL, 0).add(Aspect.EXCHANGE, 0), 2, 1, 1,
                new ItemStack(PGItems.resource, 1, ItemResource.Types.moonlightHide.ordinal())).
                setPages(new ResearchPage[]{new ResearchPage("am2pg.research_page.MOONLIGHTHIDE.1")}).
                setParents(new String[]{CATEGORY_AM2PG}).setHidden().setLost().setRound().setSecondary().
                setItemTriggers(new ItemStack(PGItems.resource, 1, ItemResource.Types.moonlightHide.ordinal())).
                registerResearchItem();

        // The sun variable is reused for the cap cost. AspectList.add sums amounts for an aspect
        // already present, so without Forbidden this yields FIRE 4, MAGIC 4, TOOL 4. With it, the
        // result is FIRE 2, MAGIC 2, TOOL 4, infernus 2.
        sun = new AspectList().add(Aspect.FIRE, 2).add(Aspect.MAGIC, 2).add(Aspect.TOOL, 4);
        if(PGCompat.forbiddenLoaded)
            sun.add(Aspect.getAspect("infernus"), 2);
        else
            sun.add(Aspect.FIRE, 2).add(Aspect.MAGIC, 2);

        // Registered without pages; initPages adds them once the CAP_SUN recipe exists. The same
        // holds for ROD_SILVERMOON, FOCUSSPELL, WARPAMULET and ASPECTRING.
        CAP_SUN = new PGResearchItem("CAP_sun", CATEGORY_AM2PG, sun, -3, 3, 1,
                new ItemStack(PGItems.wandCap, 1, ItemWandCap.Types.sun.ordinal())).
                setParents(new String[]{"SUNSTONEALLOY"}).setConcealed().setSecondary().
                registerResearchItem();

        // Requires Thaumcraft's own ROD_silverwood as a hidden parent plus MOONLIGHTHIDE as a
        // visible one.
        ROD_SILVERMOON = new PGResearchItem("ROD_silverMoon", CATEGORY_AM2PG, new AspectList().add(Aspect.ELDRITCH, 4).add(Aspect.MAGIC, 4).add(Aspect.TOOL, 4), 3, 3, 1,
                new ItemStack(PGItems.wandRod, 1, ItemWandRod.Types.silverMoon.ordinal())).
                setParentsHidden(new String[]{"ROD_silverwood"}).setParents(new String[]{"MOONLIGHTHIDE"}).setConcealed().setSecondary().
                registerResearchItem();

        // Here "AM2PG" is written out instead of CATEGORY_AM2PG; both name the LORE root, and
        // WARDEDARCANA is a hidden prerequisite.
        FOCUSSPELL = new PGResearchItem("FOCUSSPELL", CATEGORY_AM2PG, new AspectList().add(Aspect.WATER, 1).add(Aspect.ORDER, 1).add(Aspect.ENTROPY, 1).add(Aspect.TRAP, 1).add(Aspect.HUNGER, 1).add(Aspect.AIR, 1).add(Aspect.EARTH, 1).add(Aspect.FIRE, 1), -3, -3, 1,
                new ItemStack(ThaumcraftCompat.focusSpell)).setParentsHidden(new String[]{"WARDEDARCANA"}).setParents(new String[]{"AM2PG"}).
                registerResearchItem();
        ThaumcraftApi.addWarpToResearch(FOCUSSPELL.key, 1);

        WARPAMULET = new PGResearchItem("WARPAMULET", CATEGORY_AM2PG, new AspectList().add(Aspect.SOUL, 2).add(Aspect.ELDRITCH, 4).add(Aspect.MIND, 6).add(Aspect.AURA, 2).add(Aspect.TOOL, 2).add(Aspect.MAGIC, 2).add(Aspect.HEAL, 2), -4, 0, 0, new ItemStack(PGItems.warpAmulet)).
                setParents(new String[]{"SUNSTONEALLOY"}).setConcealed().
                registerResearchItem();
        ThaumcraftApi.addWarpToResearch(WARPAMULET.key, 4);

        ASPECTRING = new PGResearchItem("ASPECTRING", CATEGORY_AM2PG, new AspectList().add(Aspect.AIR, 3).add(Aspect.EARTH, 3).add(Aspect.FIRE, 3).add(Aspect.WATER, 3).add(Aspect.ORDER, 3).add(Aspect.ENTROPY, 3).add(Aspect.AURA, 1).add(Aspect.ARMOR, 1), 0, -3, 2,
                new ItemStack(PGItems.aspectRing)).setParentsHidden(new String[]{"PRIMPEARL"}).setParents(new String[]{"AM2PG"}).
                setConcealed().
                registerResearchItem();

        // Uses the DKIcon ResourceLocation as its icon instead of an ItemStack, and needs both
        // WARPAMULET and FOCUSSPELL as visible parents.
        DISTORTEDKNOWLEDGE = new PGResearchItem("DISTORTEDKNOWLEDGE", CATEGORY_AM2PG, new AspectList().add(Aspect.MIND, 8).add(Aspect.FIRE, 8).add(Aspect.SENSES, 4).add(Aspect.ORDER, 4).add(Aspect.ENTROPY, 4), -4, -3, 1,
                ThaumcraftCompat.DKIcon).setPages(new ResearchPage[]{new ResearchPage("am2pg.research_page.DISTORTEDKNOWLEDGE.1")}).
                setParentsHidden(new String[]{"FOCALMANIPULATION"}).setParents(new String[]{"WARPAMULET","FOCUSSPELL"}).setConcealed().setSecondary().
                registerResearchItem();
        ThaumcraftApi.addWarpToResearch(DISTORTEDKNOWLEDGE.key, 2);

        if(PGCompat.forbiddenLoaded){
            // Placed in the "FORBIDDEN" category rather than CATEGORY_AM2PG, tagged "[FM]", with
            // ROD_witchwood as parent.
            ROD_WITCHMOON = new PGResearchItem("ROD_witchMoon", "FORBIDDEN", new AspectList().add(Aspect.FIRE, 1).add(Aspect.GREED, 1).add(Aspect.ORDER, 1).add(Aspect.ELDRITCH, 1).add(Aspect.AURA, 1).add(Aspect.TRAP, 1).add(Aspect.TOOL, 1).add(Aspect.ENTROPY, 1).add(Aspect.CLOTH, 1).add(Aspect.MAGIC, 1).add(Aspect.UNDEAD, 1), -4, 1, 3,
                    new ItemStack(PGItems.wandRod, 1, ItemWandRod.Types.witchMoon.ordinal())).setIntegrationTag("[FM]").
                    setConcealed().setParents(new String[]{"ROD_witchwood"}).
                    registerResearchItem();
            ThaumcraftApi.addWarpToResearch(ROD_WITCHMOON.key, 1);
        }

        if(PGCompat.ttkamiLoaded) {
            // Hangs under CAP_sun, while ROD_illusion hangs under ROD_silverMoon, so both depend
            // on entries registered above.
            CAP_ILLUSION = new PGResearchItem("CAP_illusion", CATEGORY_AM2PG, new AspectList().add(Aspect.ELDRITCH, 4).add(Aspect.MIND, 8).add(Aspect.MECHANISM, 2).add(Aspect.MAGIC, 2).add(Aspect.TRAP, 2).add(Aspect.CLOTH, 2), -4, 3, 1,
                    new ItemStack(PGItems.wandCap, 1, ItemWandCap.Types.illusion.ordinal())).setIntegrationTag("[TTKami]").setConcealed().setParents(new String[]{"CAP_sun"}).
                    registerResearchItem();
            ThaumcraftApi.addWarpToResearch(CAP_ILLUSION.key, 4);
            ROD_ILLUSION = new PGResearchItem("ROD_illusion", CATEGORY_AM2PG, new AspectList().add(Aspect.ORDER, 3).add(Aspect.TRAP, 1).add(Aspect.ENTROPY, 3).add(Aspect.WATER, 1).add(Aspect.DEATH, 1).add(Aspect.AIR, 1).add(Aspect.GREED, 6).add(Aspect.FIRE, 2).add(Aspect.EARTH, 4), 4, 3, 1,
                    new ItemStack(PGItems.wandRod, 1, ItemWandRod.Types.illusion.ordinal())).setIntegrationTag("[TTKami]").setConcealed().setParents(new String[]{"ROD_silverMoon"}).
                    registerResearchItem();
            ThaumcraftApi.addWarpToResearch(ROD_ILLUSION.key, 4);
        }
    }

    /**
     * Must run after initResearch, since CAP_SUN and the others would be null otherwise. It must
     * also run after RecipesThaumcraft.init, because each recipe page wraps a recipe field read at
     * this moment.
     */
    public static void initPages(){
        CAP_SUN.setPages(new ResearchPage[]{new ResearchPage("am2pg.research_page.CAP_sun.1"), new ResearchPage(RecipesThaumcraft.CAP_SUN)});
        ROD_SILVERMOON.setPages(new ResearchPage[]{new ResearchPage("am2pg.research_page.ROD_silverMoon.1"), new ResearchPage(RecipesThaumcraft.ROD_SILVERMOON), new ResearchPage("am2pg.research_page.ROD_silverMoon.2")});
        // The third page shows RecipesWorkbench.ADDSPELL, a recipe from outside RecipesThaumcraft,
        // beside the focus recipe.
        FOCUSSPELL.setPages(new ResearchPage[]{new ResearchPage("am2pg.research_page.FOCUSSPELL.1"), new ResearchPage(RecipesThaumcraft.FOCUSSPELL), new ResearchPage(RecipesWorkbench.ADDSPELL)});
        WARPAMULET.setPages(new ResearchPage[]{new ResearchPage("am2pg.research_page.WARPAMULET.1"), new ResearchPage(RecipesThaumcraft.WARPAMULET)});
        ASPECTRING.setPages(new ResearchPage[]{new ResearchPage("am2pg.research_page.ASPECTRING.1"), new ResearchPage("am2pg.research_page.ASPECTRING.2"), new ResearchPage(RecipesThaumcraft.ASPECTRING)});
        // Null checks cover the entries built only when their optional mod was loaded in
        // initResearch.
        if(CAP_ILLUSION != null)
            CAP_ILLUSION.setPages(new ResearchPage[]{new ResearchPage("am2pg.research_page.CAP_illusion.1"), new ResearchPage(RecipesThaumcraft.CAP_ILLUSION)});
        if(ROD_ILLUSION != null)
            ROD_ILLUSION.setPages(new ResearchPage[]{new ResearchPage("am2pg.research_page.ROD_illusion.1"), new ResearchPage(RecipesThaumcraft.ROD_ILLUSION)});
        if(ROD_WITCHMOON != null)
            ROD_WITCHMOON.setPages(new ResearchPage[]{new ResearchPage("am2pg.research_page.ROD_witchMoon.1"), new ResearchPage(RecipesThaumcraft.ROD_WITCHMOON)});
    }
}
