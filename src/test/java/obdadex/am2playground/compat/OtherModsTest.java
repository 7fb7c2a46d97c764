/*
 * Tests that the mod's hooks into other mods' registries and event handlers take effect, running
 * under LaunchedRunner. Each test either scans a global list (wand recipes and caps, altar
 * recipes, crafting recipes, Tinkers modifiers) for one entry with the expected fields, or builds
 * a world and player through Host, posts a Forge event or calls a mod API, and asserts the
 * resulting state. Host.world() returns a new WorldServer on every call, so tests that build a
 * world do not share it. Registry contents are global, though, so these tests depend on the mods
 * having finished their own registration first.
 */
package obdadex.am2playground.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import WayofTime.alchemicalWizardry.api.altarRecipeRegistry.AltarRecipe;
import WayofTime.alchemicalWizardry.api.altarRecipeRegistry.AltarRecipeRegistry;
import am2.api.spell.component.interfaces.ISpellComponent;
import am2.buffs.BuffList;
import am2.items.ItemsCommonProxy;
import am2.spell.SkillManager;
import com.emoniph.witchery.infusion.infusions.symbols.EffectRegistry;
import com.emoniph.witchery.infusion.infusions.symbols.SymbolEffect;
import com.gildedgames.the_aether.items.ItemsAether;
import com.gildedgames.the_aether.player.PlayerAether;
import com.gtnewhorizons.tcwands.api.GTTier;
import com.gtnewhorizons.tcwands.api.TCWandAPI;
import com.gtnewhorizons.tcwands.api.WandRecipeCreator;
import com.gtnewhorizons.tcwands.api.wrappers.CapWrapper;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.CraftingManager;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.Potion;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fluids.FluidContainerRegistry;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import obdadex.am2playground.LaunchedRunner;
import obdadex.am2playground.blocks.PGBlocks;
import obdadex.am2playground.compat.bloodmagic.PGBloodMagicCompat;
import obdadex.am2playground.compat.tinkersconstruct.PGTiCCompat;
import obdadex.am2playground.compat.witchery.PGWitcheryID;
import obdadex.am2playground.event.events.AM2SpellAppliedBlockEvent;
import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.spell.PGSpells;
import obdadex.am2playground.utils.handlers.PGConfig;
import obdadex.am2playground.utils.helpers.PGLearnHelper;

import org.junit.Test;
import org.junit.runner.RunWith;

import jds.bibliocraft.Config;
import tconstruct.TConstruct;
import tconstruct.library.TConstructRegistry;
import tconstruct.library.crafting.Smeltery;
import tconstruct.library.event.ToolCraftEvent;
import tconstruct.library.tools.ToolCore;
import tconstruct.library.tools.ToolMaterial;
import tconstruct.smeltery.TinkerSmeltery;
import tconstruct.tools.TinkerTools;
import vazkii.botania.common.block.BlockSpecialFlower;
import vazkii.botania.common.block.tile.TileAltar;

/** GTNH wands, Deathly Hallows, Botania, Aether, Tinkers, Blood Magic, BiblioCraft and Balkon's cannon. */
@RunWith(LaunchedRunner.class)
public class OtherModsTest {

    @Test
    public void gtnhWandRegistryAddsRodsAndCapsWhenCalledBack() {
        // Runs the registration so the two list scans below have entries to find. Each flag is
        // OR-accumulated, so one matching entry anywhere in a list is enough.
        TCWandAPI.registerAll();
        boolean silver = false, illusion = false;
        for (WandRecipeCreator c : TCWandAPI.wandRecipes) {
            // All three conditions must hold for the same entry. A silverMoon rod registered at
            // another tier or with another cost does not set the flag.
            silver |= c.rod.equals("silverMoon") && c.tier == GTTier.IV && c.wandCost == 125;
            illusion |= c.rod.equals("illusion") && c.tier == GTTier.UV;
        }
        boolean sun = false;
        for (CapWrapper cap : TCWandAPI.caps)
            sun |= cap.name.equals("sun") && cap.cost == 5;
        assertTrue(silver && illusion && sun);
    }

