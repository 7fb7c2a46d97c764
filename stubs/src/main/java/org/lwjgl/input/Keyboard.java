// Stand-in for LWJGL 2.9: only the members this mod and the other stand-ins use, with LWJGL's key codes. There is
// no keyboard device here: a key is down while a caller has set it down with setKeyDown, and a key's name is the
// name of its KEY_ constant, as LWJGL names them.
package org.lwjgl.input;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class Keyboard {
    public static final int KEY_NONE = 0;
    public static final int KEY_ESCAPE = 1;
    public static final int KEY_BACK = 14;
    public static final int KEY_W = 17;
    public static final int KEY_RETURN = 28;
    public static final int KEY_LCONTROL = 29;
    public static final int KEY_A = 30;
    public static final int KEY_S = 31;
    public static final int KEY_D = 32;
    public static final int KEY_LSHIFT = 42;
    public static final int KEY_C = 46;
    public static final int KEY_RSHIFT = 54;
    public static final int KEY_RCONTROL = 157;
    public static final int KEY_RMENU = 184;

    private static final boolean[] down = new boolean[256];
    private static final String[] names = new String[256];

    static {
        for (Field f : Keyboard.class.getFields())
            if (Modifier.isStatic(f.getModifiers()) && f.getName().startsWith("KEY_"))
                try {
                    names[f.getInt(null)] = f.getName().substring(4);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
    }

    private Keyboard() {
    }

    /** Sets a key held down or let go; what the keyboard device would report. */
    public static void setKeyDown(int key, boolean isDown) {
        down[key] = isDown;
    }

    public static boolean isKeyDown(int key) {
        return down[key];
    }

    public static String getKeyName(int key) {
        return names[key];
    }

    /** No events are queued here, so there is nothing to repeat. */
    public static void enableRepeatEvents(boolean enable) {
    }
}
