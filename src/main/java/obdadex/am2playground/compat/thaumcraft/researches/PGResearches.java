/*
 * Registers the AM2PG Thaumcraft research category and the research entries in it. init first
 * registers the category, then creates each research through PGResearchFactory with two consumers:
 * one sets builder values (icon, aspects, position, difficulty, warp, tags), and a late one sets
 * pages, parents and display flags. The late consumers run only when postInit calls lateInit, so
 * init must come before postInit. Their reads of other researches' keys and of RecipesThaumcraft
 * fields happen at that point. Some researches are created only when PGCompat reports the related
 * mod as loaded, and postInit also appends pages to an existing research.
 */
package obdadex.am2playground.compat.thaumcraft.researches;

import obdadex.am2playground.blocks.PGBlocks;
import obdadex.am2playground.compat.PGCompat;
import obdadex.am2playground.compat.thaumcraft.PGThaumcraftCompat;
import obdadex.am2playground.compat.thaumcraft.recipes.RecipesThaumcraft;
import obdadex.am2playground.compat.thaumcraft.wands.PGBracelet;
import obdadex.am2playground.crafts.RecipesWorkbench;
import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.items.wands.ItemWandCap;
import obdadex.am2playground.items.wands.ItemWandRod;
import obdadex.am2playground.spell.PGSpells;
import obdadex.am2playground.utils.handlers.PGPower;

import am2.items.ItemsCommonProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import org.apache.commons.lang3.ArrayUtils;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.research.ResearchCategories;
import thaumcraft.api.research.ResearchItem;
import thaumcraft.api.research.ResearchPage;

public class PGResearches {
    /**
     * Maps a research key to a shifted spell part ID. PGResearchFactory writes an entry when a
     * research is built with a skill-tree icon, so the map fills during init.
     */
    public static final Map<String, Integer> researchToSkill = new HashMap<>();
    // Categories
    public static final String CATEGORY_AM2PG = "AM2PG";
    /**
     * Assigned in init. The mod-gated fields stay null unless their PGCompat flag is true.
     */
    public static ResearchItem LORE, SUNSTONEALLOY, MOONLIGHTHIDE, ASCENDED_ETHERIUM, WARPAMULET, ASPECTRING,
            ROD_silverMoon, ROD_witchMoon, ROD_illusion,
            CAP_sun, CAP_illusion,
            BRACELET_sun, BRACELET_illusion,
            FOCUSSPELL, DISTORTEDKNOWLEDGE,
            ELDRITCHMIND,
            OUTERDAMAGE, FLUXDISEASE, INSIGHT;
    /**
     * Research keys collected by putResearchInClueless. getCluelessResearches returns this same
     * list, so callers see later additions and can change it.
     */
    private static final List<String> STRICT_RECEARCH_CLUELESS = new ArrayList<>();

    static void putResearchInClueless(ResearchItem research) {
        // Stores only the key. Adding a research twice lists its key twice.
        STRICT_RECEARCH_CLUELESS.add(research.key);
    }

    public static List<String> getCluelessResearches() {
        return STRICT_RECEARCH_CLUELESS;
    }

