/*
 * Drives the client-side handlers inside the server-side test JVM, both through posted input and
 * tooltip events and through direct calls to the coremod hooks. Most tests build a server player
 * with a play handler and make it the network loopback player, then put a separate client player
 * into Minecraft. Key or mouse input on the client must show up as a change to server state, such
 * as the held grimoire's line, a cannon's loading flag or a player's stored strokes. Pressed keys
 * are reset at the end of each key test so that they do not carry into the next one.
 */
package obdadex.am2playground.event;

import static obdadex.am2playground.event.Ev.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import am2.api.power.PowerTypes;
import am2.api.spell.enums.ContingencyTypes;
import am2.blocks.BlocksCommonProxy;
import am2.texture.SpellIconManager;
import cpw.mods.fml.common.gameevent.InputEvent;
import cpw.mods.fml.common.network.NetworkRegistry;
import obdadex.am2playground.LaunchedRunner;
import obdadex.am2playground.containers.inventory.InventoryGrimoireSpell;
import am2.playerextensions.ExtendedProperties;
import obdadex.am2playground.compat.balkons.PGBalkonsEvents;
import obdadex.am2playground.compat.witchery.properties.WitcherySpellProperties;
import obdadex.am2playground.preloader.PGWitcheryHooks;
import obdadex.am2playground.entities.EntityMagicCannon;
import obdadex.am2playground.event.forge.PGBatteryTooltipEventHandler;
import obdadex.am2playground.event.forge.PGClientEventHandler;
import obdadex.am2playground.event.legacy.PGLegacyClientEventHandler;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.preloader.PGEventFactories;
import obdadex.am2playground.preloader.PGHooks;
import obdadex.am2playground.utils.handlers.PGKeyBindings;
import obdadex.am2playground.utils.helpers.PGBatteryHelper;
import obdadex.am2playground.utils.helpers.PGContingencyTypesHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.util.IIcon;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lwjgl.input.Keyboard;

/**
 * The client handlers. ClientProxy registers them, and the test JVM starts the server side, so this class registers
 * them itself, as ClientProxy does, and plays the client: its player, key presses, icons and tooltips.
 */
@RunWith(LaunchedRunner.class)
public class ClientHandlersTest {
    /**
     * Runs once before any test; the icon manager is initialised with a fresh item texture map so
     * that getIcon can find the contingency icons used below.
     */
    @BeforeClass
    public static void registerAsClientProxyDoes() {
        PGBatteryTooltipEventHandler.init();
        PGClientEventHandler.init();
        PGLegacyClientEventHandler.init();
        PGBalkonsEvents.init();
        SpellIconManager.instance.init(new TextureMap(1, "textures/items"));
    }

    @Test
    public void lineKeySendsTheGrimoireToItsNextLine() {
        EntityPlayerMP server = player();
        // This handler and the loopback player let packets sent from the client reach this server
        // player.
        new NetHandlerPlayServer(server.field_71133_b, null, server);
        NetworkRegistry.INSTANCE.setLoopbackPlayer(server);
        ItemStack book = new ItemStack(PGItems.grimoire);
        hold(server, book);
        EntityClientPlayerMP client = new EntityClientPlayerMP(world(), new GameProfile(UUID.randomUUID(), "client"));
        Minecraft.func_71410_x().field_71439_g = client;
        // The client holds its own grimoire, but the assertions read the server player's book, so
        // a changed line proves the key press crossed over to the server.
        client.func_70062_b(0, new ItemStack(PGItems.grimoire));
        int line = InventoryGrimoireSpell.getLine(book);
        KeyBinding.func_74507_a(PGKeyBindings.NEXT_LINE.func_151463_i());
        fml(new InputEvent.KeyInputEvent());
        assertEquals(line + 1, InventoryGrimoireSpell.getLine(book));
        // With a note in hand the same key press must leave the book's line unchanged.
        client.func_70062_b(0, new ItemStack(PGItems.note));
        KeyBinding.func_74507_a(PGKeyBindings.NEXT_LINE.func_151463_i());
        fml(new InputEvent.KeyInputEvent());
        assertEquals(line + 1, InventoryGrimoireSpell.getLine(book));
        // Sneak held with the top-row key '3' (code 4) picks line 2 directly.
        client.func_70062_b(0, new ItemStack(PGItems.grimoire));
        KeyBinding.func_74510_a(Minecraft.func_71410_x().field_71474_y.field_74311_E.func_151463_i(), true);
        Keyboard.setKeyDown(4, true);
        fml(new InputEvent.KeyInputEvent());
        Keyboard.setKeyDown(4, false);
        assertEquals(2, InventoryGrimoireSpell.getLine(book));
        KeyBinding.func_74506_a();
    }

