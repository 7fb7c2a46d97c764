/*
 * Checks the stored rules behind the screens and machines directly on stacks, tags and tile
 * objects, without opening a container. Grimoire line state and spell slots live in the book's
 * tag, and a recipe inventory converts to a spell stack and back. Machine capacity and battery
 * rates are read after foci are put into numbered slots. Battery charge and session hashes go
 * through helper calls that take and return tags or stacks.
 */
package obdadex.am2playground.containers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import obdadex.am2playground.LaunchedRunner;
import obdadex.am2playground.blocks.tileentities.TileEntityEtheriumBattery;
import obdadex.am2playground.blocks.tileentities.TileEntityEtheriumOscillator;
import obdadex.am2playground.containers.inventory.InventoryGrimoireRecipe;
import obdadex.am2playground.containers.inventory.InventoryGrimoireSpell;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.items.Stage;
import obdadex.am2playground.utils.GrimoireEntry;
import obdadex.am2playground.utils.helpers.PGBatteryHelper;
import obdadex.am2playground.utils.helpers.PGNBTHelper;
import obdadex.am2playground.utils.helpers.PGSpellHelper;

import am2.api.power.PowerTypes;
import am2.api.spell.component.interfaces.ISpellComponent;
import am2.api.spell.component.interfaces.ISpellShape;
import am2.items.ItemsCommonProxy;
import am2.spell.SkillManager;
import am2.spell.SpellUtils;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.WorldServer;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The rules the screens and machines rest on: grimoire lines and recipes, focus upgrades, battery charge and session marks. */
@RunWith(LaunchedRunner.class)
public class RulesTest {
    private final WorldServer world = Stage.world();

    @Test
    public void grimoireLinesWrapAndTheSelectedSlotFollowsLineAndPlace() {
        ItemStack book = PGItems.grimoireInstance.func_77946_l();
        InventoryGrimoireSpell.prevLine(book);
        assertEquals(9, InventoryGrimoireSpell.getLine(book));
        InventoryGrimoireSpell.nextLine(book);
        assertEquals(0, InventoryGrimoireSpell.getLine(book));
        InventoryGrimoireSpell.setLine(book, 3);
        // An in-line place of 300 comes down to 7, the last of eight places, so the slot is 7 + 3
        // × 8 = 31.
        InventoryGrimoireSpell.setInline(book, 300);
        assertEquals(7 + 3 * 8, InventoryGrimoireSpell.getSlot(book));
        ItemStack spell = Stage.spell("Touch", "ManaDrain");
        InventoryGrimoireSpell.setCurrentSpell(book, spell);
        assertTrue(ItemStack.func_77989_b(spell, InventoryGrimoireSpell.readInventorySpellNBT(book.func_77978_p())[31]));
        assertNull(InventoryGrimoireSpell.readLineSpells(book)[0]);
        assertTrue(ItemStack.func_77989_b(spell, InventoryGrimoireSpell.readLineSpells(book)[7]));
    }

    @Test
    public void grimoireRecipeNeedsAComponentAfterItsShapeAndRoundTripsThroughTheSpell() {
        EntityPlayerMP p = Stage.mage(world, null);
        // An empty tag gives an empty recipe, which is not a valid spell.
        InventoryGrimoireRecipe recipe = new InventoryGrimoireRecipe(p, new NBTTagCompound());
        assertFalse(recipe.isSpellValid());
        GrimoireEntry touch = new GrimoireEntry.GrimoireLineEntry((ISpellShape) SkillManager.instance.getSkill("Touch"));
        // A shape alone is still invalid; adding ManaDrain to the last entry makes the recipe
        // valid.
        touch.addGrimoireEntryLast(recipe);
        assertFalse(recipe.isSpellValid());
        recipe.getRecipeList().getLast().addComponent((ISpellComponent) SkillManager.instance.getSkill("ManaDrain"));
        assertTrue(recipe.isSpellValid());
        // The built spell holds ManaDrain as the first component of stage 0.
        ItemStack spell = PGSpellHelper.createSpell(recipe);
        assertSame(SkillManager.instance.getSkill("ManaDrain"), SpellUtils.instance.getComponentsForStage(spell, 0)[0]);
        InventoryGrimoireRecipe back = new InventoryGrimoireRecipe(p, new NBTTagCompound());
        // Loading the spell into a fresh recipe restores both the shape and the component, and the
        // result is valid.
        back.setRecipe(spell);
        assertTrue(back.hasSpellPart((ISpellShape) SkillManager.instance.getSkill("Touch")));
        assertTrue(back.hasSpellPart((ISpellComponent) SkillManager.instance.getSkill("ManaDrain")));
        assertTrue(back.isSpellValid());
    }

