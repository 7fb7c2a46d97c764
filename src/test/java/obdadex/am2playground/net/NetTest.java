/*
 * Sends each network message on the loopback channel and asserts the state its handler leaves on
 * the server player, the client player or a held stack. Stage.connect gives a server mage a
 * connection and makes it the loopback sender. Stage.client then builds a client player with the
 * same name as Minecraft's own player, so replies meant for the server player arrive on it. Each
 * send is handled before the call returns, which lets the next line assert on the result.
 * Stage.reset after each test clears the client player, screen and sender.
 */
package obdadex.am2playground.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import obdadex.am2playground.LaunchedRunner;
import obdadex.am2playground.compat.witchery.properties.WitcherySpellProperties;
import obdadex.am2playground.containers.ContainerGrimoireRecipes;
import obdadex.am2playground.containers.inventory.InventoryGrimoireRecipe;
import obdadex.am2playground.containers.inventory.InventoryGrimoireSpell;
import obdadex.am2playground.effects.BuffEffectGalilean;
import obdadex.am2playground.effects.BuffEffectIntangible;
import obdadex.am2playground.entities.EntityItemNote;
import obdadex.am2playground.entities.EntityMagicCannon;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.items.Stage;
import obdadex.am2playground.net.packets.PacketManaCannonShoot;
import obdadex.am2playground.net.packets.PacketProperties;
import obdadex.am2playground.net.packets.PacketWitcherySpellServer;
import obdadex.am2playground.spell.PGSpellInstances;
import obdadex.am2playground.utils.GrimoireEntry;

import am2.api.spell.component.interfaces.ISpellComponent;
import am2.api.spell.component.interfaces.ISpellModifier;
import am2.api.spell.component.interfaces.ISpellPart;
import am2.api.spell.component.interfaces.ISpellShape;
import am2.playerextensions.ExtendedProperties;
import am2.spell.SkillManager;
import am2.spell.SpellUtils;
import am2.utility.KeyValuePair;

import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.world.WorldServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Each message of PGNetSimple and each action of PGNetEvent, sent on the loopback channel, changes what its handler changes. */
@RunWith(LaunchedRunner.class)
public class NetTest {
    /**
     * A new world per test instance, shared by all the players of that test, so the note search
     * only sees entities this test spawned.
     */
    private final WorldServer world = Stage.world();

    @After
    public void reset() {
        Stage.reset();
    }

    @Test
    public void propertiesRequestIsAnsweredWithTheServerCopy() {
        // The client copy of ExtendedProperties starts at magic level 0 while the server mage is
        // at 10, so the client can only read 10 through the reply to the request.
        EntityPlayerMP server = Stage.connect(Stage.mage(world, null));
        EntityClientPlayerMP client = Stage.client(server.func_70005_c_());
        assertEquals(0, ExtendedProperties.For(client).getMagicLevel());
        PGNetSimple.sendToServer(new PacketProperties(ExtendedProperties.identifier));
        assertEquals(10, ExtendedProperties.For(client).getMagicLevel());
    }

    @Test
    public void intangibleAndGalileanStatesReachTheClientPlayer() {
        EntityPlayerMP server = Stage.connect(Stage.mage(world, null));
        EntityClientPlayerMP client = Stage.client(server.func_70005_c_());
        // Turning intangibility on sets both client flags; turning it off is checked on
        // field_70145_X alone.
        BuffEffectIntangible.setIntangible(server, true);
        assertTrue(client.field_70145_X);
        assertTrue(client.field_71075_bZ.field_75100_b);
        BuffEffectIntangible.setIntangible(server, false);
        assertFalse(client.field_70145_X);
        // Galilean sets and clears field_75100_b of the client's capabilities by itself.
        BuffEffectGalilean.setGalilean(server, true);
        assertTrue(client.field_71075_bZ.field_75100_b);
        BuffEffectGalilean.setGalilean(server, false);
        assertFalse(client.field_71075_bZ.field_75100_b);
    }

