/*
 * Drives each machine tile directly in the stage world that LaunchedRunner started. A test places
 * a block, sets power through AM2's PowerNodeRegistry, calls the tile's update method a fixed
 * number of times, and then checks power, metadata, slots or the player's open container. Tiles go
 * at y 60, z 0 with x varying, and the world is shared, so each test places fresh blocks over
 * whatever an earlier test left there. Slot numbers are used directly: the tests put runes in 0 to
 * 2, foci in 3 to 5, and extractor fuel in 6.
 */
package obdadex.am2playground.blocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import obdadex.am2playground.LaunchedRunner;
import obdadex.am2playground.blocks.tileentities.TileEntityEtheriumBattery;
import obdadex.am2playground.blocks.tileentities.TileEntityEtheriumCondenser;
import obdadex.am2playground.blocks.tileentities.TileEntityEtheriumExtractor;
import obdadex.am2playground.blocks.tileentities.TileEntityEtheriumOscillator;
import obdadex.am2playground.blocks.tileentities.TileEntityEtheriumOvercharger;
import obdadex.am2playground.blocks.tileentities.TileEntityEtheriumSprinkler;
import obdadex.am2playground.blocks.tileentities.TileEntityUniversal;
import obdadex.am2playground.blocks.tileentities.TileEntityVoidCatcher;
import obdadex.am2playground.containers.ContainerSlotUniversal;
import obdadex.am2playground.containers.ContainerTankUniversal;
import obdadex.am2playground.containers.ContainerUniversal;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.items.Stage;
import obdadex.am2playground.utils.handlers.PGPower;
import obdadex.am2playground.utils.handlers.PGRiddle;
import obdadex.am2playground.utils.helpers.PGBatteryHelper;

import am2.api.power.PowerTypes;
import am2.blocks.BlocksCommonProxy;
import am2.blocks.liquid.BlockLiquidEssence;
import am2.buffs.BuffList;
import am2.items.ItemsCommonProxy;
import am2.power.PowerNodeRegistry;

import net.minecraft.block.Block;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntityEnderman;
import net.minecraft.init.Items;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.potion.Potion;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Each machine block: its screen, and its power made, converted, stored, moved or spent; foci in its slots change it. */
@RunWith(LaunchedRunner.class)
public class BlocksTest {
    /**
     * One world for the whole class, reached through the launch class loader; it is never cleared
     * between tests.
     */
    private final WorldServer world = Stage.world();

    /**
     * Sets the block with flag 3 and reads back the tile entity the world made for it. The
     * unchecked cast fails at the caller's assignment if the block makes a different tile type.
     */
    @SuppressWarnings("unchecked")
    private <T extends TileEntityUniversal> T place(Block block, int x, int meta) {
        world.func_147465_d(x, 60, 0, block, meta, 3);
        return (T) world.func_147438_o(x, 60, 0);
    }

    /**
     * Runs the update method directly, once per loop, without advancing world time, so the counts
     * below are update calls and not real ticks.
     */
    private static void tick(TileEntityUniversal tile, int ticks) {
        for (int i = 0; i < ticks; i++)
            tile.func_145845_h();
    }

    /**
     * Reads the stored power of one type from the world's node registry; the tile holds none
     * itself.
     */
    private float power(TileEntityUniversal tile, PowerTypes type) {
        return PowerNodeRegistry.For(world).getPower(tile, type);
    }

