/*
 * Checks what each item's or block's screen accepts in its slots and what stays on the book, ring,
 * builder or tile afterwards. Each test sets up a player holding the item, or places the block,
 * and opens the screen through the item's or block's own use path. It then reads the open
 * container back from the player and works its slots by index through slot(). Order matters: the
 * item is used before the container is cast, and the screen is closed before the saved stack is
 * read back from hotbar slot 0.
 */
package obdadex.am2playground.containers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.LaunchedRunner;
import obdadex.am2playground.blocks.PGBlocks;
import obdadex.am2playground.compat.Host;
import obdadex.am2playground.containers.inventory.InventoryAltarBuilder;
import obdadex.am2playground.guis.PGGuis;
import obdadex.am2playground.containers.inventory.InventoryGrimoireSpell;
import obdadex.am2playground.containers.inventory.InventoryRecursionRing;
import obdadex.am2playground.items.ItemAltarBuilder;
import obdadex.am2playground.items.ItemGrimoire;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.items.Stage;
import obdadex.am2playground.utils.GrimoireEntry;
import obdadex.am2playground.utils.helpers.PGNBTHelper;
import obdadex.am2playground.utils.helpers.PGSpellHelper;

import am2.api.spell.component.interfaces.ISpellComponent;
import am2.api.spell.component.interfaces.ISpellShape;
import am2.enchantments.AMEnchantments;
import am2.items.ItemsCommonProxy;
import am2.spell.SkillManager;

import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.world.WorldServer;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The screens' containers: what their slots take, and what they leave on the item or tile when closed. */
@RunWith(LaunchedRunner.class)
public class ContainersTest {
    /**
     * The block tests place their tiles at x 0, height 60 and z 0, 2 and 4, so each sits at its
     * own position in this world.
     */
    private final WorldServer world = Stage.world();

    /**
     * Reads entry i of the container's slot list, so each index follows the order in which that
     * container added its slots; the numbers used below (0, 1, 2, 3, 6, 10) are positions in that
     * list.
     */
    private static Slot slot(Container c, int i) {
        return (Slot) c.field_75151_b.get(i);
    }

    @Test
    public void grimoireSpellSlotsFillTheBookAndLockItsHotbarSlot() {
        ItemStack book = PGItems.grimoireInstance.func_77946_l();
        EntityPlayerMP p = Stage.mage(world, book);
        p.func_70095_a(true);
        PGItems.grimoire.func_77659_a(book, world, p);
        ContainerGrimoireSpells c = (ContainerGrimoireSpells) p.field_71070_bA;
        // 115 slots in all: 80 spell slots (ten lines of eight, matching the line wrap checked in
        // RulesTest), 27 inventory slots and 8 for the hotbar, one fewer than nine, which fits the
        // book's own hotbar slot being kept out of the container.
        assertEquals(80 + 27 + 8, c.field_75151_b.size());
        ItemStack spell = Stage.spell("Touch", "ManaDrain");
        // The spell is retyped to the spell item and given soulbound, so the check below can show
        // that the enchantment stays on the spell and is not carried onto the book.
        spell.func_150996_a(ItemsCommonProxy.spell);
        spell.func_77966_a(AMEnchantments.soulbound, 1);
        slot(c, 2).func_75215_d(spell);
        slot(c, 10).func_75215_d(Stage.spell("Self", "Heal"));
        ((ItemGrimoire) PGItems.grimoire).SetActiveSlot(book, 2);
        // With slot 2 active, the book reports the soulbound spell item placed there as its active
        // stack.
        assertSame(ItemsCommonProxy.spell, ((ItemGrimoire) PGItems.grimoire).GetActiveItemStack(book).func_77973_b());
        InventoryGrimoireSpell.setLine(book, 1);
        assertEquals(0, EnchantmentHelper.func_77506_a(AMEnchantments.soulbound.field_77352_x, book));
        // Moves the book from hotbar slot 0 to slot 5 and empties slot 0; after one player tick
        // the moved copy must carry no session hash.
        p.field_71071_by.func_70299_a(5, p.field_71071_by.func_70301_a(0));
        p.field_71071_by.func_70299_a(0, null);
        p.func_70071_h_();
        assertNull(PGNBTHelper.getSessionHash(p.field_71071_by.func_70301_a(5)));
    }