    @Test
    public void witcheryStrokesAreKeptForAPendingSpellAndRemovedOnRequest() {
        EntityPlayerMP p = Stage.connect(Stage.mage(world, null));
        EntityClientPlayerMP c = Stage.client(p.func_70005_c_());
        WitcherySpellProperties props = WitcherySpellProperties.get(p);
        byte[] strokes = { 1, 2, 3 };
        // With no pending spell the server drops the strokes, leaving lastStrokes null.
        PGNetSimple.sendToServer(new PacketWitcherySpellServer(strokes, false));
        assertNull(props.lastStrokes);
        props.setSpell(PGSpellInstances.touchManaDrain.func_77946_l());
        // Once a spell is pending, the same strokes are kept exactly as sent.
        PGNetSimple.sendToServer(new PacketWitcherySpellServer(strokes, false));
        assertArrayEquals(strokes, props.lastStrokes);
        // Binding succeeds and the strokes map to the spell both on the server and on the client
        // copy, so the binding reaches the client too.
        assertTrue(props.bindSpell());
        assertTrue(props.hasSpellForStrokes(strokes));
        assertTrue(WitcherySpellProperties.get(c).hasSpellForStrokes(strokes));
        // The true flag asks for removal, after which the server no longer knows these strokes.
        PGNetSimple.sendToServer(new PacketWitcherySpellServer(strokes, true));
        assertFalse(props.hasSpellForStrokes(strokes));
    }

    @Test
    public void cannonShootMessageStartsLoadingTheRiddenCannon() {
        EntityPlayerMP p = Stage.connect(Stage.mage(world, null));
        // The cannon stands at the mage's spot and p rides it through func_70078_a, the ridden
        // cannon being the one the message acts on.
        EntityMagicCannon cannon = new EntityMagicCannon(world, 0.5, 64, 0.5);
        world.func_72838_d(cannon);
        p.func_70078_a(cannon);
        // 600 bonus mana goes in and 100 is left after shooting, so starting to load takes 500.
        ExtendedProperties.For(p).setBonusCurrentMana(600);
        PGNetSimple.sendToServer(new PacketManaCannonShoot(cannon));
        assertTrue(cannon.isLoading());
        assertEquals(100, ExtendedProperties.For(p).getBonusCurrentMana(), 0.01);
    }

    @Test
    public void grimoireLineAndPageChangesReachTheHeldBook() {
        ItemStack book = PGItems.grimoireInstance.func_77946_l();
        EntityPlayerMP p = Stage.connect(Stage.mage(world, book));
        // A line value of 3 is stored as sent, while 10 comes back as 4, so values past the range
        // are not stored as given.
        PGNetEvent.sendSpellbookLineChange((byte) 3);
        assertEquals(3, InventoryGrimoireSpell.getLine(book));
        PGNetEvent.sendSpellbookLineChange((byte) 10);
        assertEquals(4, InventoryGrimoireSpell.getLine(book));
        // Changing to page 1 stores it and opens the recipes container for p.
        PGNetEvent.sendSpellbookPageChange(0, (byte) 1);
        assertEquals(1, InventoryGrimoireSpell.getPage(book));
        assertTrue(p.field_71070_bA instanceof ContainerGrimoireRecipes);
        // With another mage on p's exact position and p's container set back to its inventory
        // container, a change to page 9 leaves that container in place.
        EntityPlayerMP other = Stage.mage(world, null);
        other.func_70107_b(p.field_70165_t, p.field_70163_u, p.field_70161_v);
        p.field_71070_bA = p.field_71069_bz;
        PGNetEvent.sendSpellbookPageChange(0, (byte) 9);
        assertSame(p.field_71069_bz, p.field_71070_bA);
    }