    @Test
    public void voidCatcherMakesLightByDayCosmicInTheEndAndBuffsThoseNearby() {
        TileEntityVoidCatcher catcher = place(PGBlocks.voidCatcher, 0, 0);
        // With no foci, 20 updates give 3 LIGHT. After the mana and charge foci go into slots 3
        // and 4, just 10 more updates bring it to 9, six more in half the time.
        tick(catcher, 20);
        assertEquals(3, power(catcher, PowerTypes.LIGHT), 0.01);
        catcher.func_70299_a(3, new ItemStack(ItemsCommonProxy.manaFocus));
        catcher.func_70299_a(4, new ItemStack(ItemsCommonProxy.chargeFocus));
        tick(catcher, 10);
        assertEquals(9, power(catcher, PowerTypes.LIGHT), 0.01);
        EntityPlayerMP p = Stage.mage(world, null);
        p.func_70107_b(1, 60, 0);
        // Power is set high enough to afford the buff, so the next 10 updates grant mana regen to
        // the player one block away.
        PowerNodeRegistry.For(world).setPower(catcher, PowerTypes.LIGHT, 600);
        tick(catcher, 10);
        assertTrue(p.func_70644_a(BuffList.manaRegen));

        // The same catcher in a world with dimension id 1 makes COSMIC, and its metadata becomes 1
        // after 20 updates.
        WorldServer end = new WorldServer(MinecraftServer.func_71276_C(), new WorldInfo(1L, "end"), 1);
        end.func_147449_b(0, 60, 0, PGBlocks.voidCatcher);
        TileEntityVoidCatcher far = (TileEntityVoidCatcher) end.func_147438_o(0, 60, 0);
        tick(far, 20);
        assertEquals(1, PowerNodeRegistry.For(end).getPower(far, PGPower.COSMIC), 0.01);
        assertEquals(1, end.func_72805_g(0, 60, 0));
    }

    @Test
    public void voidCatcherMakesAscendedPowerOnceItsFociAnswerTheWorldsRiddle() {
        TileEntityVoidCatcher catcher = place(PGBlocks.voidCatcher, 0, 0);
        Item[] foci = { ItemsCommonProxy.standardFocus, ItemsCommonProxy.greaterFocus, ItemsCommonProxy.manaFocus, ItemsCommonProxy.chargeFocus,
                ItemsCommonProxy.itemFocus, ItemsCommonProxy.mobFocus, ItemsCommonProxy.playerFocus, ItemsCommonProxy.creatureFocus };
        ItemStack[] answer = null;
        for (int i = 0; i < 512 && answer == null; i++) {
            // Tries all 512 ordered triples of the eight foci: bits 0 to 2 of i pick the first
            // slot, bits 3 to 5 the second and bits 6 to 8 the third, so i >> 6 stays below 8. The
            // foci are listed in the same order as the riddle's clues, so exactly one triple
            // matches the world seed.
            ItemStack[] guess = { new ItemStack(foci[i & 7]), new ItemStack(foci[i >> 3 & 7]), new ItemStack(foci[i >> 6]) };
            if (PGRiddle.checkPassword(guess, world.func_72905_C()))
                answer = guess;
        }
        // Slots 3 to 5 take the answer in order; it never stays null, because the search above
        // covers every triple.
        for (int i = 0; i < 3; i++)
            catcher.func_70299_a(3 + i, answer[i]);
        tick(catcher, 20);
        // Once the foci match, the catcher switches to metadata 2 and makes ASCENDED instead of
        // LIGHT.
        assertEquals(2, world.func_72805_g(0, 60, 0));
        assertTrue(power(catcher, PGPower.ASCENDED) > 0);
        assertEquals(0, power(catcher, PowerTypes.LIGHT), 0.01);
    }

    @Test
    public void brokenVoidCatcherFullOfCosmicPowerLetsEndermenOut() {
        EntityPlayerMP p = Stage.mage(world, null);
        int endermen = 0;
        for (int i = 0; i < 10; i++) {
            TileEntityVoidCatcher catcher = place(PGBlocks.voidCatcher, i, 0);
            // Each catcher is filled to capacity with COSMIC before a player breaks it. The test
            // asks for at least one enderman across all ten breaks, not one per catch.
            PowerNodeRegistry.For(world).setPower(catcher, PGPower.COSMIC, catcher.getCapacity());
            PGBlocks.voidCatcher.removedByPlayer(world, p, i, 60, 0);
        }
        for (Object e : world.field_72996_f)
            if (e instanceof EntityEnderman)
                endermen++;
        assertTrue(endermen > 0);
    }

