/*
 * Runs inside the launched game through LaunchedRunner and checks what start-up registered:
 * workbench, furnace and fuel recipes, Essence Refiner recipes, ore dictionary names, chest loot
 * and villager trades. It also checks the conversion, obelisk fuel, potion and player lookups of
 * the handler classes. These registries are global to that game, so the tests read what start-up
 * left there. The chest loot test also flips PGCompat.botaniaLoaded and reruns PGChestLoot.init,
 * then restores the flag.
 */
package obdadex.am2playground.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import am2.ObeliskFuelHelper;
import fox.spiteful.avaritia.items.LudicrousItems;
import am2.api.power.PowerTypes;
import am2.blocks.BlocksCommonProxy;
import am2.blocks.RecipesEssenceRefiner;
import am2.entities.EntityMageVillager;
import am2.items.ItemsCommonProxy;
import am2.AMCore;
import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.common.registry.VillagerRegistry;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.item.crafting.FurnaceRecipes;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.potion.Potion;
import net.minecraft.util.WeightedRandomChestContent;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.village.MerchantRecipeList;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.ChestGenHooks;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.oredict.OreDictionary;
import obdadex.am2playground.LaunchedRunner;
import obdadex.am2playground.compat.Host;
import obdadex.am2playground.compat.PGCompat;
import obdadex.am2playground.compat.bloodmagic.PGBloodMagicCompat;
import obdadex.am2playground.items.ItemGrimoire;
import obdadex.am2playground.items.ItemGrimoire.EnumGrimoireCorners;
import obdadex.am2playground.items.ItemNugget;
import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.utils.handlers.PGArcaneEffects;
import obdadex.am2playground.utils.handlers.PGChestLoot;
import obdadex.am2playground.utils.handlers.PGEtheriumConvertor;
import obdadex.am2playground.utils.handlers.PGFellas;
import obdadex.am2playground.utils.handlers.PGLiquidConvertor;
import obdadex.am2playground.utils.handlers.PGObeliskFuel;
import obdadex.am2playground.utils.handlers.PGPower;
import obdadex.am2playground.utils.handlers.PGRiddle;
import obdadex.am2playground.utils.helpers.PGPlayerAuraHelper;
import obdadex.am2playground.utils.random.WeightedRandomRiddleBook;

import org.junit.Test;
import org.junit.runner.RunWith;

import thaumcraft.common.config.ConfigItems;

/** The start-time tables and recipe sets the common proxy fills in init and postInit. */
@RunWith(LaunchedRunner.class)
public class HandlersTest {
    /**
     * Built once when the class loads. Its item and metadata are the expected values in the
     * crafting, ore dictionary, loot and trade checks.
     */
    private static final ItemStack SUNSTONE = PGItems.resource(ItemResource.Types.sunstoneAlloy);

    @Test
    public void workbenchTurnsNineSunstoneNuggetsIntoAnIngot() {
        ItemStack n = PGItems.nugget(ItemNugget.Types.sunstoneAlloy);
        // All nine grid slots hold the same nugget, and the result must carry the item and
        // metadata taken from SUNSTONE.
        ItemStack out = CraftingManager.func_77594_a().func_82787_a(Host.grid(n, n, n, n, n, n, n, n, n), Host.world());
        assertTrue(Host.same(out, SUNSTONE.func_77973_b(), SUNSTONE.func_77960_j()));
    }

    @Test
    public void furnaceSmeltsStoneAndVoidParadoxAndBurnsVinteumCrystal() {
        // Stone must give rune metadata 1 and void paradox deficit crystal metadata 0. The fuel
        // value of 200 is in ticks, the time of one standard smelt.
        assertTrue(Host.same(FurnaceRecipes.func_77602_a().func_151395_a(new ItemStack(Blocks.field_150348_b)), ItemsCommonProxy.rune, 1));
        assertTrue(Host.same(FurnaceRecipes.func_77602_a().func_151395_a(PGItems.resource(ItemResource.Types.voidParadox)), ItemsCommonProxy.deficitCrystal, 0));
        assertEquals(200, GameRegistry.getFuelValue(new ItemStack(PGBloodMagicCompat.vinteumCrystal)));
    }

    @Test
    public void refinerMakesSunstoneAndMoonlightHide() {
        ItemStack[] sun = RecipesEssenceRefiner.essenceRefinement().recipeFor(SUNSTONE);
        assertTrue(Host.same(sun[0], ItemsCommonProxy.itemOre, 6) && Host.same(sun[2], Items.field_151043_k, 0));
        assertTrue(Host.same(RecipesEssenceRefiner.essenceRefinement().recipeFor(PGItems.resource(ItemResource.Types.moonlightHide))[2], Items.field_151116_aA, 0));
    }

