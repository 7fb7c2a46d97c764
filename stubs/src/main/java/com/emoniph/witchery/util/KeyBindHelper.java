// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.util;

import net.minecraft.client.settings.KeyBinding;

public final class KeyBindHelper {
    private KeyBindHelper() {
    }

    public static boolean isKeyBindDown(KeyBinding binding) {
        return binding != null && binding.func_151470_d();
    }
}
