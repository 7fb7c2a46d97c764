// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.util;

public class Config {
    private static final Config INSTANCE = new Config();

    public boolean guiOnLeft = false;

    public static Config instance() {
        return INSTANCE;
    }
}
