/*
 * Declares two client key bindings in the am2pg category and registers them with FML's
 * ClientRegistry when init is called. NEXT_LINE defaults to LWJGL's KEY_RMENU (right Alt) and
 * PREV_LINE has no default key.
 */
package obdadex.am2playground.utils.handlers;

import cpw.mods.fml.client.registry.ClientRegistry;

import net.minecraft.client.settings.KeyBinding;

import org.lwjgl.input.Keyboard;

public class PGKeyBindings
{
    // Keybindings list.
    private static final String category = "key.categories.am2pg";
    public static final KeyBinding NEXT_LINE = new KeyBinding("key.am2pg.nextLine", Keyboard.KEY_RMENU, category);
    /**
     * KEY_NONE leaves this action unbound until the player assigns a key in the controls menu.
     */
    public static final KeyBinding PREV_LINE = new KeyBinding("key.am2pg.prevLine", Keyboard.KEY_NONE, category);

    public static void init()
    {
        register(NEXT_LINE);
        register(PREV_LINE);
    }

    /**
     * Only bindings passed through here appear in the controls menu and get their keys saved.
     */
    private static void register(KeyBinding binding)
    {
        ClientRegistry.registerKeyBinding(binding);
    }
}
