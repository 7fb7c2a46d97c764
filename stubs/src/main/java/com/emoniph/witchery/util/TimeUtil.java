// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.util;

public final class TimeUtil {
    private TimeUtil() {
    }

    public static int secsToTicks(int seconds) {
        return seconds * 20;
    }

    public static int minsToTicks(int minutes) {
        return secsToTicks(minutes * 60);
    }
}
