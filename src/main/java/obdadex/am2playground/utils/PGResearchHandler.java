/*
 * Builds this mod's Thaumcraft research tab. initResearch registers the category and its entries,
 * adds warp to several keys and fills researchToSkill for the three spell entries. Entries tied to
 * other mods are created only when AM2PG.forbiddenLoaded or AM2PG.ttkamiLoaded is set, and
 * otherwise stay null. initPages then attaches text pages and RecipesThaumcraft recipe pages to
 * the wand, focus, amulet and ring entries, so it must run after initResearch. Entries link to
 * each other through parent key strings, which must equal the keys used when registering.
 */
package obdadex.am2playground.utils;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.crafts.RecipesThaumcraft;
import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.items.wands.ItemWandCap;
import obdadex.am2playground.items.wands.ItemWandRod;
import obdadex.am2playground.items.wands.foci.ItemFocusSpell;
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
     * Used both as the category key and as LORE's research key. The literal "AM2PG" that
     * FOCUSSPELL and ASPECTRING name as a parent must stay equal to this value.
     */
    public static final String CATEGORY_AM2PG = "AM2PG";
    /**
     * Maps research keys to the shifted spell part IDs of their skills.
     */
    public static final Map<String, Integer> researchToSkill = new HashMap<String, Integer>();
    /**
     * These fields stay null until initResearch assigns them. ROD_WITCHMOON, ROD_ILLUSION and
     * CAP_ILLUSION also stay null afterwards when their mod flag is false, which is why initPages
     * checks them.
     */
    public static ResearchItem LORE;
    public static ResearchItem SUNSTONEALLOY;
    public static ResearchItem MOONLIGHTHIDE;
    public static ResearchItem WARPAMULET;
    public static ResearchItem ASPECTRING;
    public static ResearchItem ROD_SILVERMOON;
    public static ResearchItem ROD_WITCHMOON;
    public static ResearchItem ROD_ILLUSION;
    public static ResearchItem CAP_SUN;
    public static ResearchItem CAP_ILLUSION;
    public static ResearchItem FOCUSSPELL;
    public static ResearchItem DISTORTEDKNOWLEDGE;
    public static ResearchItem ELDRITCHMIND;
    public static ResearchItem OUTERDAMAGE;
    public static ResearchItem FLUXDISEASE;

    public static void initResearch() {
        // Registers the category's tab icon and background texture before any entry below names
        // CATEGORY_AM2PG as its category.
        ResearchCategories.registerCategory(CATEGORY_AM2PG, new ResourceLocation("am2pg", "textures/misc/r_icon.png"), new ResourceLocation("am2pg", "textures/guis/thaumcraft/researchback.png"));
        // Root entry, keyed by the category name and auto-unlocked. FLUXDISEASE, OUTERDAMAGE,
        // SUNSTONEALLOY, MOONLIGHTHIDE, FOCUSSPELL and ASPECTRING all name it as their parent.
        LORE = new PGResearchItem(CATEGORY_AM2PG, CATEGORY_AM2PG,
                new AspectList().add(Aspect.MIND, 1).add(Aspect.MAGIC, 1), 0, 0, 1, new ItemStack(ItemsCommonProxy.arcaneCompendium))
                .setPages(new ResearchPage[]{
                        new ResearchPage("am2pg.research_page.AM2PG.1"),
                        new ResearchPage("am2pg.research_page.AM2PG.2"),})
                .setSpecial()
                .setRound()
                .setAutoUnlock()
                .registerResearchItem();
        // The shifted part ID has two uses: it is the item damage of the spell_component icon and
        // the value stored for this key in researchToSkill.
        int id = SkillManager.instance.getShiftedPartID(PGSpells.fluxDisease);
        FLUXDISEASE = new PGResearchItem("FLUXDISEASE", CATEGORY_AM2PG, new AspectList().add(Aspect.MAGIC, 4).add(Aspect.MIND, 4)
                .add(Aspect.TAINT, 2).add(Aspect.POISON, 1).add(Aspect.WATER, 1),
                1, 2, 1, new ItemStack(ItemsCommonProxy.spell_component, 1, id))
                .setPages(new ResearchPage[]{
                        new ResearchPage("am2pg.research_page.FLUXDISEASE.1"),})
                .setParents(new String[]{CATEGORY_AM2PG})
                .setRound()
                .registerResearchItem();
        // id is reused for each spell entry, so this put must come before the next
        // getShiftedPartID call, or FLUXDISEASE would map to another spell's part.
        researchToSkill.put(FLUXDISEASE.key, id);
        ThaumcraftApi.addWarpToResearch(FLUXDISEASE.key, 1);
        id = SkillManager.instance.getShiftedPartID(PGSpells.outerDamage);
        OUTERDAMAGE = new PGResearchItem("OUTERDAMAGE", CATEGORY_AM2PG, new AspectList().add(Aspect.MAGIC, 4).add(Aspect.MIND, 4)
                .add(Aspect.ELDRITCH, 2).add(Aspect.WEAPON, 1).add(Aspect.VOID, 1),
                -1, 2, 1, new ItemStack(ItemsCommonProxy.spell_component, 1, id))
                .setPages(new ResearchPage[]{
                        new ResearchPage("am2pg.research_page.OUTERDAMAGE.1"),})
                .setParents(new String[]{CATEGORY_AM2PG})
                .setRound()
                .registerResearchItem();
        researchToSkill.put(OUTERDAMAGE.key, id);
        ThaumcraftApi.addWarpToResearch(OUTERDAMAGE.key, 3);
        id = SkillManager.instance.getShiftedPartID(PGSpells.eldritchMind);
        // Its parent is the literal "OUTERDAMAGE", which must match the key registered just above.
        ELDRITCHMIND = new PGResearchItem("ELDRITCHMIND", CATEGORY_AM2PG, new AspectList()
                .add(Aspect.MIND, 1).add(Aspect.MAGIC, 1),
                -1, 3, 1, new ItemStack(ItemsCommonProxy.spell_component, 1, id))
                .setPages(new ResearchPage[]{
                        new ResearchPage("am2pg.research_page.ELDRITCHMIND.1"),})
                .setParents(new String[]{"OUTERDAMAGE"})
                .setConcealed()
                .setSecondary()
                .registerResearchItem();
        researchToSkill.put(ELDRITCHMIND.key, id);
        ThaumcraftApi.addWarpToResearch(ELDRITCHMIND.key, 4);
        // All aspect amounts are 0. The aspect with tag "infernus" is looked up only when
        // AM2PG.forbiddenLoaded is true; otherwise GREED takes the fifth place.
        AspectList sun = new AspectList().add(Aspect.FIRE, 0).add(Aspect.MAGIC, 0).add(Aspect.METAL, 0).add(Aspect.TOOL, 0);
        if (AM2PG.forbiddenLoaded) sun.add(Aspect.getAspect("infernus"), 0);
        else sun.add(Aspect.GREED, 0);
        // The icon and the item trigger both use the resource stack whose damage is
        // sunstoneAlloy's ordinal, so reordering ItemResource.Types changes both stacks.
        SUNSTONEALLOY = new PGResearchItem("SUNSTONEALLOY", CATEGORY_AM2PG, sun, -2, 1, 1, new ItemStack(PGItems.resource, 1, ItemResource.Types.sunstoneAlloy.ordinal()))
                .setPages(new ResearchPage[]{
                        new ResearchPage("am2pg.research_page.SUNSTONEALLOY.1"),
                })
                .setParents(new String[]{CATEGORY_AM2PG})
                .setLost()
                .setRound()
                .setSecondary()
                .setItemTriggers(new ItemStack[]{new ItemStack(PGItems.resource, 1, ItemResource.Types.sunstoneAlloy.ordinal())})
                .registerResearchItem();
        // Follows the same pattern as SUNSTONEALLOY for the moonlight hide resource, and is also
        // hidden.
        MOONLIGHTHIDE = new PGResearchItem("MOONLIGHTHIDE", CATEGORY_AM2PG, new AspectList().add(Aspect.ELDRITCH, 0).add(Aspect.MAGIC,
                0).add(Aspect.METAL, 0).add(Aspect.TOOL, 0).add(Aspect.EXCHANGE, 0), 2, 1, 1, new ItemStack(PGItems.resource, 1, ItemResource.Types.moonlightHide.ordinal()))
                .setPages(new ResearchPage[]{
                        new ResearchPage("am2pg.research_page.MOONLIGHTHIDE.1"),
                })
                .setParents(new String[]{CATEGORY_AM2PG})
                .setHidden()
                .setLost()
                .setRound()
                .setSecondary()
                .setItemTriggers(new ItemStack[]{new ItemStack(PGItems.resource, 1, ItemResource.Types.moonlightHide.ordinal())})
                .registerResearchItem();
        // A new list replaces sun, so SUNSTONEALLOY's list is not changed. AspectList.add sums a
        // repeated aspect, so without the flag the cost is FIRE 4, MAGIC 4, TOOL 4. With the flag
        // it is FIRE 2, MAGIC 2, TOOL 4 and infernus 2.
        sun = new AspectList().add(Aspect.FIRE, 2).add(Aspect.MAGIC, 2).add(Aspect.TOOL, 4);
        if (AM2PG.forbiddenLoaded) sun.add(Aspect.getAspect("infernus"), 2);
        else sun.add(Aspect.FIRE, 2).add(Aspect.MAGIC, 2);
        // The key suffix is the enum constant name, the same string PGWandCap passes as the cap's
        // tag, and CAP_ILLUSION names "CAP_sun" as its parent. This entry gets no pages here;
        // initPages adds them.
        CAP_SUN = new PGResearchItem("CAP_sun", CATEGORY_AM2PG, sun, -3, 3, 1, new ItemStack(PGItems.wandCap, 1, ItemWandCap.Types.sun.ordinal()))
                .setParents(new String[]{"SUNSTONEALLOY"})
                .setConcealed()
                .setSecondary()
                .registerResearchItem();
        // Takes "ROD_silverwood", a key this class does not register, as a hidden parent and
        // MOONLIGHTHIDE as its visible one. ROD_ILLUSION names "ROD_silverMoon" as its parent.
        ROD_SILVERMOON = new PGResearchItem("ROD_silverMoon", CATEGORY_AM2PG, new AspectList().add(Aspect.ELDRITCH, 4).add(Aspect.MAGIC, 4).add(Aspect.TOOL, 4),
                3, 3, 1, new ItemStack(PGItems.wandRod, 1, ItemWandRod.Types.silverMoon.ordinal()))
                .setParentsHidden("ROD_silverwood")
                .setParents("MOONLIGHTHIDE")
                .setConcealed()
                .setSecondary()
                .registerResearchItem();
        // Reading HardDrivenCompat.focusSpell here initializes that class if it is not yet
        // initialized, which creates the focus item. The visible parent "AM2PG" is LORE's key.
        FOCUSSPELL = new PGResearchItem("FOCUSSPELL", CATEGORY_AM2PG, new AspectList().add(Aspect.WATER, 1).add(Aspect.ORDER, 1)
                .add(Aspect.ENTROPY, 1).add(Aspect.TRAP, 1).add(Aspect.HUNGER, 1).add(Aspect.AIR, 1).add(Aspect.EARTH, 1).add(Aspect.FIRE, 1),
                -3, -3, 1, new ItemStack(HardDrivenCompat.focusSpell))
                .setParentsHidden(new String[]{"WARDEDARCANA"})
                .setParents("AM2PG")
                .registerResearchItem();
        ThaumcraftApi.addWarpToResearch(FOCUSSPELL.key, 1);
        WARPAMULET = new PGResearchItem("WARPAMULET", CATEGORY_AM2PG, new AspectList().add(Aspect.SOUL, 2)
                .add(Aspect.ELDRITCH, 4).add(Aspect.MIND, 6).add(Aspect.AURA, 2).add(Aspect.TOOL, 2).add(Aspect.MAGIC, 2).add(Aspect.HEAL, 2),
                -4, 0, 0, new ItemStack(PGItems.warpAmulet))
                .setParents(new String[]{"SUNSTONEALLOY"})
                .setConcealed()
                .registerResearchItem();
        ThaumcraftApi.addWarpToResearch(WARPAMULET.key, 4);
        ASPECTRING = new PGResearchItem("ASPECTRING", CATEGORY_AM2PG, new AspectList().add(Aspect.AIR, 3).add(Aspect.EARTH, 3)
                .add(Aspect.FIRE, 3).add(Aspect.WATER, 3).add(Aspect.ORDER, 3).add(Aspect.ENTROPY, 3).add(Aspect.AURA, 1).add(Aspect.ARMOR, 1), 0, -3, 2, new ItemStack(PGItems.aspectRing))
                .setParentsHidden(new String[]{"PRIMPEARL"})
                .setParents("AM2PG")
                .setConcealed()
                .registerResearchItem();
        // Both visible parents, WARPAMULET and FOCUSSPELL, are registered above. The hidden parent
        // FOCALMANIPULATION is a key this class does not register.
        DISTORTEDKNOWLEDGE = new PGResearchItem("DISTORTEDKNOWLEDGE", CATEGORY_AM2PG, new AspectList().add(Aspect.MIND, 8)
                .add(Aspect.FIRE, 8).add(Aspect.SENSES, 4).add(Aspect.ORDER, 4).add(Aspect.ENTROPY, 4), -4, -3, 1, ItemFocusSpell.DKIcon)
                .setPages(new ResearchPage[]{
                        new ResearchPage("am2pg.research_page.DISTORTEDKNOWLEDGE.1"),
                })
                .setParentsHidden("FOCALMANIPULATION")
                .setParents("WARPAMULET", "FOCUSSPELL")
                .setConcealed()
                .setSecondary()
                .registerResearchItem();
        ThaumcraftApi.addWarpToResearch(DISTORTEDKNOWLEDGE.key, 2);
        // Goes into the "FORBIDDEN" category rather than CATEGORY_AM2PG, with an integration tag
        // and "ROD_witchwood" as its parent. This class registers neither that category nor that
        // key.
        if (AM2PG.forbiddenLoaded) {
            ROD_WITCHMOON = new PGResearchItem("ROD_witchMoon", "FORBIDDEN",
                    new AspectList().add(Aspect.FIRE, 1).add(Aspect.GREED, 1).add(Aspect.ORDER, 1)
                            .add(Aspect.ELDRITCH, 1).add(Aspect.AURA, 1).add(Aspect.TRAP, 1).add(Aspect.TOOL, 1)
                            .add(Aspect.ENTROPY, 1).add(Aspect.CLOTH, 1).add(Aspect.MAGIC, 1).add(Aspect.UNDEAD, 1),
                    -4, 1, 3, new ItemStack(PGItems.wandRod, 1, ItemWandRod.Types.witchMoon.ordinal()))
                    .setIntegrationTag("[FM]")
                    .setConcealed()
                    .setParents("ROD_witchwood")
                    .registerResearchItem();
            ThaumcraftApi.addWarpToResearch(ROD_WITCHMOON.key, 1);
        }
        // Both illusion entries hang off CAP_sun and ROD_silverMoon, which are always registered
        // above, and each adds warp 4.
        if (AM2PG.ttkamiLoaded) {
            CAP_ILLUSION = new PGResearchItem("CAP_illusion", CATEGORY_AM2PG,
                    new AspectList().add(Aspect.ELDRITCH, 4).add(Aspect.MIND, 8).add(Aspect.MECHANISM, 2)
                            .add(Aspect.MAGIC, 2).add(Aspect.TRAP, 2).add(Aspect.CLOTH, 2),
                    -4, 3, 1, new ItemStack(PGItems.wandCap, 1, ItemWandCap.Types.illusion.ordinal()))
                    .setIntegrationTag("[TTKami]")
                    .setConcealed()
                    .setParents("CAP_sun")
                    .registerResearchItem();
            ThaumcraftApi.addWarpToResearch(CAP_ILLUSION.key, 4);
            ROD_ILLUSION = new PGResearchItem("ROD_illusion", CATEGORY_AM2PG,
                    new AspectList().add(Aspect.ORDER, 3).add(Aspect.TRAP, 1).add(Aspect.ENTROPY, 3)
                            .add(Aspect.WATER, 1).add(Aspect.DEATH, 1).add(Aspect.AIR, 1).add(Aspect.GREED, 6)
                            .add(Aspect.FIRE, 2).add(Aspect.EARTH, 4),
                    4, 3, 1, new ItemStack(PGItems.wandRod, 1, ItemWandRod.Types.illusion.ordinal()))
                    .setIntegrationTag("[TTKami]")
                    .setConcealed()
                    .setParents("ROD_silverMoon")
                    .registerResearchItem();
            ThaumcraftApi.addWarpToResearch(ROD_ILLUSION.key, 4);
        }
    }

    /**
     * Uses CAP_SUN, ROD_SILVERMOON, FOCUSSPELL, WARPAMULET and ASPECTRING without null checks, so
     * calling this before initResearch throws NullPointerException. Each RecipesThaumcraft field
     * read here is shown as a recipe page.
     */
    public static void initPages() {
        CAP_SUN.setPages(new ResearchPage[]{
                new ResearchPage("am2pg.research_page.CAP_sun.1"),
                new ResearchPage(RecipesThaumcraft.CAP_SUN),
        });
        // Pages appear in array order: the description, then the recipe, then a second text page.
        ROD_SILVERMOON.setPages(new ResearchPage[]{
                new ResearchPage("am2pg.research_page.ROD_silverMoon.1"),
                new ResearchPage(RecipesThaumcraft.ROD_SILVERMOON),
                new ResearchPage("am2pg.research_page.ROD_silverMoon.2"),
        });
        FOCUSSPELL.setPages(new ResearchPage[]{
                new ResearchPage("am2pg.research_page.FOCUSSPELL.1"),
                new ResearchPage(RecipesThaumcraft.FOCUSSPELL),
        });
        WARPAMULET.setPages(new ResearchPage[]{
                new ResearchPage("am2pg.research_page.WARPAMULET.1"),
                new ResearchPage(RecipesThaumcraft.WARPAMULET),
        });
        ASPECTRING.setPages(new ResearchPage[]{
                new ResearchPage("am2pg.research_page.ASPECTRING.1"),
                new ResearchPage("am2pg.research_page.ASPECTRING.2"),
                new ResearchPage(RecipesThaumcraft.ASPECTRING),
        });
        // The three optional entries exist only if initResearch ran with their mod flag set, and
        // these null checks mirror those conditions.
        if (CAP_ILLUSION != null) {
            CAP_ILLUSION.setPages(new ResearchPage[]{
                    new ResearchPage("am2pg.research_page.CAP_illusion.1"),
                    new ResearchPage(RecipesThaumcraft.CAP_ILLUSION),
            });
        }
        if (ROD_ILLUSION != null) {
            ROD_ILLUSION.setPages(new ResearchPage[]{
                    new ResearchPage("am2pg.research_page.ROD_illusion.1"),
                    new ResearchPage(RecipesThaumcraft.ROD_ILLUSION),
            });
        }
        if (ROD_WITCHMOON != null) {
            ROD_WITCHMOON.setPages(new ResearchPage[]{
                    new ResearchPage("am2pg.research_page.ROD_witchMoon.1"),
                    new ResearchPage(RecipesThaumcraft.ROD_WITCHMOON),
            });
        }
    }
}
