/*
 * Tests the Thaumcraft integration under LaunchedRunner: research entries, arcane and infusion
 * recipes, aspect tags, wand rods and caps, the spell focus, Thaumic Bases bracelets, pech trades
 * and the two-way research/skill sync. Most tests read Thaumcraft's global registries and the
 * RecipesThaumcraft constants. Tests that need a player build a fresh world and player through
 * Host, set AM2 mana and magic level through ExtendedProperties, then drive the shared
 * casting-wand item WAND and assert vis, mana or health. Several wand tests depend on the order of
 * calls: rod and cap are set, and the vis filled, before the wand is used.
 */
package obdadex.am2playground.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import am2.api.power.PowerTypes;
import am2.api.spell.enums.Affinity;
import am2.blocks.BlocksCommonProxy;
import am2.enchantments.AMEnchantments;
import am2.items.ItemsCommonProxy;
import am2.playerextensions.ExtendedProperties;
import am2.playerextensions.SkillData;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import obdadex.am2playground.compat.thaumcraft.PGAspects;
import obdadex.am2playground.utils.handlers.PGPower;
import obdadex.am2playground.compat.thaumcraft.PGThaumcraftCompat;
import obdadex.am2playground.compat.thaumcraft.recipes.RecipesThaumcraft;
import obdadex.am2playground.compat.thaumcraft.researches.PGResearches;
import obdadex.am2playground.compat.thaumcraft.wands.PGBracelet;
import obdadex.am2playground.items.ItemNugget;
import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.items.wands.foci.ItemFocusSpell;
import obdadex.am2playground.LaunchedRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import tb.common.item.ItemCastingBracelet;
import tb.init.TBItems;
import thaumcraft.api.ThaumcraftApi;
import thaumcraft.api.ThaumcraftApiHelper;
import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.crafting.InfusionEnchantmentRecipe;
import thaumcraft.api.crafting.InfusionRecipe;
import thaumcraft.api.research.ResearchCategories;
import thaumcraft.api.research.ResearchItem;
import thaumcraft.api.research.ResearchPage;
import thaumcraft.api.wands.FocusUpgradeType;
import thaumcraft.api.wands.WandCap;
import thaumcraft.api.wands.WandRod;
import thaumcraft.common.config.ConfigItems;
import thaumcraft.common.entities.monster.EntityPech;
import thaumcraft.common.items.wands.ItemWandCasting;

/** The Thaumcraft module: research tab, recipes, aspects, wand parts, focus, bracelets, pech trades and research sync. */
@RunWith(LaunchedRunner.class)
public class ThaumcraftTest {
    /**
     * The casting-wand item, cast once at class load and shared by every test. Rod, cap, vis and
     * focus all live on the per-test ItemStack, not on this item.
     */
    private static final ItemWandCasting WAND = (ItemWandCasting) ConfigItems.itemWandCasting;

    @Test
    public void researchTabHoldsTheLoreAndItsEntries() {
        assertNotNull(ResearchCategories.getResearchList("AM2PG"));
        ResearchItem lore = ResearchCategories.getResearch("AM2PG");
        // The lore entry must unlock itself and have exactly two pages.
        assertTrue(lore.isAutoUnlock() && lore.getPages().length == 2);
        ResearchItem sun = ResearchCategories.getResearch("SUNSTONEALLOY");
        // The sunstone alloy entry must be hidden, and the first of its item triggers must be the
        // sunstone alloy resource.
        assertTrue(sun.isLost() && sun.getItemTriggers()[0].func_77969_a(PGItems.resource(ItemResource.Types.sunstoneAlloy)));
        ResearchItem focus = ResearchCategories.getResearch("FOCUSSPELL");
        // Page index 1 of FOCUSSPELL, its second page, must hold the spell-focus recipe object
        // itself, not a copy.
        assertSame(RecipesThaumcraft.FOCUSSPELL, focus.getPages()[1].recipe);
        assertEquals("AM2PG", focus.parents[0]);
        // The witchMoon rod's research is filed in the FORBIDDEN category, not in the mod's own
        // tab.
        assertTrue(ResearchCategories.getResearchList("FORBIDDEN").research.containsKey("ROD_witchMoon"));
        assertEquals(4, ThaumcraftApi.getWarp("WARPAMULET"));
        ResearchPage[] ench = ResearchCategories.getResearch("INFUSIONENCHANTMENT").getPages();
        // The soulbound recipe must have been added as the last page of Thaumcraft's
        // INFUSIONENCHANTMENT entry.
        assertSame(RecipesThaumcraft.SOULBOUND, ench[ench.length - 1].recipe);
    }