    @Test
    public void sprinklerSpendsItsPowerOnTheEntitiesInItsColumn() {
        TileEntityEtheriumSprinkler sprinkler = place(PGBlocks.etheriumSprinkler, 0, 0);
        EntityPlayerMP near = Stage.mage(world, null);
        near.func_70107_b(3, 120, 0);
        EntityPlayerMP far = Stage.mage(world, null);
        far.func_70107_b(9, 60, 0);
        PowerNodeRegistry.For(world).setPower(sprinkler, PowerTypes.NEUTRAL, 250);
        PowerNodeRegistry.For(world).setPower(sprinkler, PowerTypes.DARK, 400);
        // 82 updates with 250 NEUTRAL and 400 DARK stored. The player three blocks over and sixty
        // up gets both effects, the player nine blocks away gets none, and NEUTRAL falls by only
        // 0.02.
        tick(sprinkler, 82);
        assertEquals(2, near.func_70660_b(BuffList.manaRegen).func_76458_c());
        assertEquals(3, near.func_70660_b(Potion.field_76429_m).func_76458_c());
        assertFalse(far.func_70644_a(BuffList.manaRegen));
        assertEquals(250 - 0.02, power(sprinkler, PowerTypes.NEUTRAL), 1e-3);
    }

    @Test
    public void oscillatorIsSetWithCrystalsAndConvertsWithLoss() {
        TileEntityEtheriumOscillator osc = place(PGBlocks.etheriumOscillator, 0, 0);
        EntityPlayerMP p = Stage.mage(world, PGItems.etheriumCrystal(PowerTypes.LIGHT));
        // Clicks with hit y 0.2 and then 0.8 read the held crystal's type, setting the input to
        // LIGHT and the output to DARK.
        PGBlocks.etheriumOscillator.func_149727_a(world, 0, 60, 0, p, 1, 0.5F, 0.2F, 0.5F);
        p.field_71071_by.func_70299_a(0, PGItems.etheriumCrystal(PowerTypes.DARK));
        PGBlocks.etheriumOscillator.func_149727_a(world, 0, 60, 0, p, 1, 0.5F, 0.8F, 0.5F);
        assertSame(PowerTypes.LIGHT, osc.getTypeIn());
        assertSame(PowerTypes.DARK, osc.getTypeOut());
        PowerNodeRegistry.For(world).setPower(osc, PowerTypes.LIGHT, 100);
        // Steps one update at a time until the first draw from LIGHT, for at most 20 updates, so
        // the test does not rely on the exact request interval.
        for (int i = 0; i < 20 && power(osc, PowerTypes.LIGHT) > 99; i++)
            tick(osc, 1);
        // Each conversion draws 25 from LIGHT, taking 100 to 75.
        assertEquals(75, power(osc, PowerTypes.LIGHT), 0.01);
        float out = power(osc, PowerTypes.DARK);
        assertTrue(out > 0);
        osc.func_70299_a(3, new ItemStack(ItemsCommonProxy.manaFocus));
        for (int i = 0; i < 20 && power(osc, PowerTypes.LIGHT) > 74; i++)
            tick(osc, 1);
        assertEquals(50, power(osc, PowerTypes.LIGHT), 0.01);
        // With the mana focus the draw stays 25, from 75 to 50, but the DARK gained on this step
        // is larger than the whole first output.
        assertTrue(power(osc, PowerTypes.DARK) - out > out);
    }

    @Test
    public void condenserTurnsWaterIntoLiquidEssenceWithLight() {
        TileEntityEtheriumCondenser condenser = place(PGBlocks.etheriumCondenser, 0, 0);
        assertEquals(1000, condenser.fill(ForgeDirection.UP, new FluidStack(FluidRegistry.WATER, 1000), true));
        PowerNodeRegistry.For(world).setPower(condenser, PowerTypes.LIGHT, 425);
        tick(condenser, 42);
        // At 0.1 essence per unit of water, 50 water from the 1000 becomes 5 essence, and all 425
        // LIGHT is spent over 42 updates.
        assertEquals(5, condenser.getOutputFluid().amount);
        assertEquals(950, condenser.getInputFluid().amount);
        assertEquals(0, power(condenser, PowerTypes.LIGHT), 0.01);
    }