    public static void init() {
        // Categories
        ResearchCategories.registerCategory(CATEGORY_AM2PG,
                new ResourceLocation("am2pg", "textures/misc/r_icon.png"),
                new ResourceLocation("am2pg", "textures/guis/thaumcraft/researchback.png"));
        // Passes the category name as the key. This makes LORE the auto-unlocked round root that
        // other entries name as parent through CATEGORY_AM2PG.
        LORE = PGResearchFactory.create(CATEGORY_AM2PG, CATEGORY_AM2PG,
                required -> required.icon(new ItemStack(ItemsCommonProxy.arcaneCompendium))
                        .aspects(list -> list.add(Aspect.MIND, 1).add(Aspect.MAGIC, 1)),
                late -> late.setPages(new ResearchPage("am2pg.research_page.AM2PG.1"),
                        new ResearchPage("am2pg.research_page.AM2PG.2"))
                        .setSpecial().setRound().setAutoUnlock());
        // Without Forbidden Magic the last aspect is FIRE, which this list already holds at amount
        // 0.
        SUNSTONEALLOY = PGResearchFactory.create("SUNSTONEALLOY", CATEGORY_AM2PG,
                required -> required.icon(PGItems.resource(ItemResource.Types.sunstoneAlloy))
                        .aspects(list -> list.add(Aspect.FIRE, 0).add(Aspect.MAGIC, 0)
                                .add(Aspect.METAL, 0).add(Aspect.TOOL, 0)
                                .add(PGCompat.forbiddenLoaded ? Aspect.getAspect("infernus") : Aspect.FIRE, 0)
                        ).pos(-2, 1),
                late -> late.setPages(new ResearchPage("am2pg.research_page.SUNSTONEALLOY.1"))
                        .setParents(CATEGORY_AM2PG).setLost().setRound().setSecondary()
                        .setItemTriggers(PGItems.resource(ItemResource.Types.sunstoneAlloy))
        );
        MOONLIGHTHIDE = PGResearchFactory.create("MOONLIGHTHIDE", CATEGORY_AM2PG,
                required -> required.icon(PGItems.resource(ItemResource.Types.moonlightHide))
                        .aspects(list -> list.add(Aspect.ELDRITCH, 0).add(Aspect.MAGIC, 0)
                                .add(Aspect.METAL, 0).add(Aspect.TOOL, 0).add(Aspect.EXCHANGE, 0)).pos(2, 1),
                late -> late.setPages(new ResearchPage("am2pg.research_page.MOONLIGHTHIDE.1"))
                        .setParents(CATEGORY_AM2PG).setHidden().setLost().setRound().setSecondary()
                        .setItemTriggers(PGItems.resource(ItemResource.Types.moonlightHide))
        );
        // The icon is an AM2 essence stack whose metadata is 12 plus the ASCENDED power ID.
        ASCENDED_ETHERIUM = PGResearchFactory.create("ASCENDED_ETHERIUM", CATEGORY_AM2PG,
                required -> required.icon(new ItemStack(ItemsCommonProxy.essence,
                                1, 12 + PGPower.ASCENDED.ID()))
                        .aspects(list -> list.add(Aspect.ELDRITCH, 0).add(Aspect.MIND, 0)
                                .add(Aspect.ENERGY, 0).add(Aspect.MAGIC, 0)
                                .add(PGCompat.avaritiaLoaded ? Aspect.getAspect("terminus") : Aspect.ELDRITCH, 0)
                        ).pos(4, 0),
                late -> late
                        .setPages(
                                new ResearchPage("am2pg.research_page.ASCENDED_ETHERIUM.1"),
                                new ResearchPage(RecipesThaumcraft.ASCENDED_ETHERIUM_BOOK))
                        .setParents(CATEGORY_AM2PG).setHidden().setLost().setRound().setSecondary()
                        .setItemTriggers(new ItemStack(PGBlocks.voidCatcher))
        );

        // Difficulty 0 replaces the default of 1. Warp 4 is registered with Thaumcraft during
        // init, before this entry's late consumer runs.
        WARPAMULET = PGResearchFactory.create("WARPAMULET", CATEGORY_AM2PG,
                required -> required.icon(new ItemStack(PGItems.warpAmulet))
                        .aspects(list -> list.add(Aspect.MIND, 6).add(Aspect.ELDRITCH, 4)
                                .add(Aspect.SOUL, 2).add(Aspect.AURA, 2).add(Aspect.TOOL, 2)
                                .add(Aspect.MAGIC, 2).add(Aspect.HEAL, 2)).pos(-4, 0)
                        .difficulty(0).warp(4),
                late -> late.setPages(new ResearchPage("am2pg.research_page.WARPAMULET.1"),
                        new ResearchPage(RecipesThaumcraft.WARPAMULET))
                        .setParents(SUNSTONEALLOY.key).setConcealed()
        );
        // Sets PRIMPEARL as a hidden parent and LORE, through the category key, as the visible
        // one.
        ASPECTRING = PGResearchFactory.create("ASPECTRING", CATEGORY_AM2PG,
                required -> required.icon(new ItemStack(PGItems.aspectRing))
                        .aspects(list -> list.add(Aspect.AIR, 3).add(Aspect.EARTH, 3)
                                .add(Aspect.FIRE, 3).add(Aspect.WATER, 3).add(Aspect.ORDER, 3)
                                .add(Aspect.ENTROPY, 3).add(Aspect.AURA, 1).add(Aspect.ARMOR, 1)
                        ).pos(0, -3).difficulty(2),
                late -> late.setPages(new ResearchPage("am2pg.research_page.ASPECTRING.1"),
                        new ResearchPage("am2pg.research_page.ASPECTRING.2"),
                        new ResearchPage(RecipesThaumcraft.ASPECTRING))
                        .setParentsHidden("PRIMPEARL").setParents(CATEGORY_AM2PG).setConcealed()
        );
        // Built outside the builder because its contents depend on Forbidden Magic. With it,
        // infernus 2 is added; without it, FIRE 2 and MAGIC 2 are added again to the aspects
        // already in the list.
        AspectList sun = new AspectList().add(Aspect.FIRE, 2).add(Aspect.MAGIC, 2)
                .add(Aspect.TOOL, 4);
        if (PGCompat.forbiddenLoaded) sun.add(Aspect.getAspect("infernus"), 2);
        else sun.add(Aspect.FIRE, 2).add(Aspect.MAGIC, 2);
        // aspects(sun) keeps this very list object as the builder's aspect list.
        CAP_sun = PGResearchFactory.create("CAP_sun", CATEGORY_AM2PG,
                required -> required.icon(PGThaumcraftCompat.wandPart(ItemWandCap.Caps.sun))
                        .aspects(sun).pos(-3, 3),
                late -> late
                        .setPages(
                                new ResearchPage("am2pg.research_page.CAP_sun.1"),
                                new ResearchPage(RecipesThaumcraft.CAP_SUN))
                        .setParents(SUNSTONEALLOY.key).setConcealed().setSecondary()
        );
        // Has a hidden parent, ROD_silverwood, and a visible parent, MOONLIGHTHIDE.
        // MOONLIGHTHIDE's key is read when the late consumer runs.
        ROD_silverMoon = PGResearchFactory.create("ROD_silverMoon", CATEGORY_AM2PG,
                required -> required.icon(PGThaumcraftCompat.wandPart(ItemWandRod.Rods.silverMoon))
                        .aspects(l -> l.add(Aspect.ELDRITCH, 4).add(Aspect.MAGIC, 4).add(Aspect.TOOL, 4)).pos(3, 3),
                late -> late
                        .setPages(
                                new ResearchPage("am2pg.research_page.ROD_silverMoon.1"),
                                new ResearchPage(RecipesThaumcraft.ROD_SILVERMOON),
                                new ResearchPage("am2pg.research_page.ROD_silverMoon.2"))
                        .setParentsHidden("ROD_silverwood")
                        .setParents(MOONLIGHTHIDE.key).setConcealed().setSecondary()
        );

        // The third page comes from RecipesWorkbench rather than RecipesThaumcraft. The hidden
        // parent is WARDEDARCANA.
        FOCUSSPELL = PGResearchFactory.create("FOCUSSPELL", CATEGORY_AM2PG,
                required -> required.icon(new ItemStack(PGThaumcraftCompat.focusSpell))
                        .aspects(list -> list
                                .add(Aspect.WATER, 1).add(Aspect.ORDER, 1).add(Aspect.ENTROPY, 1)
                                .add(Aspect.TRAP, 1).add(Aspect.HUNGER, 1)
                                .add(Aspect.AIR, 1).add(Aspect.EARTH, 1).add(Aspect.FIRE, 1)
                        ).pos(-3, -3).warp(1),
                late -> late
                        .setPages(new ResearchPage("am2pg.research_page.FOCUSSPELL.1"),
                                new ResearchPage(RecipesThaumcraft.FOCUSSPELL),
                                new ResearchPage(RecipesWorkbench.ADDSPELL))
                        .setParentsHidden("WARDEDARCANA")
                        .setParents(CATEGORY_AM2PG)
        );

        // Has two visible parents, WARPAMULET and FOCUSSPELL, plus the hidden parent
        // FOCALMANIPULATION. Both researches are assigned above, and their keys are read only in
        // postInit.
        DISTORTEDKNOWLEDGE = PGResearchFactory.create("DISTORTEDKNOWLEDGE", CATEGORY_AM2PG,
                required -> required.icon(PGThaumcraftCompat.DKIcon)
                        .aspects(list -> list.add(Aspect.MIND, 8).add(Aspect.FIRE, 8)
                                .add(Aspect.SENSES, 4).add(Aspect.ORDER, 4).add(Aspect.ENTROPY, 4)).pos(-4, -3)
                        .warp(2),
                late -> late.setPages(new ResearchPage("am2pg.research_page.DISTORTEDKNOWLEDGE.1"))
                        .setParentsHidden("FOCALMANIPULATION").setParents(WARPAMULET.key, FOCUSSPELL.key).setConcealed().setSecondary()
        );


        // Only with Forbidden Magic. The entry goes into the FORBIDDEN category instead of AM2PG,
        // its tag becomes "AM2PG][FM", and its parent is ROD_witchwood.
        if (PGCompat.forbiddenLoaded)
            ROD_witchMoon = PGResearchFactory.create("ROD_witchMoon", "FORBIDDEN",
                    required -> required.tags("FM").icon(PGThaumcraftCompat.wandPart(ItemWandRod.Rods.witchMoon))
                            .aspects(l -> l.add(Aspect.FIRE, 1).add(Aspect.GREED, 1)
                                    .add(Aspect.ORDER, 1).add(Aspect.ELDRITCH, 1)
                                    .add(Aspect.AURA, 1).add(Aspect.TRAP, 1).add(Aspect.TOOL, 1)
                                    .add(Aspect.ENTROPY, 1).add(Aspect.CLOTH, 1).add(Aspect.MAGIC, 1)
                                    .add(Aspect.UNDEAD, 1)
                            ).pos(-4, 1).difficulty(3).warp(1),
                    late -> late.setPages(new ResearchPage("am2pg.research_page.ROD_witchMoon.1"),
                            new ResearchPage(RecipesThaumcraft.ROD_WITCHMOON))
                            .setParents("ROD_witchwood").setConcealed()
            );
        // Both illusion entries exist only with the TTKami flag. Their late consumers read
        // CAP_sun.key and ROD_silverMoon.key, and both of those are always assigned above.
        if (PGCompat.ttkamiLoaded) {
            CAP_illusion = PGResearchFactory.create("CAP_illusion", CATEGORY_AM2PG,
                    required -> required.tags("TTKami").icon(PGThaumcraftCompat.wandPart(ItemWandCap.Caps.illusion))
                            .aspects(l -> l.add(Aspect.MIND, 8).add(Aspect.ELDRITCH, 4)
                                    .add(Aspect.MECHANISM, 2).add(Aspect.MAGIC, 2)
                                    .add(Aspect.TRAP, 2).add(Aspect.CLOTH, 2)).pos(-4, 3).warp(4),
                    late -> late
                            .setPages(new ResearchPage("am2pg.research_page.CAP_illusion.1"),
                                    new ResearchPage(RecipesThaumcraft.CAP_ILLUSION))
                            .setParents(CAP_sun.key).setConcealed()
            );
            ROD_illusion = PGResearchFactory.create("ROD_illusion", CATEGORY_AM2PG,
                    required -> required.tags("TTKami").icon(PGThaumcraftCompat.wandPart(ItemWandRod.Rods.illusion))
                            .aspects(l -> l.add(Aspect.GREED, 6).add(Aspect.EARTH, 4).add(Aspect.ENTROPY, 3)
                                    .add(Aspect.ORDER, 3).add(Aspect.FIRE, 2).add(Aspect.TRAP, 1)
                                    .add(Aspect.WATER, 1).add(Aspect.DEATH, 1).add(Aspect.AIR, 1)
                            ).pos(4, 3).warp(4),
                    late -> late
                            .setPages(new ResearchPage("am2pg.research_page.ROD_illusion.1"),
                                    new ResearchPage(RecipesThaumcraft.ROD_ILLUSION))
                            .setParents(ROD_silverMoon.key).setConcealed()
            );
        }
        if (PGCompat.tbLoaded) {
            // Parents on CAP_sun and on TB.Bracelet.Gold. The tag becomes "AM2PG][TB".
            BRACELET_sun = PGResearchFactory.create("BRACELET_sun", CATEGORY_AM2PG,
                    required -> required.tags("TB").icon(PGBracelet.bracelet(PGBracelet.BRACELET_SUN))
                            .aspects(l -> l.add(Aspect.FIRE, 4).add(Aspect.TOOL, 8).add(Aspect.MAGIC, 2)).pos(-3, 4),
                    late -> late
                            .setPages(new ResearchPage("am2pg.research_page.BRACELET_sun.1"),
                                    new ResearchPage(RecipesThaumcraft.BRACELET_SUN))
                            .setParents(CAP_sun.key, "TB.Bracelet.Gold").setConcealed()
                            .setSecondary()
            );
        }

        // Needs both flags because its late consumer reads CAP_illusion, ROD_illusion and
        // BRACELET_sun, which are assigned only under the TTKami and TB guards above. With either
        // flag false, one of those fields would still be null. The tag becomes
        // "AM2PG][TTKami][TB".
        if (PGCompat.tbLoaded && PGCompat.ttkamiLoaded) {
            BRACELET_illusion = PGResearchFactory.create("BRACELET_illusion", CATEGORY_AM2PG,
                    required -> required.tags("TTKami", "TB").icon(PGBracelet.bracelet(PGBracelet.BRACELET_ILLUSION))
                            .aspects(l -> l.add(Aspect.ORDER, 666).add(Aspect.DEATH, 67)).pos(-4, 4).warp(4),
                    late -> late
                            .setPages(new ResearchPage("am2pg.research_page.BRACELET_illusion.1"),
                                    new ResearchPage(RecipesThaumcraft.BRACELET_ILLUSION))
                            .setParents(CAP_illusion.key, ROD_illusion.key, BRACELET_sun.key, "TB.Bracelet.Primal")
                            .setConcealed().setSecondary()
            );
        }

        /* Spells */
        FLUXDISEASE = PGResearchFactory.create("FLUXDISEASE", CATEGORY_AM2PG,
                required -> required.icon(PGSpells.fluxDisease)
                        .aspects(l -> l.add(Aspect.MAGIC, 4).add(Aspect.MIND, 4)
                                .add(Aspect.TAINT, 2).add(Aspect.POISON, 1).add(Aspect.WATER, 1)).pos(1, 2)
                        .warp(1),
                late -> late.setPages(new ResearchPage("am2pg.research_page.FLUXDISEASE.1"))
                        .setParents(CATEGORY_AM2PG).setRound().setLost().setAspectTriggers(Aspect.TAINT)
        );
        // Like FLUXDISEASE just above, it is a lost round child of LORE. It carries an aspect
        // trigger, here ELDRITCH, and is worth warp 3.
        OUTERDAMAGE = PGResearchFactory.create("OUTERDAMAGE", CATEGORY_AM2PG,
                required -> required.icon(PGSpells.outerDamage)
                        .aspects(l -> l.add(Aspect.MAGIC, 4).add(Aspect.MIND, 4)
                                .add(Aspect.ELDRITCH, 2).add(Aspect.WEAPON, 1).add(Aspect.VOID, 1)).pos(-1, 2)
                        .warp(3),
                late -> late.setPages(new ResearchPage("am2pg.research_page.OUTERDAMAGE.1"))
                        .setParents(CATEGORY_AM2PG).setRound().setLost().setAspectTriggers(Aspect.ELDRITCH)
        );
        // Child of OUTERDAMAGE. Its OUTERDAMAGE.key read is safe because every late consumer runs
        // in postInit, after init has assigned all fields.
        ELDRITCHMIND = PGResearchFactory.create("ELDRITCHMIND", CATEGORY_AM2PG,
                required -> required.icon(PGSpells.eldritchMind)
                        .aspects(list -> list.add(Aspect.ELDRITCH, 8).add(Aspect.MIND, 8)
                                .add(Aspect.MAGIC, 4).add(Aspect.CRAFT, 4)).pos(-1, 3).warp(4),
                late -> late.setPages(new ResearchPage("am2pg.research_page.ELDRITCHMIND.1"))
                        .setParents(OUTERDAMAGE.key).setConcealed().setSecondary()
        );

        // Besides ELDRITCHMIND, it lists BATHSALTS and ETHEREALBLOOM as visible parents.
        INSIGHT = PGResearchFactory.create("INSIGHT", CATEGORY_AM2PG,
                required -> required.icon(PGSpells.insight)
                        .aspects(list -> list.add(Aspect.AURA, 8).add(Aspect.HEAL, 4)
                                .add(Aspect.MIND, 4).add(Aspect.ELDRITCH, 2)
                        ).pos(0, 5).warp(2),
                late -> late.setPages(new ResearchPage("am2pg.research_page.INSIGHT.1"))
                        .setParents(ELDRITCHMIND.key, "BATHSALTS", "ETHEREALBLOOM").setConcealed()
        );
    }

    /**
     * Runs every late consumer queued during init, so it must follow init. A second call would run
     * no late consumers but would append the two INFUSIONENCHANTMENT pages again.
     */
    public static void postInit() {
        PGResearchFactory.lateInit();
        // INFUSIONENCHANTMENT must already be registered when postInit runs.
        addPagesToResearch("INFUSIONENCHANTMENT", new ResearchPage(RecipesThaumcraft.MAGIC_RESIST),
                new ResearchPage(RecipesThaumcraft.SOULBOUND));

    }

    private static void addPagesToResearch(String researchKey, ResearchPage... pages) {
        // The looked-up research is used without a null check, so the key must belong to a
        // research that is already registered.
        ResearchItem INFUSIONENCHANTMENT = ResearchCategories.getResearch(researchKey);
        // Sets a new array with the given pages after the existing ones. For example, 3 existing
        // pages plus these 2 gives 5, with the new pages last.
        INFUSIONENCHANTMENT.setPages(
                ArrayUtils.addAll(INFUSIONENCHANTMENT.getPages(), pages));
    }
}