    @Test
    public void spellDesignerEditsOnTheClientAreMirroredToTheServerContainer() {
        ItemStack book = PGItems.grimoireInstance.func_77946_l();
        // Page 1 is set before p holds the book. With field_75098_d set, openGui id 1 opens the
        // server ContainerGrimoireRecipes that the client edits are mirrored into.
        InventoryGrimoireSpell.setPage(book, (byte) 1);
        EntityPlayerMP p = Stage.connect(Stage.mage(world, book));
        p.field_71075_bZ.field_75098_d = true;
        p.openGui(obdadex.am2playground.AM2PG.instance, 1, world, 0, 64, 0);
        ContainerGrimoireRecipes server = (ContainerGrimoireRecipes) p.field_71070_bA;
        EntityClientPlayerMP c = Stage.client(p.func_70005_c_());
        ItemStack copy = book.func_77946_l();
        // The client container works on its own stack, made from book through func_77946_l, with
        // its own recipe inventory over c. Any match on the server side must therefore come
        // through messages.
        ContainerGrimoireRecipes client = new ContainerGrimoireRecipes(c.field_71071_by, copy, new InventoryGrimoireRecipe(c, copy.field_77990_d));
        GrimoireEntry touch = new GrimoireEntry.GrimoireLineEntry((ISpellShape) SkillManager.instance.getSkill("Touch"));
        touch.addComponent((ISpellComponent) SkillManager.instance.getSkill("ManaDrain"));
        client.addEntry(touch);
        // Each client edit is checked on the server right after it is made: recipe size, contained
        // entries and name.
        assertEquals(client.getCurrentRecipeSize(), server.getCurrentRecipeSize());
        assertTrue(server.recipeContains(touch));
        client.setSpellName("Drain");
        assertEquals("Drain", server.getSpellName());
        GrimoireEntry tap = new GrimoireEntry((ISpellComponent) SkillManager.instance.getSkill("LifeTap"));
        client.addEntry(1, tap);
        assertTrue(server.recipeContains(tap));
        client.addGroupEntry(0, 0, new GrimoireEntry.GrimoireLineEntry((ISpellShape) SkillManager.instance.getSkill("Self")));
        GrimoireEntry radius = new GrimoireEntry((ISpellModifier) SkillManager.instance.getSkill("Radius"), new GrimoireEntry.GrimoireModifierData(new byte[0]));
        // Adding the same Radius entry twice merges into one modifier with count 2, and the group
        // size matches on both sides.
        client.addGroupEntry(1, 0, radius);
        client.addGroupEntry(1, 0, radius);
        assertEquals(2, server.getGroupSize(0));
        assertEquals(2, server.getEntries(0).getFirst().modifiers().iterator().next().getValue().getCount());
        assertEquals(client.getGroupSize(0), server.getGroupSize(0));
        // Crafting must add exactly one stack to p's main inventory, counted as non-null slots.
        int items = count(p);
        PGNetEvent.sendCraftSpell();
        assertEquals(items + 1, count(p));
        // Removing entry 1 must take touch out on both sides while keeping the sizes equal.
        client.removeEntry(1);
        assertFalse(client.recipeContains(touch));
        assertFalse(server.recipeContains(touch));
        assertEquals(client.getCurrentRecipeSize(), server.getCurrentRecipeSize());
        client.addEntry(touch);
        // reset on the client clears the server's recipe and sets its name to the empty string.
        client.reset();
        assertFalse(server.recipeContains(touch));
        assertEquals("", server.getSpellName());
    }

    @Test
    public void xylophoneKeySpawnsANoteForManaAndCycleSwitchesTheShapeGroup() {
        EntityPlayerMP p = Stage.connect(Stage.mage(world, new ItemStack(PGItems.xylophone)));
        float mana = ExtendedProperties.For(p).getCurrentMana();
        // Key 7 spawns an EntityItemNote whose stack value is 7 and costs 20 mana. The loop keeps
        // the last note found; if none was spawned, the next line fails on null.
        PGNetEvent.sendXylophone((byte) 7);
        EntityItemNote note = null;
        for (Object e : world.field_72996_f)
            if (e instanceof EntityItemNote)
                note = (EntityItemNote) e;
        assertEquals(7, note.func_92059_d().func_77960_j());
        assertEquals(mana - 20, ExtendedProperties.For(p).getCurrentMana(), 0.01);

        // A spell with two shape groups, Touch then Self, around a ManaDrain component, put into a
        // grimoire that replaces the xylophone in slot 0.
        ArrayList<ArrayList<KeyValuePair<ISpellPart, byte[]>>> groups = new ArrayList<ArrayList<KeyValuePair<ISpellPart, byte[]>>>();
        groups.add(PGSpellInstances.spell("Touch"));
        groups.add(PGSpellInstances.spell("Self"));
        ItemStack book = PGItems.grimoireInstance.func_77946_l();
        InventoryGrimoireSpell.setCurrentSpell(book, SpellUtils.instance.createSpellStack(groups, PGSpellInstances.spell("ManaDrain")));
        p.field_71071_by.func_70299_a(0, book);
        // Cycling by 1 sets CurrentShapeGroup on the selected spell's tag to 1.
        PGNetEvent.sendCycleSpell((short) 1);
        assertEquals(1, InventoryGrimoireSpell.getSelected(book).func_77978_p().func_74762_e("CurrentShapeGroup"));
    }

    /**
     * Counts the non-null slots of p's main inventory array, so stack sizes do not matter.
     */
    private static int count(EntityPlayerMP p) {
        int n = 0;
        for (ItemStack s : p.field_71071_by.field_70462_a)
            if (s != null)
                n++;
        return n;
    }
}
