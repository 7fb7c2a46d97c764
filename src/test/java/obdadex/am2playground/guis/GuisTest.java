/*
 * Opens each PGGuis.GUI id through the mod's registered IGuiHandler, on the server side with
 * openGui on a player from Stage and on the client side with getClientGuiElement. open() yields a
 * container only when openGui replaced the player's open container, and null otherwise. screen()
 * returns whatever the client handler builds. The tests cover held-item screens, tile screens,
 * client-only screens, the rift screen that looks up another player, and two client screens driven
 * through Minecraft, and Stage.reset runs after each test.
 */
package obdadex.am2playground.guis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import obdadex.am2playground.AM2PG;
import obdadex.am2playground.blocks.PGBlocks;
import obdadex.am2playground.containers.ContainerAltarBuilder;
import obdadex.am2playground.containers.ContainerGrimoireRecipes;
import obdadex.am2playground.containers.ContainerGrimoireSpells;
import obdadex.am2playground.containers.ContainerRecursionRing;
import obdadex.am2playground.containers.ContainerSlotUniversal;
import obdadex.am2playground.containers.ContainerTankUniversal;
import obdadex.am2playground.containers.ContainerUniversal;
import obdadex.am2playground.containers.inventory.InventoryGrimoireSpell;
import obdadex.am2playground.entities.EntityPortalDemon;
import obdadex.am2playground.entities.renderers.RenderPortalDemon;
import obdadex.am2playground.items.ItemAltarBuilder;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.items.Stage;
import obdadex.am2playground.LaunchedRunner;
import obdadex.am2playground.utils.helpers.PGNBTHelper;

import am2.containers.ContainerRiftStorage;
import am2.guis.GuiRiftStorage;

import cpw.mods.fml.common.network.IGuiHandler;
import cpw.mods.fml.common.network.NetworkRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.boss.BossStatus;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.world.WorldServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Each screen id of PGGuis opens its container on the server and its screen on the client. */
@RunWith(LaunchedRunner.class)
public class GuisTest {
    /**
     * JUnit builds a new GuisTest for each test method, so this field is read from Stage.world()
     * once per test, and reset() runs after each one.
     */
    private final WorldServer world = Stage.world();

    @After
    public void reset() {
        Stage.reset();
    }
    /**
     * The handler FML's NetworkRegistry holds for this mod. Tests call it directly for the client
     * side instead of going over the network.
     */
    private final IGuiHandler handler = NetworkRegistry.INSTANCE.getGuiHandler(AM2PG.instance);

    private Container open(EntityPlayerMP p, PGGuis.GUI gui, int x, int y, int z) {
        // field_71070_bA is set to field_71069_bz first, so if openGui leaves it untouched the
        // method returns null. Without this step, a container left from an earlier open in the
        // same test would look like a new one.
        p.field_71070_bA = p.field_71069_bz;
        p.openGui(AM2PG.instance, gui.ordinal(), world, x, y, z);
        return p.field_71070_bA == p.field_71069_bz ? null : p.field_71070_bA;
    }

    private Object screen(EntityPlayerMP p, PGGuis.GUI gui, int x, int y, int z) {
        // Uses the same id and coordinates as open(), with no network round trip. Null means the
        // handler built nothing for this player or position.
        return handler.getClientGuiElement(gui.ordinal(), p, world, x, y, z);
    }

    /** A grimoire open at a page, as the book is when it opens its screen. */
    private static ItemStack book(int page) {
        // The page picks the screen: in the cases below, page 0 goes with GRIMOIRE_SPELLS and page
        // 1 with GRIMOIRE_RECIPES.
        ItemStack book = PGItems.grimoireInstance.func_77946_l();
        InventoryGrimoireSpell.setPage(book, (byte) page);
        return book;
    }