    @Test
    public void oreDictionaryNamesTheModsAndTheHostsItems() {
        // With strict set to true, Forge's itemMatches also requires equal metadata, so the first
        // stack named ingotSunstone must be exactly the sunstone alloy resource.
        assertTrue(OreDictionary.itemMatches(OreDictionary.getOres("ingotSunstone").get(0), SUNSTONE, true));
        // Asserting the length first makes an essence with no names fail here, rather than throw
        // on the [0] index below.
        assertTrue(OreDictionary.getOreIDs(new ItemStack(ItemsCommonProxy.essence, 1, 3)).length > 0);
        assertEquals(OreDictionary.getOreID("essenceFire"), OreDictionary.getOreIDs(new ItemStack(ItemsCommonProxy.essence, 1, 3))[0]);
        ItemGrimoire g = (ItemGrimoire) PGItems.grimoire;
        // The gold grid puts the grimoire first and the cosmic grid puts it second, so the corner
        // recipes are exercised with the grimoire in either position.
        ItemStack gold = CraftingManager.func_77594_a().func_82787_a(Host.grid(new ItemStack(PGItems.grimoire), new ItemStack(Items.field_151043_k)), Host.world());
        ItemStack cosmic = CraftingManager.func_77594_a().func_82787_a(Host.grid(new ItemStack(LudicrousItems.resource, 1, 6), new ItemStack(PGItems.grimoire)), Host.world());
        assertTrue(g.getCorners(gold) == EnumGrimoireCorners.GOLD && g.getCorners(cosmic) == EnumGrimoireCorners.COSMIC);
    }

    @Test
    public void chestLootHoldsRiddleBooksAndSunstone() {
        boolean riddle = false, smith = false;
        for (WeightedRandomChestContent c : ChestGenHooks.getInfo("strongholdLibrary").getItems(new Random()))
            riddle |= c instanceof WeightedRandomRiddleBook && c.field_76292_a == 100;
        for (WeightedRandomChestContent c : ChestGenHooks.getInfo("villageBlacksmith").getItems(new Random()))
            smith |= Host.same(c.field_76297_b, SUNSTONE.func_77973_b(), SUNSTONE.func_77960_j()) && c.field_76295_d == 3 && c.field_76296_e == 8 && c.field_76292_a == 5;
        assertTrue(riddle && smith);
        // Reruns the loot setup with Botania reported absent, then restores the flag. The jungle
        // pyramid must still hold exactly one flowering orb, so the second init neither adds
        // another entry nor removes the one already there.
        PGCompat.botaniaLoaded = false;
        PGChestLoot.init();
        PGCompat.botaniaLoaded = true;
        int flowering = 0;
        for (WeightedRandomChestContent c : ChestGenHooks.getInfo("pyramidJungleChest").getItems(new Random()))
            flowering += ItemStack.func_77989_b(c.field_76297_b, PGItems.whiteOrbFloweringNature) ? 1 : 0;
        assertEquals(1, flowering);
    }

    @Test
    public void strongholdLibraryFillPutsASeededRiddleBookBesideTheModsLoot() {
        // A placed inventory tile stands for the chest: the host's chest is not stood in.
        WorldServer w = Host.world();
        // Places the block at 0, 60, 0 and uses its tile entity as the inventory the loot is
        // written into.
        w.func_147449_b(0, 60, 0, Blocks.field_150382_bo);
        IInventory chest = (IInventory) w.func_147438_o(0, 60, 0);
        Random rand = new Random(3);
        ItemStack book = null;
        boolean title = false;
        // Fills the same inventory up to 40 times from one Random seeded with 3, and stops once a
        // book and an arcane title have both been seen. The inventory is not emptied between
        // fills, and book keeps the last matching stack found.
        for (int n = 0; n < 40 && (book == null || !title); n++) {
            WeightedRandomChestContent.func_76293_a(rand, ChestGenHooks.getItems("strongholdLibrary", rand), chest, 1);
            for (int i = 0; i < chest.func_70302_i_(); i++) {
                ItemStack s = chest.func_70301_a(i);
                book = s != null && s.func_77973_b() == Items.field_151164_bB ? s : book;
                title |= s != null && s.func_77973_b() == PGItems.arcaneTitle;
            }
        }
        Set<NBTTagList> seeded = new HashSet<NBTTagList>();
        // Collects the pages of riddle books generated from seeds 0 to 63 with 4242L. The
        // stronghold book's pages must equal one of them, so its text comes from
        // generateRiddleBook with 4242L and a seed in that range.
        for (int i = 0; i < 64; i++)
            seeded.add(PGRiddle.generateRiddleBook(new Random(i), 4242L).func_77978_p().func_150295_c("pages", 8));
        assertTrue(title && seeded.contains(book.func_77978_p().func_150295_c("pages", 8)));
    }