    @Test
    public void spellDesignerWritesItsRecipeIntoABookAndLoadsASpellReadOnly() {
        ItemStack book = PGItems.grimoireInstance.func_77946_l();
        // Page 1 makes the book open the recipe screen rather than the spell screen, which the
        // cast two lines below relies on.
        InventoryGrimoireSpell.setPage(book, (byte) 1);
        EntityPlayerMP p = Stage.mage(world, book);
        p.func_70095_a(true);
        PGItems.grimoire.func_77659_a(book, world, p);
        ContainerGrimoireRecipes c = (ContainerGrimoireRecipes) p.field_71070_bA;
        ItemStack paper = new ItemStack(Items.field_151099_bA);
        // Slot 0 accepts the stack named paper, and putting it in retypes that same stack object
        // to the other item, which is why the assertion reads paper itself.
        assertTrue(slot(c, 0).func_75214_a(paper));
        slot(c, 0).func_75215_d(paper);
        assertSame(Items.field_151164_bB, paper.func_77973_b());
        GrimoireEntry touch = new GrimoireEntry.GrimoireLineEntry((ISpellShape) SkillManager.instance.getSkill("Touch"));
        touch.addComponent((ISpellComponent) SkillManager.instance.getSkill("ManaDrain"));
        // One line entry, a Touch shape followed by ManaDrain, is the smallest recipe that
        // RulesTest shows to be valid.
        c.addEntry(touch);
        // Taking the one item out of slot 0 writes the recipe into it: the stack is then
        // finalized, its pages list (NBT tag type 8, string entries) is non-empty, and the recipe
        // no longer holds the entry.
        slot(c, 0).func_82870_a(p, slot(c, 0).func_75209_a(1));
        assertTrue(PGSpellHelper.isFinalized(paper));
        assertTrue(paper.func_77978_p().func_150295_c("pages", 8).func_74745_c() > 0);
        assertFalse(c.recipeContains(touch));
        // The entry is added again before closing, and closing must still leave a finalized book
        // in hotbar slot 0.
        c.addEntry(touch);
        p.func_71053_j();
        assertTrue(PGSpellHelper.isFinalized(p.field_71071_by.func_70301_a(0)));
        ItemStack spell = Stage.spell("Self", "Heal");
        spell.func_150996_a(ItemsCommonProxy.spell);
        // Reopening with that finalized book shows the recipe screen again; a spell dropped into
        // slot 0 makes the screen read-only and loads the spell's Heal component as an entry.
        PGItems.grimoire.func_77659_a(p.field_71071_by.func_70301_a(0), world, p);
        ContainerGrimoireRecipes again = (ContainerGrimoireRecipes) p.field_71070_bA;
        slot(again, 0).func_75215_d(spell);
        assertTrue(again.readOnly());
        assertTrue(again.recipeContains(new GrimoireEntry((ISpellComponent) SkillManager.instance.getSkill("Heal"))));
    }

    @Test
    public void recursionRingTakesOtherRingsOnlyAndKeepsThemOnClose() {
        ItemStack ring = new ItemStack(PGItems.recursionRing);
        EntityPlayerMP p = Stage.mage(world, ring);
        p.func_70095_a(true);
        PGItems.recursionRing.func_77659_a(ring, world, p);
        ContainerRecursionRing c = (ContainerRecursionRing) p.field_71070_bA;
        ItemStack hellRing = new ItemStack(PGItems.hellRing);
        // The slot takes another ring but rejects an amulet and a second recursion ring, so a ring
        // of this kind cannot be put inside another.
        assertTrue(slot(c, 0).func_75214_a(hellRing));
        assertFalse(slot(c, 0).func_75214_a(new ItemStack(PGItems.bloodAmulet)));
        assertFalse(slot(c, 0).func_75214_a(ring));
        slot(c, 0).func_75215_d(hellRing);
        // Closing writes the slot contents into the ring's stored list, read back from hotbar slot
        // 0, and the kept stack carries no session hash.
        p.func_71053_j();
        ItemStack kept = p.field_71071_by.func_70301_a(0);
        assertSame(PGItems.hellRing, InventoryRecursionRing.getListFromStack(kept).get(0).func_77973_b());
        assertNull(PGNBTHelper.getSessionHash(kept));
    }

    @Test
    public void altarBuilderGhostSlotsCopyTheHeldBlockIntoTheBuilder() {
        // The builder starts with three block stacks at indices 0, 1 and 2 of its stored
        // inventory.
        ItemStack builder = ItemAltarBuilder.createBuilder(new ItemStack(Blocks.field_150343_Z), new ItemStack(Blocks.field_150385_bj), new ItemStack(Blocks.field_150387_bl));
        EntityPlayerMP p = Stage.mage(world, builder);
        p.func_70095_a(true);
        PGItems.altarBuilder.func_77659_a(builder, world, p);
        ContainerAltarBuilder c = (ContainerAltarBuilder) p.field_71070_bA;
        ItemStack held = new ItemStack(Blocks.field_150348_b, 5);
        p.field_71071_by.func_70437_b(held);
        // Clicking container slot 1 while holding five blocks copies the block into the builder
        // and consumes nothing, so the held stack still has all five.
        c.func_75144_a(1, 0, 0, p);
        assertEquals(5, held.field_77994_a);
        // The copy is only checked after closing, when the builder in hotbar slot 0 is read back
        // and its index 1 maps to the held block.
        p.func_71053_j();
        assertSame(Blocks.field_150348_b, net.minecraft.block.Block.func_149634_a(InventoryAltarBuilder.getInventoryFromStack(p.field_71071_by.func_70301_a(0))[1].func_77973_b()));
    }