    @Test
    public void heldItemScreensOpenForTheirItemOnly() {
        // Each row holds the held stack, the screen id, the expected container class and the
        // expected screen class. The altar builder row uses a builder made from three block
        // stacks.
        Object[][] cases = {
                { book(0), PGGuis.GUI.GRIMOIRE_SPELLS, ContainerGrimoireSpells.class, GuiGrimoireSpells.class },
                { book(1), PGGuis.GUI.GRIMOIRE_RECIPES, ContainerGrimoireRecipes.class, GuiGrimoireRecipes.class },
                { new ItemStack(PGItems.recursionRing), PGGuis.GUI.RECURSION_RING, ContainerRecursionRing.class, GuiRecursionRing.class },
                { ItemAltarBuilder.createBuilder(new ItemStack(Blocks.field_150343_Z), new ItemStack(Blocks.field_150385_bj), new ItemStack(Blocks.field_150387_bl)),
                        PGGuis.GUI.ALTAR_BUILDER, ContainerAltarBuilder.class, GuiAltarBuilder.class } };
        for (Object[] c : cases) {
            PGGuis.GUI gui = (PGGuis.GUI) c[1];
            // All rows use position (0, 64, 0), so the outcome here turns on the stack the player
            // holds.
            EntityPlayerMP p = Stage.mage(world, (ItemStack) c[0]);
            assertTrue(gui.name(), ((Class<?>) c[2]).isInstance(open(p, gui, 0, 64, 0)));
            assertTrue(gui.name(), ((Class<?>) c[3]).isInstance(screen(p, gui, 0, 64, 0)));
            // A player holding a note must get neither a container nor a screen for the same id.
            EntityPlayerMP empty = Stage.mage(world, new ItemStack(PGItems.note));
            assertNull(gui.name(), open(empty, gui, 0, 64, 0));
            assertNull(gui.name(), screen(empty, gui, 0, 64, 0));
        }
    }

    @Test
    public void machineScreensOpenForTheirTileOnly() {
        // Three machine blocks stand side by side along x at y 60, one for each universal screen
        // id.
        world.func_147449_b(1, 60, 1, PGBlocks.voidCatcher);
        world.func_147449_b(2, 60, 1, PGBlocks.etheriumCondenser);
        world.func_147449_b(3, 60, 1, PGBlocks.etheriumExtractor);
        EntityPlayerMP p = Stage.mage(world, null);
        assertTrue(open(p, PGGuis.GUI.UNIVERSAL_TILEENTITY, 1, 60, 1) instanceof ContainerUniversal);
        assertTrue(screen(p, PGGuis.GUI.UNIVERSAL_TILEENTITY, 1, 60, 1) instanceof GuiUniversal);
        assertTrue(open(p, PGGuis.GUI.TANK_UNIVERSAL_TILEENTITY, 2, 60, 1) instanceof ContainerTankUniversal);
        assertTrue(screen(p, PGGuis.GUI.TANK_UNIVERSAL_TILEENTITY, 2, 60, 1) instanceof GuiTankUniversal);
        assertTrue(open(p, PGGuis.GUI.SLOT_UNIVERSAL_TILEENTITY, 3, 60, 1) instanceof ContainerSlotUniversal);
        assertTrue(screen(p, PGGuis.GUI.SLOT_UNIVERSAL_TILEENTITY, 3, 60, 1) instanceof GuiSlotUniversal);
        // Mismatches give null: the tank id on the void catcher, the slot id on the condenser, and
        // any id at a position with no machine.
        assertNull(open(p, PGGuis.GUI.TANK_UNIVERSAL_TILEENTITY, 1, 60, 1));
        assertNull(screen(p, PGGuis.GUI.SLOT_UNIVERSAL_TILEENTITY, 2, 60, 1));
        assertNull(open(p, PGGuis.GUI.UNIVERSAL_TILEENTITY, 9, 60, 9));
        // The expected 42 is written as 6 + 36: the void catcher's slots plus the 36 player
        // inventory slots listed in field_75151_b.
        assertEquals(6 + 36, open(p, PGGuis.GUI.UNIVERSAL_TILEENTITY, 1, 60, 1).field_75151_b.size());
    }

    @Test
    public void clientOnlyScreensOpenNoContainer() {
        EntityPlayerMP p = Stage.mage(world, null);
        // No container replaces the player's own, so open() gives null, yet the client side still
        // builds a screen.
        assertNull(open(p, PGGuis.GUI.XYLOPHONE, 0, 64, 0));
        assertTrue(screen(p, PGGuis.GUI.XYLOPHONE, 0, 64, 0) instanceof GuiXylophone);
        assertNull(open(p, PGGuis.GUI.WITCHERY_SPELLBOOK, 0, 64, 0));
        assertTrue(screen(p, PGGuis.GUI.WITCHERY_SPELLBOOK, 0, 64, 0) instanceof GuiWitcherySpellbook);
    }

