// Stand-in for FML 1.7.10: only the members this mod uses.
package cpw.mods.fml.relauncher;

import java.io.File;

public class FMLInjectionData {
    /**
     * Fixed here; FML loads these from its properties.
     */
    static String major = "7", minor = "10", rev = "99", build = "1614", mccversion = "1.7.10", mcpversion = "9.05";
    static File minecraftHome;

    public static void setup(File home) {
        minecraftHome = home;
    }

    public static Object[] data() {
        return new Object[] { major, minor, rev, build, mccversion, mcpversion, minecraftHome };
    }
}