    @Test
    public void portusSymbolAnchorsTheCasterAndItsCancelStrokesKeepHim() {
        // The cancel pattern holds the same four stroke pairs in a different order. The assertions
        // below require both patterns to resolve to the same effect, with the cancel pattern
        // reporting level -1000.
        byte[] strokes = { 2, 2, 1, 1, 3, 3, 0, 0 }, cancel = { 2, 2, 0, 0, 3, 3, 1, 1 };
        SymbolEffect portus = EffectRegistry.instance().getEffect(strokes);
        assertEquals(PGWitcheryID.SYMBOL_PORTUS, portus.getEffectID());
        assertEquals(56, PGWitcheryID.SYMBOL_PORTUS);
        assertSame(portus, EffectRegistry.instance().getEffect(cancel));
        assertEquals(-1000, EffectRegistry.instance().getLevel(cancel));
        WorldServer w = Host.world();
        EntityPlayerMP p = Host.player(w, "porter");
        // The player stands at x = 10 when the anchor is laid, so 10 is the position the final
        // assertion expects him to return to.
        p.func_70107_b(10, 64, 10);
        portus.perform(w, p, EffectRegistry.instance().getLevel(strokes));
        // One update tick is run before the buff is checked, so the check sees the temporal anchor
        // with a duration above zero.
        p.func_70071_h_();
        assertTrue(p.func_70644_a(BuffList.temporalAnchor) && p.func_70660_b(BuffList.temporalAnchor).func_76459_b() > 0);
        // After moving to x = 20, performing at level -1000 must not pull him back straight away.
        // The next assertion requires x to still be 20.
        p.func_70107_b(20, 64, 20);
        portus.perform(w, p, -1000);
        assertEquals(20, p.field_70165_t, 1e-6);
        // Only after this long run of update ticks is x required to be 10 again. The anchor laid
        // earlier was therefore still in place after the -1000 call.
        for (int i = 0; i < 864000; i++)
            p.func_70071_h_();
        assertEquals(10, p.field_70165_t, 1e-6);
    }

    @Test
    public void botaniaFlowersTeachFertilizeAndCreateWaterFillsTheApothecary() {
        WorldServer w = Host.world();
        EntityPlayerMP p = Host.player(w, "botanist");
        // A Botania special flower is placed at (1, 64, 1), which is the block the Touch + Grow
        // spell on the next line is applied to.
        w.func_147465_d(1, 64, 1, new BlockSpecialFlower(), 0, 3);
        am2.spell.SpellHelper.instance.applyStageToGround(Host.spell("Touch", "Grow"), p, w, 1, 64, 1, 1, 1.5, 64.5, 1.5, 0, false);
        assertTrue(PGLearnHelper.isSkillKnown(p, PGSpells.fertilize));
        // One altar is left empty and the other is switched to lava, so the same CreateWater event
        // can be checked for both outcomes.
        TileAltar dry = new TileAltar(), lava = new TileAltar();
        w.func_147455_a(2, 64, 2, dry);
        w.func_147455_a(3, 64, 3, lava);
        lava.setLava(true);
        ISpellComponent water = (ISpellComponent) SkillManager.instance.getSkill("CreateWater");
        // This Pre event is kept in a variable so its canceled flag can be read after posting. The
        // lava altar's event is posted inline, and only its side effects are checked.
        AM2SpellAppliedBlockEvent.Pre fill = new AM2SpellAppliedBlockEvent.Pre(water, Host.spell("Touch", "CreateWater"), p, w, 2, 64, 2, 1, 2, 64, 2);
        MinecraftForge.EVENT_BUS.post(fill);
        MinecraftForge.EVENT_BUS.post(new AM2SpellAppliedBlockEvent.Pre(water, Host.spell("Touch", "CreateWater"), p, w, 3, 64, 3, 1, 3, 64, 3));
        // On the empty altar, the event must be canceled and the altar filled. On the lava altar,
        // the lava must be gone and an obsidian item entity must be in the world.
        assertTrue(fill.isCanceled() && dry.hasWater());
        assertFalse(lava.hasLava());
        boolean obsidian = false;
        // Every loaded entity is scanned. Only an EntityItem whose stack's item is the obsidian
        // block item sets the flag.
        for (Object o : w.field_72996_f)
            obsidian |= o instanceof EntityItem && ((EntityItem) o).func_92059_d().func_77973_b() == net.minecraft.item.Item.func_150898_a(Blocks.field_150343_Z);
        assertTrue(obsidian);
    }