    @Test
    public void riftScreenOpensTheRiftOfThePlayerStandingAtTheBlock() {
        EntityPlayerMP p = Stage.mage(world, null);
        EntityPlayerMP other = Stage.mage(world, null);
        // The other player stands at (20.5, 64, 20.5), inside block (20, 64, 20), so that position
        // finds them. At (30, 64, 30) nobody stands and nothing opens.
        other.func_70107_b(20.5, 64, 20.5);
        assertTrue(open(p, PGGuis.GUI.OTHERS_RIFT_STORAGE, 20, 64, 20) instanceof ContainerRiftStorage);
        assertTrue(screen(p, PGGuis.GUI.OTHERS_RIFT_STORAGE, 20, 64, 20) instanceof GuiRiftStorage);
        assertNull(open(p, PGGuis.GUI.OTHERS_RIFT_STORAGE, 30, 64, 30));
    }

    @Test
    public void recipeScreenDrawsTheSlottedSpellsNameInItsNameField() {
        EntityClientPlayerMP c = Stage.client("scribe");
        // The client player holds a page-1 grimoire in slot 0, as the recipes screen expects.
        c.field_71071_by.func_70299_a(0, book(1));
        GuiGrimoireRecipes gui = (GuiGrimoireRecipes) handler.getClientGuiElement(PGGuis.GUI.GRIMOIRE_RECIPES.ordinal(), c, c.field_70170_p, 0, 64, 0);
        // The screen is passed to Minecraft's func_147108_a before it is drawn.
        Minecraft.func_71410_x().func_147108_a(gui);
        ItemStack spell = Stage.spell("Self", "Heal");
        // The spell carries a suggestedName tag. After it is put in slot 0 of the screen's
        // container and the screen is drawn at mouse (100, 100), the first text field must read
        // that name.
        spell.func_77978_p().func_74778_a("suggestedName", "Mend");
        gui.field_147002_h.func_75141_a(0, spell);
        gui.func_73863_a(100, 100, 0F);
        assertEquals("Mend", gui.textFieldList.get(0).getText());
    }

    @Test
    public void portalDemonRenderedInTheWorldShowsItsBossBar() {
        EntityPortalDemon demon = new EntityPortalDemon(Stage.client("watcher").field_70170_p);
        Render render = new RenderPortalDemon();
        // The renderer is bound to RenderManager.field_78727_a before it draws the demon.
        render.func_76976_a(RenderManager.field_78727_a);
        render.func_76986_a(demon, 0, 0, 0, 0F, 0F);
        // Drawing the demon must set BossStatus.field_82827_c to the text from the demon's
        // func_145748_c_().func_150254_d().
        assertEquals(demon.func_145748_c_().func_150254_d(), BossStatus.field_82827_c);
    }

    @Test
    public void grimoireScreenBookmarksAndTabsReachTheServersBook() {
        ItemStack book = book(0);
        // Stage.connect links the server player holding book to a client player of the same name.
        // The client's slot 0 gets func_77946_l of book, so the checks on book read the server's
        // stack.
        EntityPlayerMP p = Stage.connect(Stage.mage(world, book));
        EntityClientPlayerMP c = Stage.client(p.func_70005_c_());
        c.field_71071_by.func_70299_a(0, book.func_77946_l());
        GuiGrimoireSpells gui = (GuiGrimoireSpells) handler.getClientGuiElement(PGGuis.GUI.GRIMOIRE_SPELLS.ordinal(), c, c.field_70170_p, 0, 64, 0);
        Minecraft.func_71410_x().func_147108_a(gui);
        // Button 4 must set the server book's line to 4.
        gui.func_146284_a(new GuiButton(4, 0, 0, 20, 20, ""));
        assertEquals(4, InventoryGrimoireSpell.getLine(book));
        // Button 11 must open ContainerGrimoireRecipes on the server, set the server book to page
        // 1, and leave the client's stack without a session hash.
        gui.func_146284_a(new GuiButton(11, 0, 0, 20, 20, ""));
        assertTrue(p.field_71070_bA instanceof ContainerGrimoireRecipes);
        assertNull(PGNBTHelper.getSessionHash(c.field_71071_by.func_70301_a(0)));
        assertEquals(1, InventoryGrimoireSpell.getPage(book));
    }
}