    @Test
    public void fociUpgradeMachinesByCountAndLevel() {
        TileEntityEtheriumOscillator osc = new TileEntityEtheriumOscillator();
        // Capacity with no foci is the base that every ratio below is taken from.
        float base = osc.getCapacity();
        // A standard focus in slot 3 doubles capacity, and a greater focus in slot 4 brings it to
        // four times base.
        osc.func_70299_a(3, new ItemStack(ItemsCommonProxy.standardFocus));
        assertEquals(2 * base, osc.getCapacity(), 0.01);
        osc.func_70299_a(4, new ItemStack(ItemsCommonProxy.greaterFocus));
        assertEquals(4 * base, osc.getCapacity(), 0.01);
        // A charge focus in slot 1 leaves capacity at four times base.
        osc.func_70299_a(1, new ItemStack(ItemsCommonProxy.chargeFocus));
        assertEquals(4 * base, osc.getCapacity(), 0.01);
        TileEntityEtheriumBattery battery = new TileEntityEtheriumBattery();
        // On the battery, two mana foci in slots 3 and 4 give a capacity of 4,000,000, and a
        // charge focus in slot 5 gives a request interval of 10 and a charge rate of 10,000, twice
        // 5000.
        battery.func_70299_a(3, new ItemStack(ItemsCommonProxy.manaFocus));
        battery.func_70299_a(4, new ItemStack(ItemsCommonProxy.manaFocus));
        battery.func_70299_a(5, new ItemStack(ItemsCommonProxy.chargeFocus));
        assertEquals(4 * 1000000, battery.getCapacity(), 0.01);
        assertEquals(10, battery.getRequestInterval());
        assertEquals(2 * 5000, battery.getChargeRate());
    }

    @Test
    public void batteryChargeIsCappedAndClearedByNoneOrNothing() {
        // Setting twice the capacity with no tag returns a new tag that holds exactly
        // BATTERY_CAPACITY, with LIGHT as its type.
        NBTTagCompound tag = PGBatteryHelper.setCharge(null, PowerTypes.LIGHT, 2 * PGBatteryHelper.BATTERY_CAPACITY);
        assertEquals(PGBatteryHelper.BATTERY_CAPACITY, PGBatteryHelper.getBatteryCharge(tag), 0.01);
        assertSame(PowerTypes.LIGHT, PGBatteryHelper.getBatteryPowerType(tag));
        // A charge of 0, or the NONE type even with a charge of 5, leaves no charge; NONE with a
        // null tag returns null instead of a tag.
        assertFalse(PGBatteryHelper.hasCharge(PGBatteryHelper.setCharge(tag, PowerTypes.DARK, 0)));
        assertFalse(PGBatteryHelper.hasCharge(PGBatteryHelper.setCharge(PGBatteryHelper.setCharge(null, PowerTypes.DARK, 5), PowerTypes.NONE, 5)));
        assertNull(PGBatteryHelper.setCharge(null, PowerTypes.NONE, 5));
    }

    @Test
    public void sessionMarksMatchOnlyMarkedCopiesAndTagsSurviveBytes() {
        EntityPlayerMP p = Stage.mage(world, null);
        ItemStack ring = new ItemStack(PGItems.recursionRing);
        ItemStack plain = new ItemStack(PGItems.recursionRing);
        // Two unmarked stacks do not match, even when one is a copy of the other.
        assertFalse(PGNBTHelper.isItemsHashEquals(plain, plain.func_77946_l()));
        // Once a stack is marked for the player, its copy matches it, while a different item and
        // an unmarked stack do not.
        PGNBTHelper.genAndSetSessionHash(ring, p);
        assertTrue(PGNBTHelper.isItemsHashEquals(ring.func_77946_l(), ring));
        assertFalse(PGNBTHelper.isItemsHashEquals(ring, new ItemStack(PGItems.hellRing)));
        assertFalse(PGNBTHelper.isSessionHashEquals(plain, ring));
        PGNBTHelper.removeSessionHash(ring);
        assertNull(PGNBTHelper.getSessionHash(ring));
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74778_a("spell", "drain");
        // A tag survives conversion to bytes and back, and the three bytes 1, 2, 3 give an empty
        // tag rather than an error.
        assertEquals("drain", PGNBTHelper.convertBytesToNBT(PGNBTHelper.convertNBTtoBytes(tag)).func_74779_i("spell"));
        assertTrue(PGNBTHelper.convertBytesToNBT(new byte[] { 1, 2, 3 }).func_82582_d());
    }
}