    @Test
    public void aetherTicksAccessoriesAndTakesSkyrootBuckets() {
        WorldServer w = Host.world();
        EntityPlayerMP p = Host.player(w, "aetherian");
        // The cloak goes into accessory slot 1. A single living-update event is then the only
        // trigger for the potion effect asserted after it.
        PlayerAether.get(p).getAccessoryInventory().func_70299_a(1, new ItemStack(PGItems.moonlightCloak));
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(p));
        assertTrue(p.func_70644_a(Potion.field_76441_p));
        // Filling with 1000 units of water is expected to turn a skyroot bucket of meta 0 into one
        // of meta 1.
        ItemStack filled = FluidContainerRegistry.fillFluidContainer(new FluidStack(FluidRegistry.WATER, 1000), new ItemStack(ItemsAether.skyroot_bucket, 1, 0));
        assertTrue(Host.same(filled, ItemsAether.skyroot_bucket, 1));
    }

    @Test
    public void tinkersMeltsCastsAndTemperSunstoneAlloy() {
        // Smelting the first piece of the sunstone alloy armour set must yield 720 units of the
        // mod's molten sunstone alloy.
        FluidStack molten = Smeltery.getSmelteryResult(new ItemStack(PGItems.sunstoneAlloyArmorSet[0]));
        assertTrue(molten.getFluid() == PGTiCCompat.sunstoneAlloyMolten && molten.amount == 720);
        // Pouring 1332 units of molten gold onto itemOre meta 6 at the casting table must produce
        // the sunstone alloy resource item.
        ItemStack cast = TConstruct.tableCasting.getCastingRecipe(new FluidStack(TinkerSmeltery.moltenGoldFluid, 1332), new ItemStack(ItemsCommonProxy.itemOre, 1, 6)).output;
        assertTrue(cast.func_77969_a(PGItems.resource(ItemResource.Types.sunstoneAlloy)));
        assertSame(PGTiCCompat.sunstoneAlloy, TConstructRegistry.getMaterial(PGConfig.sunstoneAlloyID));
        // For the wood pattern at index 2, the part mapping for the sunstone alloy material ID
        // must give the item at patternOutputs[1].
        assertSame(TinkerTools.patternOutputs[1], TConstructRegistry.getPartMapping(TinkerTools.woodPattern, 2, PGConfig.sunstoneAlloyID).func_77973_b());
        NBTTagCompound tool = new NBTTagCompound();
        // An empty InfiTool compound is added first because the assertion reads the Lava flag from
        // inside it after the craft event.
        tool.func_74782_a("InfiTool", new NBTTagCompound());
        MinecraftForge.EVENT_BUS.post(new ToolCraftEvent.NormalTool(new ToolCore(), tool, new ToolMaterial[] { PGTiCCompat.sunstoneAlloy }));
        assertTrue(tool.func_74775_l("InfiTool").func_74767_n("Lava"));
        boolean pure = false;
        // The global modifier list is scanned by key. Any modifier with the key "AM2PG_Pure"
        // passes.
        for (tconstruct.library.modifier.ItemModifier m : tconstruct.library.crafting.ModifyBuilder.itemModifiers)
            pure |= "AM2PG_Pure".equals(m.key);
        assertTrue(pure);
    }

    @Test
    public void trueSightGogglesGiveTrueSightWhileActive() {
        WorldServer w = Host.world();
        EntityPlayerMP p = Host.player(w, "goggled");
        ItemStack goggles = new ItemStack(new tconstruct.armor.items.TravelGear(tconstruct.library.armor.ArmorPart.Head));
        goggles.func_77982_d(new NBTTagCompound());
        goggles.func_77978_p().func_74782_a("TinkerArmor", new NBTTagCompound());
        // The goggles carry True Sight in their TinkerArmor tag. The first update shows that the
        // tag alone does not give the buff.
        goggles.func_77978_p().func_74775_l("TinkerArmor").func_74757_a("True Sight", true);
        p.func_70062_b(4, goggles);
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(p));
        assertFalse(p.func_70644_a(BuffList.trueSight));
        // The buff appears only after the player's activeGoggles stat is switched on and another
        // update event is posted.
        tconstruct.armor.player.TPlayerStats.get(p).activeGoggles = true;
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(p));
        assertTrue(p.func_70644_a(BuffList.trueSight));
    }

    @Test
    public void bloodMagicGetsRunesFromRuneStoneAndTheBoundSpellbookAltarRecipe() {
        ItemStack e = new ItemStack(ItemsCommonProxy.essence, 1, 8), c = new ItemStack(PGBlocks.runeStone);
        // Host.grid fills slots in order, so the row essence / rune stone / essence lies across
        // the top of the 3x3 grid.
        ItemStack rune = CraftingManager.func_77594_a().func_82787_a(Host.grid(e, c, e), Host.world());
        assertTrue(Host.same(rune, net.minecraft.item.Item.func_150898_a(PGBloodMagicCompat.bloodRune), 0));
        boolean book = false;
        for (AltarRecipe r : AltarRecipeRegistry.altarRecipes)
            book |= r.result.func_77973_b() == PGItems.boundSpellbook && r.requiredItem.func_77973_b() == ItemsCommonProxy.spellBook && r.minTier == 2;
        assertTrue(book);
    }

    @Test
    public void orbRecipeTakesAHigherTierOrb() {
        ItemStack e = new ItemStack(ItemsCommonProxy.essence, 1, 3), m = new ItemStack(ItemsCommonProxy.manaMartini);
        // Nine stacks fill the whole grid row by row, with the reinforced slate at the centre and
        // the magician blood orb at the bottom middle.
        ItemStack sigil = CraftingManager.func_77594_a().func_82787_a(Host.grid(e, new ItemStack(Items.field_151170_bI), e, m,
                new ItemStack(WayofTime.alchemicalWizardry.ModItems.reinforcedSlate), m, e, new ItemStack(WayofTime.alchemicalWizardry.ModItems.magicianBloodOrb), e), Host.world());
        assertTrue(Host.same(sigil, PGItems.burnoutSigil, 0));
    }

    @Test
    public void bibliocraftShelvesTheGrimoireOnce() {
        assertTrue(Config.testBookValidity(new ItemStack(PGItems.grimoire)));
        // The default passed is true, so this false result requires the loaded configuration to
        // hold false for BookcaseGrimoire.
        assertFalse(PGConfig.config.get("Fixes_Reworks_Tweaks", "BookcaseGrimoire", true).getBoolean(true));
    }

    @Test
    public void balkonsCannonIsRegisteredWithItsRecipe() {
        // The item is looked up by the mod id "am2pg" and the registry name "magicCannon".
        assertNotNull(cpw.mods.fml.common.registry.GameRegistry.findItem("am2pg", "magicCannon"));
        boolean recipe = false;
        for (Object r : CraftingManager.func_77594_a().func_77592_b())
            recipe |= ((net.minecraft.item.crafting.IRecipe) r).func_77571_b() != null && ((net.minecraft.item.crafting.IRecipe) r).func_77571_b().func_77973_b() == PGItems.balconyMagicCannon;
        assertTrue(recipe);
    }
}