    @Test
    public void infusionRecipesMakeTheFocusAndTheEnchantments() {
        InfusionRecipe focus = null;
        InfusionEnchantmentRecipe soulbound = null;
        for (Object r : ThaumcraftApi.getCraftingRecipes()) {
            // recipeOutput is checked to be an ItemStack before the cast, because other recipe
            // types in this list can carry other kinds of output. If no entry matches, focus stays
            // null and the assertions below fail with an exception.
            if (r instanceof InfusionRecipe && ((InfusionRecipe) r).recipeOutput instanceof ItemStack
                    && ((ItemStack) ((InfusionRecipe) r).recipeOutput).func_77973_b() == PGThaumcraftCompat.focusSpell)
                focus = (InfusionRecipe) r;
            // The enchantment is matched by identity against AMEnchantments.soulbound.
            if (r instanceof InfusionEnchantmentRecipe && ((InfusionEnchantmentRecipe) r).enchantment == AMEnchantments.soulbound)
                soulbound = (InfusionEnchantmentRecipe) r;
        }
        assertEquals("FOCUSSPELL", focus.research);
        assertEquals(7, focus.instability);
        assertEquals(64, focus.aspects.getAmount(Aspect.MAGIC));
        // The central item of the focus infusion must be the AM ore block at meta 7.
        assertTrue(Host.same(focus.recipeInput, net.minecraft.item.Item.func_150898_a(BlocksCommonProxy.AMOres), 7));
        assertEquals(6, focus.components.length);
        assertEquals("INFUSIONENCHANTMENT", soulbound.research);
        assertEquals("WARPAMULET", RecipesThaumcraft.WARPAMULET.research);
        assertEquals(12, RecipesThaumcraft.ASPECTRING.components.length);
    }

    @Test
    public void arcaneRecipesMakeTheSunCapAndTheSilverMoonRod() {
        ItemStack n = PGItems.nugget(ItemNugget.Types.sunstoneAlloy), v = new ItemStack(ItemsCommonProxy.itemOre, 1, 3);
        WorldServer w = Host.world();
        EntityPlayerMP p = Host.player(w, "arcane");
        // The six stacks fill slots 0 to 5, meaning the top row is n n n and the middle row is n v
        // n, leaving the bottom row empty.
        assertTrue(RecipesThaumcraft.CAP_SUN.matches(Host.grid(n, n, n, n, v, n), w, p));
        assertTrue(Host.same(RecipesThaumcraft.CAP_SUN.getCraftingResult(null), PGItems.wandCap, 0));
        assertEquals("CAP_sun", RecipesThaumcraft.CAP_SUN.getResearch());
        ItemStack silverwood = new ItemStack(ConfigItems.itemWandRod, 1, 2), hide = PGItems.resource(ItemResource.Types.moonlightHide);
        // Hide goes in slot 0, slot 1 is left empty and the silverwood rod (meta 2) goes in slot
        // 2, all in the top row.
        assertTrue(RecipesThaumcraft.ROD_SILVERMOON.matches(Host.grid(hide, null, silverwood), w, p));
        assertEquals("ROD_witchMoon", RecipesThaumcraft.ROD_WITCHMOON.getResearch());
    }

    @Test
    public void arcaneWorkbenchWritesARiddleBookFromTheWorldsSeed() {
        WorldServer w = Host.world();
        thaumcraft.common.tiles.TileArcaneWorkbench bench = new thaumcraft.common.tiles.TileArcaneWorkbench();
        w.func_147455_a(0, 64, 0, bench);
        // Slot 0 holds the AM2 evil book and slot 1 holds Thaumcraft's resource item at meta 9.
        // The recipe check below reads these slots from the bench.
        bench.func_70299_a(0, new ItemStack(ItemsCommonProxy.evilBook));
        bench.func_70299_a(1, new ItemStack(ConfigItems.itemResource, 1, 9));
        assertTrue(RecipesThaumcraft.ASCENDED_ETHERIUM_BOOK.matches(bench, w, Host.player(w, "reader")));
        ItemStack book = RecipesThaumcraft.ASCENDED_ETHERIUM_BOOK.getCraftingResult(bench);
        // Tag type 8 is the NBT string type, so this counts the string pages of the written book.
        // The result must have exactly 5.
        assertEquals(5, book.func_77978_p().func_150295_c("pages", 8).func_74745_c());
        assertTrue(ResearchCategories.getResearch("ASCENDED_ETHERIUM").isLost());
    }