    @Test
    public void attackKeyOnARiddenCannonStartsLoadingIt() {
        EntityPlayerMP server = player();
        new NetHandlerPlayServer(server.field_71133_b, null, server);
        NetworkRegistry.INSTANCE.setLoopbackPlayer(server);
        ExtendedProperties.For(server).setMagicLevel(100);
        ExtendedProperties.For(server).setCurrentMana(ExtendedProperties.For(server).getMaxMana());
        EntityMagicCannon cannon = new EntityMagicCannon(server.field_70170_p, 5, 64, 5);
        server.field_70170_p.func_72838_d(cannon);
        server.func_70078_a(cannon);
        EntityClientPlayerMP client = new EntityClientPlayerMP(world(), new GameProfile(UUID.randomUUID(), "client"));
        Minecraft.func_71410_x().field_71439_g = client;
        // Before the client rides the cannon, a mouse event must not start loading.
        fml(new InputEvent.MouseInputEvent());
        assertFalse(cannon.isLoading());
        // Only the client entity is set to ride here; the server player was mounted earlier.
        client.field_70154_o = cannon;
        KeyBinding.func_74507_a(Minecraft.func_71410_x().field_71474_y.field_74312_F.func_151463_i());
        fml(new InputEvent.MouseInputEvent());
        assertTrue(cannon.isLoading());
        KeyBinding.func_74506_a();
    }

    @Test
    public void mysticBranchStrokesOfAnUnboundSpellGoToTheServer() {
        EntityPlayerMP server = player();
        new NetHandlerPlayServer(server.field_71133_b, null, server);
        NetworkRegistry.INSTANCE.setLoopbackPlayer(server);
        WitcherySpellProperties.get(server).setSpell(spell("Self", "Heal"));
        EntityClientPlayerMP client = new EntityClientPlayerMP(world(), new GameProfile(UUID.randomUUID(), "client"));
        Minecraft.func_71410_x().field_71439_g = client;
        // A call with the client player returns null and sends strokes 4, 5 to the server player's
        // properties.
        assertNull(PGWitcheryHooks.checkAndSendIDToServer(null, client, new byte[] { 4, 5 }));
        assertArrayEquals(new byte[] { 4, 5 }, WitcherySpellProperties.get(server).lastStrokes);
        // A call with the server player must not overwrite the stored strokes.
        assertNull(PGWitcheryHooks.checkAndSendIDToServer(null, server, new byte[] { 6 }));
        assertArrayEquals(new byte[] { 4, 5 }, WitcherySpellProperties.get(server).lastStrokes);
    }

    @Test
    public void addedContingenciesShowTheirShapeIcons() {
        IIcon old = new TextureMap(1, "x").func_94245_a("old");
        IIcon tick = SpellIconManager.instance.getIcon("Contingency_Tick");
        assertNotNull(tick);
        // Both added contingency types map to their own shape icons, while the built-in FALL keeps
        // whatever icon was passed in.
        assertSame(tick, PGEventFactories.onRenderContingency(old, PGContingencyTypesHelper.TICK));
        assertSame(SpellIconManager.instance.getIcon("Contingency_Mana"), PGEventFactories.onRenderContingency(old, PGContingencyTypesHelper.MANABAR));
        assertSame(old, PGEventFactories.onRenderContingency(old, ContingencyTypes.FALL));
        // The hook count is one less than the number of enum values; index 4 keeps the old icon
        // and index 5 gives the tick icon.
        assertEquals(ContingencyTypes.values().length - 1, PGHooks.contingencyCount());
        assertSame(old, PGHooks.mapContingency(old, 4));
        assertSame(tick, PGHooks.mapContingency(old, 5));
    }

    @Test
    public void chargedManaBatteryTooltipShowsChargeAndPowerType() {
        ItemStack battery = new ItemStack(Item.func_150898_a(BlocksCommonProxy.manaBattery));
        List<String> lines = new ArrayList<String>();
        // The same list is used for both posts, so it must be empty after the first post for the
        // count of 2 below to come entirely from the charged battery.
        post(new ItemTooltipEvent(battery, null, lines, false));
        assertTrue(lines.isEmpty());
        // A charge of 1234.5 of the DARK power type is written into the stack's tag.
        battery.func_77982_d(PGBatteryHelper.setCharge(new NBTTagCompound(), PowerTypes.DARK, 1234.5f));
        post(new ItemTooltipEvent(battery, null, lines, false));
        assertEquals(2, lines.size());
    }
}