    @Test
    public void villagerTradesSplitMagesFromOtherVillagers() {
        WorldServer w = Host.world();
        // Both lists get the same profession ID and an identically seeded Random, so only the
        // villager class differs between the mage trades and the other trades.
        int prof = AMCore.config.getVillagerProfessionID();
        MerchantRecipeList mage = new MerchantRecipeList(), other = new MerchantRecipeList();
        VillagerRegistry.manageVillagerTrades(mage, new EntityMageVillager(w), prof, new Random(1));
        VillagerRegistry.manageVillagerTrades(other, new EntityVillager(w), prof, new Random(1));
        assertTrue(Host.same(mage.get(0).func_77397_d(), ItemsCommonProxy.rune, 17));
        boolean sun = false;
        for (MerchantRecipe r : other)
            sun |= Host.same(r.func_77397_d(), SUNSTONE.func_77973_b(), SUNSTONE.func_77960_j()) && r.func_77397_d().field_77994_a == 16;
        assertTrue(sun);
    }

    @Test
    public void etheriumConvertsThroughBaseAndSpecialRates() {
        // Each input is 10 units. LIGHT to DARK gives 6.4, a factor of 0.64. NONE to COSMIC gives
        // 0.1, a factor of 0.01. COSMIC to NEUTRAL gives exactly 0, with no tolerance. ASCENDED to
        // NEUTRAL or NONE gives 1000, a factor of 100.
        assertEquals(6.4f, PGEtheriumConvertor.convert(PowerTypes.LIGHT, 10, PowerTypes.DARK), 1e-4f);
        assertEquals(0.1f, PGEtheriumConvertor.convert(PowerTypes.NONE, 10, PGPower.COSMIC), 1e-4f);
        assertEquals(0f, PGEtheriumConvertor.convert(PGPower.COSMIC, 10, PowerTypes.NEUTRAL), 0f);
        assertEquals(1000f, PGEtheriumConvertor.convert(PGPower.ASCENDED, 10, PowerTypes.NEUTRAL), 1e-3f);
        assertEquals(1000f, PGEtheriumConvertor.convert(PGPower.ASCENDED, 10, PowerTypes.NONE), 1e-3f);
    }

    @Test
    public void arcaneEffectsDrawNothingSixTimesInTen() {
        // The fixed seed makes the 10000 draws repeat exactly. The expected 6000 nulls is the
        // six-in-ten share, and the tolerance of 200 is two percent of the draws.
        Random rand = new Random(7);
        int none = 0;
        for (int i = 0; i < 10000; i++) {
            Potion p = PGArcaneEffects.getRandomPotion(rand);
            if (p == null)
                none++;
        }
        assertEquals(6000, none, 200);
    }

    @Test
    public void obeliskFuelsBurnInTheExtractorAndTheObelisk() {
        // AMOres metadata 5 must burn for 1800 both through PGObeliskFuel.extract and through
        // AM2's ObeliskFuelHelper, so the two tables agree. Wisp essence metadata 3 burns for 50,
        // and an item with no entry gives null.
        ItemStack vinteumBlock = new ItemStack(BlocksCommonProxy.AMOres, 1, 5);
        assertEquals(1800, PGObeliskFuel.extract(vinteumBlock).burnTime);
        assertEquals(1800, ObeliskFuelHelper.instance.getFuelBurnTime(vinteumBlock));
        assertEquals(50, PGObeliskFuel.extract(new ItemStack(ConfigItems.itemWispEssence, 1, 3)).burnTime);
        assertNull(PGObeliskFuel.extract(new ItemStack(Items.field_151043_k)));
    }

    @Test
    public void liquidConversionTakesWaterOnly() {
        // A delta of 0 demands exact floats. 1000 of water gives 0.1, while a newly constructed
        // Fluid named milk, never registered with FluidRegistry, gives 0.
        assertEquals(0.1f, PGLiquidConvertor.convert(new FluidStack(FluidRegistry.WATER, 1000)), 0f);
        assertEquals(0f, PGLiquidConvertor.convert(new FluidStack(new Fluid("milk"), 1000)), 0f);
    }

    @Test
    public void namedPlayersGetTheirGroupAndAura() {
        WorldServer w = Host.world();
        // isFella is called once with a player and once with a bare name. The aura check and
        // getAAL receive the same name in different case, expert_x and Expert_X.
        assertTrue(PGFellas.isFella(Host.player(w, "ARCHMAGE_a"), PGFellas.ArchMage));
        assertTrue(PGFellas.isFella("clown_b", PGFellas.Clown));
        assertTrue(PGPlayerAuraHelper.isInAALs(Host.player(w, "expert_x")));
        assertTrue(!PGPlayerAuraHelper.isInAALs(Host.player(w, "clown_a")));
        assertEquals(4, AMCore.proxy.playerTracker.getAAL(Host.player(w, "Expert_X")));
    }
}