    @Test
    public void aspectsTagItemsAndMapAffinitiesToPrimals() {
        AspectList sun = ThaumcraftApiHelper.getObjectAspects(PGItems.resource(ItemResource.Types.sunstoneAlloy));
        // Sunstone alloy must carry 4 metal and 4 of the aspect named "infernus".
        assertEquals(4, sun.getAmount(Aspect.METAL));
        assertEquals(4, sun.getAmount(Aspect.getAspect("infernus")));
        assertEquals(4, ThaumcraftApiHelper.getObjectAspects(PGItems.etheriumCrystal(PGPower.ASCENDED)).getAmount(Aspect.getAspect("terminus")));
        assertEquals(4, ThaumcraftApiHelper.getObjectAspects(PGItems.etheriumCrystal(PowerTypes.LIGHT)).getAmount(Aspect.ORDER));
        AspectList arcane = PGAspects.getAffinityAspects(Affinity.ARCANE);
        // ARCANE must map to at least one aspect, and every aspect it maps to must be primal.
        assertTrue(arcane.size() > 0);
        for (Aspect a : arcane.getAspects())
            assertTrue(a.isPrimal());
        assertEquals(10, PGAspects.getAffinityAspects(Affinity.FIRE).getAmount(Aspect.FIRE));
    }

    @Test
    public void wandPartsRegisterAndTheRodRefillsVisFromMana() {
        WandRod rod = WandRod.rods.get("silverMoon");
        WandCap cap = WandCap.caps.get("sun");
        // The silverMoon rod must hold 175 vis and the sun cap must apply a base cost modifier of
        // 0.9.
        assertEquals(175, rod.getCapacity());
        assertEquals(0.9f, cap.getBaseCostModifier(), 1e-6f);
        assertTrue(WandRod.rods.get("illusion").isGlowing());
        WorldServer w = Host.world();
        EntityPlayerMP p = Host.player(w, "wizard");
        ExtendedProperties props = ExtendedProperties.For(p);
        props.setMagicLevel(50);
        props.setCurrentMana(1000);
        ItemStack wand = new ItemStack(WAND);
        WAND.setRod(wand, rod);
        WAND.setCap(wand, cap);
        // Tick 40 is set on the player before the inventory tick, because the refill is driven
        // from the wand's per-tick update and this tick count is what that update sees.
        p.field_70173_aa = 40;
        WAND.func_77663_a(wand, w, p, 0, true);
        assertEquals(100, WAND.getVis(wand, Aspect.FIRE));
        // Starting from 1000 mana, the refill costs 75 for each of six aspects: 1000 - 6 * 75 =
        // 550. Fire vis reads 100 after it.
        assertEquals(1000 - 6 * 75, props.getCurrentMana(), 1e-3f);
        // A second update at tick 41 must leave fire vis at 100. Mana is not checked again.
        p.field_70173_aa = 41;
        WAND.func_77663_a(wand, w, p, 0, true);
        assertEquals(100, WAND.getVis(wand, Aspect.FIRE));
    }

    @Test
    public void braceletsJoinThaumicBasesTables() {
        ItemStack sun = PGBracelet.bracelet(PGBracelet.BRACELET_SUN);
        ItemCastingBracelet item = (ItemCastingBracelet) TBItems.castingBracelet;
        // BRACELET_SUN indexes the bracelet's names table, and that entry must read "sun".
        assertEquals("sun", ItemCastingBracelet.names[PGBracelet.BRACELET_SUN]);
        assertSame(PGThaumcraftCompat.wandCapSun, item.getCap(sun));
        assertSame(PGThaumcraftCompat.wandRodIllusion, item.getRod(PGBracelet.bracelet(PGBracelet.BRACELET_ILLUSION)));
        assertEquals("BRACELET_sun", RecipesThaumcraft.BRACELET_SUN.getResearch());
    }

    @Test
    public void magePechSellsTheModsGoods() {
        boolean focus = false, runes = false;
        // Trade tier 1 is the list checked. Each trade is a List with the price at index 0 and the
        // sold stack at index 1.
        for (List good : EntityPech.tradeInventory.get(1)) {
            ItemStack s = (ItemStack) good.get(1);
            focus |= s.func_77973_b() == PGThaumcraftCompat.focusSpell && (Integer) good.get(0) == 5;
            // Runes must be offered as meta 16 in a stack of 8. The spell focus must cost 5.
            runes |= Host.same(s, ItemsCommonProxy.rune, 16) && s.field_77994_a == 8;
        }
        assertTrue(focus && runes);
    }

