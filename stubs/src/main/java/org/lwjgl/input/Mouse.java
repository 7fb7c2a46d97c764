// Stand-in for LWJGL 2.9: only the members this mod uses. There is no mouse device here: the current event's
// position and wheel turn are what a caller set with setEvent.
package org.lwjgl.input;

public final class Mouse {
    private static int eventX;
    private static int eventY;
    private static int eventDWheel;

    private Mouse() {
    }

    /** Sets the current mouse event: where it happened and how far the wheel turned. */
    public static void setEvent(int x, int y, int dWheel) {
        eventX = x;
        eventY = y;
        eventDWheel = dWheel;
    }

    public static int getEventX() {
        return eventX;
    }

    public static int getEventY() {
        return eventY;
    }

    public static int getEventDWheel() {
        return eventDWheel;
    }
}
