// Stand-in for the 1.7.10 launch wrapper: only the members this mod uses, with a working transforming class loader.
package net.minecraft.launchwrapper;

import java.util.HashMap;
import java.util.Map;

public class Launch {
    public static LaunchClassLoader classLoader;
    public static Map<String, Object> blackboard = new HashMap<String, Object>();
}