    @Test
    public void focusCastsItsSpellFromTheWandsVis() {
        WorldServer w = Host.world();
        EntityPlayerMP p = Host.player(w, "caster");
        ExtendedProperties.For(p).setMagicLevel(50);
        ExtendedProperties.For(p).setCurrentMana(1000);
        // Health is set to 4 first, so the Self + Heal cast can be seen as health rising above 4.
        p.func_70606_j(4);
        ItemStack focus = new ItemStack(PGThaumcraftCompat.focusSpell);
        ItemFocusSpell.addSpell(focus, Host.spell("Self", "Heal"));
        ItemStack wand = new ItemStack(WAND);
        WAND.setRod(wand, PGThaumcraftCompat.wandRodSilverMoon);
        // The focus is written into the wand's tag under "focus". The getFocus call below then
        // finds it on this stack.
        wand.func_77978_p().func_74782_a("focus", focus.func_77955_b(new NBTTagCompound()));
        // Each primal aspect gets 100 vis. The sums before and after the cast are compared, so
        // spending from any aspect counts.
        for (Aspect a : Aspect.getPrimalAspects())
            WAND.addVis(wand, a, 100, true);
        int before = 0, after = 0;
        for (Aspect a : Aspect.getPrimalAspects())
            before += WAND.getVis(wand, a);
        // Ending the use of the focus is the call that casts the stored spell and draws vis from
        // the wand.
        WAND.getFocus(wand).onPlayerStoppedUsingFocus(wand, w, p, 0);
        for (Aspect a : Aspect.getPrimalAspects())
            after += WAND.getVis(wand, a);
        assertTrue(p.func_110143_aJ() > 4);
        assertTrue(after < before);
    }

    @Test
    public void workbenchPutsASpellIntoAnEmptyFocus() {
        ItemStack out = net.minecraft.item.crafting.CraftingManager.func_77594_a().func_82787_a(
                Host.grid(new ItemStack(PGThaumcraftCompat.focusSpell), Host.spell("Self", "Heal")), Host.world());
        assertTrue(out.func_77973_b() == PGThaumcraftCompat.focusSpell && ItemFocusSpell.hasSpell(out));
    }

    @Test
    public void creativeListHoldsFullyChargedWands() {
        List<ItemStack> list = new java.util.ArrayList<ItemStack>();
        // getSubItems fills the list. Only its last entry is checked: a wand with the illusion rod
        // whose water vis equals its maximum.
        PGItems.wandRod.func_150895_a(PGItems.wandRod, null, list);
        ItemStack wand = list.get(list.size() - 1);
        assertSame(WandRod.rods.get("illusion"), WAND.getRod(wand));
        assertEquals(WAND.getMaxVis(wand), WAND.getVis(wand, Aspect.WATER));
    }

    @Test
    public void researchAndSkillFollowEachOther() {
        WorldServer w = Host.world();
        EntityPlayerMP knows = Host.player(w, "knower"), reads = Host.player(w, "reader");
        // Each player starts with one half of a pair: "knower" has the skill mapped from
        // FLUXDISEASE, and "reader" has completed OUTERDAMAGE.
        int flux = PGResearches.researchToSkill.get("FLUXDISEASE");
        SkillData.For(knows).setComponentKnown(flux);
        thaumcraft.common.Thaumcraft.proxy.researchManager.completeResearch(reads, "OUTERDAMAGE");
        // After one living-update event each, the sync must run in both directions. The knower
        // gains the research, and the reader gains the skill mapped from OUTERDAMAGE.
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(knows));
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(reads));
        assertTrue(ThaumcraftApiHelper.isResearchComplete("knower", "FLUXDISEASE"));
        assertTrue(SkillData.For(reads).isComponentKnown(PGResearches.researchToSkill.get("OUTERDAMAGE")));
    }

    @Test
    public void focusNameShowsASpellNamedWithAPercentSign() {
        ItemStack focus = new ItemStack(PGThaumcraftCompat.focusSpell);
        // The spell is renamed "100% Fire". The focus name must show the percent sign as a literal
        // character after the opening parenthesis.
        ItemFocusSpell.addSpell(focus, Host.spell("Self", "Heal").func_151001_c("100% Fire"));
        assertTrue(focus.func_82833_r().contains("(100% Fire"));
    }

    @Test
    public void focusVisCostIsCutOnlyByFrugalUpgrades() {
        EntityPlayerMP p = Host.player(Host.world(), "frugal");
        ItemFocusSpell item = (ItemFocusSpell) PGThaumcraftCompat.focusSpell;
        ItemStack plain = new ItemStack(item), frugal = new ItemStack(item);
        ItemFocusSpell.addSpell(plain, Host.spell("Self", "Heal"));
        ItemFocusSpell.addSpell(frugal, Host.spell("Self", "Heal"));
        // Frugal level 1 is applied to one of two otherwise identical foci. Its water cost must
        // come out strictly lower than the plain one's.
        item.applyUpgrade(frugal, FocusUpgradeType.frugal, 1);
        assertTrue(item.getVisCost(plain, p).getAmount(Aspect.WATER) > item.getVisCost(frugal, p).getAmount(Aspect.WATER));
    }
}