    @Test
    public void condenserTakesWaterFromBucketsAndOpensItsTankScreen() {
        TileEntityEtheriumCondenser condenser = place(PGBlocks.etheriumCondenser, 0, 0);
        EntityPlayerMP p = Stage.mage(world, new ItemStack(Items.field_151131_as, 2));
        // Inventory slots 1 to 39 are filled with notes, so the item left after emptying a bucket
        // has no free slot and has to be dropped into the world.
        for (int i = 1; i < 40; i++)
            p.field_71071_by.func_70299_a(i, new ItemStack(PGItems.note));
        PGBlocks.etheriumCondenser.func_149727_a(world, 0, 60, 0, p, 1, 0.5F, 0.5F, 0.5F);
        assertEquals(1000, condenser.getInputFluid().amount);
        // One of the two held water buckets is used, filling the tank to 1000.
        assertEquals(1, p.func_70694_bm().field_77994_a);
        boolean dropped = false;
        for (Object e : world.field_72996_f)
            dropped |= e instanceof EntityItem && ((EntityItem) e).func_92059_d().func_77973_b() == Items.field_151133_ar;
        assertTrue(dropped);
        NBTTagCompound tag = new NBTTagCompound();
        condenser.func_145841_b(tag);
        // Writes 1000 liquid essence into the saved output tag and loads it back, which fills the
        // output tank without using any setter.
        tag.func_74775_l(TileEntityUniversal.FAMILY_TAG).func_74782_a(TileEntityEtheriumCondenser.FLUID_OUTPUT_TAG,
                new FluidStack(am2.blocks.liquid.BlockLiquidEssence.liquidEssenceFluid, 1000).writeToNBT(new NBTTagCompound()));
        condenser.func_145839_a(tag);
        p.func_70062_b(0, new ItemStack(com.gildedgames.the_aether.items.ItemsAether.skyroot_bucket));
        // Clicking with the Aether skyroot bucket leaves the 1000 units of output untouched.
        PGBlocks.etheriumCondenser.func_149727_a(world, 0, 60, 0, p, 1, 0.5F, 0.5F, 0.5F);
        assertEquals(1000, condenser.getOutputFluid().amount);
        p.field_71071_by.func_70299_a(0, null);
        // With an empty hand, the click opens the tank screen.
        PGBlocks.etheriumCondenser.func_149727_a(world, 0, 60, 0, p, 1, 0.5F, 0.5F, 0.5F);
        assertTrue(p.field_71070_bA instanceof ContainerTankUniversal);
        p.field_71071_by.func_70437_b(new ItemStack(Items.field_151133_ar));
        // Clicking slot 7 while holding the emptied bucket on the cursor gives back the AM2 bucket
        // item.
        p.field_71070_bA.func_75144_a(7, 0, 0, p);
        assertSame(ItemsCommonProxy.itemAMBucket, p.field_71071_by.func_70445_o().func_77973_b());
        place(PGBlocks.etheriumExtractor, 1, 0);
        // The extractor opens the slot container, not the tank one.
        PGBlocks.etheriumExtractor.func_149727_a(world, 1, 60, 0, p, 1, 0.5F, 0.5F, 0.5F);
        assertTrue(p.field_71070_bA instanceof ContainerSlotUniversal);
    }

