// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;

public class KeyBinding {
    private static final List<KeyBinding> ALL = new ArrayList<KeyBinding>();
    private final String description;
    private final String category;
    private final int keyCode;
    private boolean pressed;
    private int pressTime;

    public KeyBinding(String description, int keyCode, String category) {
        this.description = description;
        this.keyCode = keyCode;
        this.category = category;
        ALL.add(this);
    }

    public static void func_74507_a(int keyCode) {
        if (keyCode == 0) {
            return;
        }
        // Counts every binding with this code, while Minecraft's lookup finds one binding per
        // code.
        for (KeyBinding k : ALL) {
            if (k.keyCode == keyCode) {
                k.pressTime++;
            }
        }
    }

    public static void func_74510_a(int keyCode, boolean pressed) {
        if (keyCode == 0) {
            return;
        }
        // Likewise all matching bindings change, not one.
        for (KeyBinding k : ALL) {
            if (k.keyCode == keyCode) {
                k.pressed = pressed;
            }
        }
    }

    public static void func_74506_a() {
        for (KeyBinding k : ALL) {
            k.pressed = false;
            k.pressTime = 0;
        }
    }

    public boolean func_151470_d() {
        return pressed;
    }

    public boolean func_151468_f() {
        if (pressTime == 0) {
            return false;
        }
        pressTime--;
        return true;
    }

    public String func_151464_g() {
        return description;
    }

    public int func_151463_i() {
        return keyCode;
    }
}
