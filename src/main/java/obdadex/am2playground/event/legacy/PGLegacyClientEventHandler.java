/*
 * Turns client key presses into grimoire and spell-focus packets. init registers the handler on
 * the FML bus, and each key event then checks the local player's held stack. With a grimoire held,
 * the next and previous keys, or sneak plus a number key, send line changes. The shape-group key
 * cycles the shape group of the spell in the grimoire's selected slot. With Thaumcraft loaded, the
 * same key cycles the spell in a spell focus fitted to a held wand.
 */
package obdadex.am2playground.event.legacy;

import obdadex.am2playground.compat.PGCompat;
import obdadex.am2playground.compat.thaumcraft.PGThaumcraftCompat;
import obdadex.am2playground.containers.inventory.InventoryGrimoireSpell;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.items.wands.foci.ItemFocusSpell;
import obdadex.am2playground.net.PGNetEvent;
import obdadex.am2playground.utils.handlers.PGKeyBindings;
import obdadex.am2playground.utils.helpers.PGThaumcraftHelper;

import am2.AMKeyBindings;
import am2.spell.SpellUtils;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.InputEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;

import org.lwjgl.input.Keyboard;

public final class PGLegacyClientEventHandler {

    private final static Minecraft mc = Minecraft.func_71410_x();

    private final static PGLegacyClientEventHandler INSTANCE = new PGLegacyClientEventHandler();

    /**
     * Line-change codes for one-step moves. They sit just past the direct line indices 0 to 9,
     * which the number keys and bookmark buttons send through the same packet method.
     */
    public final static byte

    GRIMOIRE_NEXT_LINE = 10,
    GRIMOIRE_PREV_LINE = 11;

    private PGLegacyClientEventHandler() {

    }

    public static void init() {
        FMLCommonHandler.instance().bus().register(INSTANCE);
    }

    @SubscribeEvent (priority = EventPriority.HIGHEST)
    public void onKeyInput(InputEvent.KeyInputEvent event) {

        final EntityPlayer player = mc.field_71439_g;
        final ItemStack heldStack = player.func_70694_bm();
        if (heldStack == null) {
            return;
        }

        if (heldStack.func_77973_b() == PGItems.grimoire) {
            // Each isPressed-style query uses up one pending press of its binding.
            boolean nextLine = PGKeyBindings.NEXT_LINE.func_151468_f();
            if (nextLine || PGKeyBindings.PREV_LINE.func_151468_f()) {
                PGNetEvent.sendSpellbookLineChange(nextLine ? GRIMOIRE_NEXT_LINE : GRIMOIRE_PREV_LINE);
            }

            final KeyBinding sneak = mc.field_71474_y.field_74311_E;
            if (sneak.func_151470_d()) { // sneak held: number keys pick the line directly
                for (byte i = 0; i < 10; ++i) {
                    if (Keyboard.isKeyDown(2 + i)) {
                        PGNetEvent.sendSpellbookLineChange(i);
                        // Releasing every binding clears the digit's pending press. The sneak key
                        // is then set down again and ticked so sneaking carries on. Only the first
                        // held digit is used.
                        KeyBinding.func_74506_a();
                        final int trueKey = sneak.func_151463_i();
                        KeyBinding.func_74510_a(trueKey, true);
                        KeyBinding.func_74507_a(sneak.func_151463_i());
                        break;
                    }
                }
            }

            if (AMKeyBindings.ShapeGroupKey.func_151468_f()) {
                final ItemStack spell = InventoryGrimoireSpell.getSelected(heldStack);
                if (spell != null) {
                    // The new shape-group index returned by the cycle is sent as a short.
                    PGNetEvent.sendCycleSpell((short) SpellUtils.instance.cycleShapeGroup(spell));
                }
            }
        }

        if (PGCompat.thaumcraftLoaded && PGThaumcraftHelper.isWand(heldStack) && AMKeyBindings.ShapeGroupKey.func_151468_f()) {
            final ItemStack focus = PGThaumcraftHelper.getFocusFromWand(heldStack);
            // The focus must be this mod's spell focus and already hold a spell before its shape
            // group is cycled.
            if (focus != null && focus.func_77973_b() == PGThaumcraftCompat.focusSpell && ItemFocusSpell.hasSpell(focus)) {
                PGNetEvent.sendCycleSpell((short) SpellUtils.instance.cycleShapeGroup(ItemFocusSpell.getSpell(focus)));
            }
        }
    }

}