    @Test
    public void extractorBurnsObeliskFuelIntoNeutralPower() {
        TileEntityEtheriumExtractor extractor = place(PGBlocks.etheriumExtractor, 0, 0);
        // Two vinteum blocks (AM2 ore block meta 5) go into fuel slot 6; within 3 updates one is
        // taken and burning starts.
        extractor.func_70299_a(6, new ItemStack(BlocksCommonProxy.AMOres, 2, 5));
        tick(extractor, 3);
        assertEquals(1, extractor.func_70301_a(6).field_77994_a);
        assertTrue(extractor.isBurning());
        assertTrue(power(extractor, PowerTypes.NEUTRAL) > 0);
        extractor.func_70299_a(6, new ItemStack(PGItems.note));
        assertNull(extractor.extract(extractor.func_70301_a(6)));
        // 200 is the figure for one vinteum dust, a ninth of the block's 1800.
        assertEquals(200, extractor.extract(new ItemStack(ItemsCommonProxy.itemOre, 1, 0)).burnTime);
    }

    @Test
    public void overchargerPushesItsPowerIntoTheNodeItFaces() {
        // Placed through the ItemBlock with the EAST side index, so the overcharger faces +x,
        // where the sprinkler goes next.
        ItemStack item = new ItemStack(PGBlocks.etheriumOvercharger);
        ((ItemBlock) item.func_77973_b()).placeBlockAt(item, Stage.mage(world, item), world, 0, 60, 0, ForgeDirection.EAST.ordinal(), 1F, 0.5F, 0.5F, 0);
        TileEntityEtheriumOvercharger charger = (TileEntityEtheriumOvercharger) world.func_147438_o(0, 60, 0);
        assertSame(ForgeDirection.EAST, charger.getDirection());
        TileEntityEtheriumSprinkler target = place(PGBlocks.etheriumSprinkler, 1, 0);
        PowerNodeRegistry.For(world).setPower(charger, PowerTypes.LIGHT, 10000);
        tick(charger, 21);
        float moved = power(target, PowerTypes.LIGHT);
        assertTrue(moved > 0);
        // The charger loses more LIGHT than the target gains, so some power is lost in the move.
        assertTrue(10000 - power(charger, PowerTypes.LIGHT) > moved);
        // Metadata set to the WEST ordinal makes it face x 4, where no tile stands, so it finds
        // nothing.
        TileEntityEtheriumOvercharger away = place(PGBlocks.etheriumOvercharger, 5, ForgeDirection.WEST.ordinal());
        assertNull(away.getLookingTile());
    }

    @Test
    public void batteryTakesAChargedManaBatteryAndFillsAnEmptyOneAndTakesItsColour() {
        TileEntityEtheriumBattery battery = place(PGBlocks.etheriumBattery, 0, 0);
        ItemStack full = new ItemStack(BlocksCommonProxy.manaBattery);
        // The held mana battery carries 300 DARK in its tag; clicking moves all of it into the
        // block.
        full.func_77982_d(PGBatteryHelper.setCharge(new NBTTagCompound(), PowerTypes.DARK, 300));
        EntityPlayerMP p = Stage.mage(world, full);
        PGBlocks.etheriumBattery.func_149727_a(world, 0, 60, 0, p, 1, 0.5F, 0.5F, 0.5F);
        assertEquals(300, power(battery, PowerTypes.DARK), 0.01);
        ItemStack returned = p.field_71071_by.func_70301_a(0);
        // The returned item may be gone or only uncharged; either way, no charge is left on it.
        assertTrue(returned == null || !PGBatteryHelper.hasCharge(returned.func_77978_p() == null ? new NBTTagCompound() : returned.func_77978_p()));
        tick(battery, 21);
        // After 21 updates holding DARK, the battery's colour is no longer 0xFFFFFF, the value it
        // has when empty.
        assertFalse(battery.getColor() == 0xFFFFFF);
        p.field_71071_by.func_70299_a(0, new ItemStack(BlocksCommonProxy.manaBattery));
        // An empty mana battery clicked on it takes back all 300, leaving the block at 0.
        PGBlocks.etheriumBattery.func_149727_a(world, 0, 60, 0, p, 1, 0.5F, 0.5F, 0.5F);
        assertEquals(0, power(battery, PowerTypes.DARK), 0.01);
        ItemStack filled = p.field_71071_by.func_70301_a(0);
        assertNotNull(filled);
        assertEquals(300, PGBatteryHelper.getBatteryCharge(filled.func_77978_p()), 0.01);
    }

