// Stand-in for Tinkers' Construct: only the members this mod uses.
package tconstruct;

import java.util.HashSet;
import java.util.Set;
import tconstruct.library.crafting.LiquidCasting;

public class TConstruct {
    public static final LiquidCasting tableCasting = new LiquidCasting();
    public static final Pulses pulsar = new Pulses();

    public static class Pulses {
        public final Set<String> loaded = new HashSet<String>();

        public Pulses() {
            // Fixed here, whereas Tinkers' Construct loads modules per its config.
            loaded.add("Tinkers' Tools");
            loaded.add("Tinkers' Smeltery");
            loaded.add("Tinkers' Armory");
            loaded.add("Tinkers' Weaponry");
        }

        public boolean isPulseLoaded(String name) {
            return loaded.contains(name);
        }
    }
}