    @Test
    public void machineSlotsTakeFociOnlyAndShiftClickReachesEveryHotbarSlot() {
        world.func_147449_b(0, 60, 0, PGBlocks.voidCatcher);
        EntityPlayerMP p = Stage.mage(world, new ItemStack(Blocks.field_150348_b));
        // Activating the placed block opens its machine container for this player; slot 3 there
        // accepts a mana focus but not a note.
        PGBlocks.voidCatcher.func_149727_a(world, 0, 60, 0, p, 1, 0.5F, 0.5F, 0.5F);
        ContainerUniversal c = (ContainerUniversal) p.field_71070_bA;
        assertTrue(slot(c, 3).func_75214_a(new ItemStack(ItemsCommonProxy.manaFocus)));
        assertFalse(slot(c, 3).func_75214_a(new ItemStack(PGItems.note)));
        // Hotbar slots 0 to 7 are filled so hotbar slot 8 is the only free one, and three notes
        // sit in inventory slot 9.
        for (int i = 0; i < 8; i++)
            p.field_71071_by.func_70299_a(i, new ItemStack(PGItems.xylophone));
        p.field_71071_by.func_70299_a(9, new ItemStack(PGItems.note, 3));
        // Shift-clicking container slot 6 moves all three notes from inventory slot 9 into hotbar
        // slot 8, so the transfer reaches the ninth hotbar slot.
        c.func_82846_b(p, 6);
        assertEquals(3, p.field_71071_by.func_70301_a(8).field_77994_a);
        assertNull(p.field_71071_by.func_70301_a(9));
    }

    @Test
    public void keystoneRuneSlotTakesACopyOfOneHeldRuneOnly() {
        world.func_147449_b(0, 60, 2, PGBlocks.etheriumCondenser);
        EntityPlayerMP p = Stage.mage(world, null);
        // Five runes with metadata 3 are set as the held stack.
        ItemStack runes = new ItemStack(ItemsCommonProxy.rune, 5, 3);
        p.field_71071_by.func_70437_b(runes);
        // Opens the tank screen for the condenser at 0, 60, 2 by its GUI ordinal instead of
        // through the block.
        p.openGui(AM2PG.instance, PGGuis.GUI.TANK_UNIVERSAL_TILEENTITY.ordinal(), world, 0, 60, 2);
        // Clicking slot 0 puts a one-rune copy with metadata 3 into the tile and leaves all five
        // runes held.
        p.field_71070_bA.func_75144_a(0, 0, 0, p);
        IInventory tile = (IInventory) world.func_147438_o(0, 60, 2);
        assertTrue(ItemStack.func_77989_b(new ItemStack(ItemsCommonProxy.rune, 1, 3), tile.func_70301_a(0)));
        assertEquals(5, p.field_71071_by.func_70445_o().field_77994_a);
        // Clicks on slots 0 and 1 while holding a note change neither: slot 0 keeps its rune and
        // slot 1 stays empty.
        p.field_71071_by.func_70437_b(new ItemStack(PGItems.note));
        p.field_71070_bA.func_75144_a(0, 0, 0, p);
        p.field_71070_bA.func_75144_a(1, 0, 0, p);
        assertTrue(Host.same(tile.func_70301_a(0), ItemsCommonProxy.rune, 3) && tile.func_70301_a(1) == null);
    }

    @Test
    public void tankInputWithAFullInventoryDropsTheEmptiedContainer() {
        world.func_147449_b(0, 60, 4, PGBlocks.etheriumCondenser);
        EntityPlayerMP p = Stage.mage(world, null);
        // All 36 main slots are filled, so an emptied container cannot go back into the inventory.
        for (int i = 0; i < 36; i++)
            p.field_71071_by.func_70299_a(i, new ItemStack(PGItems.xylophone));
        p.field_71071_by.func_70437_b(new ItemStack(Items.field_151131_as, 2));
        p.openGui(AM2PG.instance, PGGuis.GUI.TANK_UNIVERSAL_TILEENTITY.ordinal(), world, 0, 60, 4);
        // Clicking slot 6 with two filled containers held uses one of them and leaves one held.
        p.field_71070_bA.func_75144_a(6, 0, 0, p);
        assertEquals(1, p.field_71071_by.func_70445_o().field_77994_a);
        // With nowhere to go, the emptied container must appear in the world as an item entity,
        // matched by its item and metadata 0.
        boolean dropped = false;
        for (Object o : world.field_72996_f)
            dropped |= o instanceof EntityItem && Host.same(((EntityItem) o).func_92059_d(), Items.field_151133_ar, 0);
        assertTrue(dropped);
    }
}