    @Test
    public void runesInTheKeySlotsLockTheMachineUntilTakenOut() {
        TileEntityVoidCatcher catcher = place(PGBlocks.voidCatcher, 0, 0);
        catcher.func_70299_a(0, new ItemStack(ItemsCommonProxy.rune, 1, 2));
        catcher.func_70299_a(2, new ItemStack(ItemsCommonProxy.rune, 1, 5));
        EntityPlayerMP stranger = Stage.mage(world, null);
        // Runes in slots 0 and 2 lock the catcher. The stranger's open container stays
        // field_71069_bz, so no screen opens, and breaking the block is refused.
        PGBlocks.voidCatcher.func_149727_a(world, 0, 60, 0, stranger, 1, 0.5F, 0.5F, 0.5F);
        assertSame(stranger.field_71069_bz, stranger.field_71070_bA);
        assertFalse(PGBlocks.voidCatcher.removedByPlayer(world, stranger, 0, 60, 0));
        // Taking one item from each rune slot empties them, and the same click then opens the
        // machine's screen.
        catcher.func_70298_a(0, 1);
        catcher.func_70298_a(2, 1);
        PGBlocks.voidCatcher.func_149727_a(world, 0, 60, 0, stranger, 1, 0.5F, 0.5F, 0.5F);
        assertTrue(stranger.field_71070_bA instanceof ContainerUniversal);
    }

    @Test
    public void machineKeepsRunesAndFociThroughSaving() {
        TileEntityVoidCatcher catcher = place(PGBlocks.voidCatcher, 0, 0);
        catcher.func_70299_a(1, new ItemStack(ItemsCommonProxy.rune, 1, 4));
        catcher.func_70299_a(5, new ItemStack(ItemsCommonProxy.chargeFocus));
        NBTTagCompound tag = new NBTTagCompound();
        catcher.func_145841_b(tag);
        TileEntityVoidCatcher loaded = new TileEntityVoidCatcher();
        loaded.func_145839_a(tag);
        assertNull(loaded.func_70301_a(0));
        // The rune keeps its damage value 4 in slot 1, and slot 0 stays empty.
        assertEquals(4, loaded.func_70301_a(1).func_77960_j());
        // The focus set in slot 5 comes back in slot 3 after loading.
        assertSame(ItemsCommonProxy.chargeFocus, loaded.func_70301_a(3).func_77973_b());
        // With one charge focus loaded, the request interval reads 10.
        assertEquals(10, loaded.getRequestInterval());
        TileEntityEtheriumBattery blank = new TileEntityEtheriumBattery();
        // A battery loaded from an empty tag comes back white, the same value the battery test
        // treats as uncharged.
        blank.func_145839_a(new NBTTagCompound());
        assertEquals(0xFFFFFF, blank.getColor());
    }

    @Test
    public void runeAndFocusTakenOutAreClearedFromTheClientCopy() {
        TileEntityVoidCatcher catcher = place(PGBlocks.voidCatcher, 0, 0);
        catcher.func_70299_a(0, new ItemStack(ItemsCommonProxy.rune, 1, 3));
        catcher.func_70299_a(3, new ItemStack(ItemsCommonProxy.chargeFocus));
        TileEntityVoidCatcher client = new TileEntityVoidCatcher();
        client.func_145834_a(world);
        // The client tile gets its state only from update packets, built from the server tile each
        // time.
        client.onDataPacket(null, (S35PacketUpdateTileEntity) catcher.func_145844_m());
        catcher.func_70298_a(0, 1);
        catcher.func_70298_a(3, 1);
        client.onDataPacket(null, (S35PacketUpdateTileEntity) catcher.func_145844_m());
        // The second packet must clear slots that are now empty on the server, not keep the old
        // rune and focus.
        assertNull(client.func_70301_a(0));
        assertNull(client.func_70301_a(3));
    }
}
