// Stand-in for Ars Magica 2: only the members this mod uses.
package am2;

import net.minecraft.client.settings.KeyBinding;
import org.lwjgl.input.Keyboard;

public class AMKeyBindings {
    public static final KeyBinding ShapeGroupKey = new KeyBinding("am2.key.ShapeGroup", Keyboard.KEY_C, "key.am2.category");
}
