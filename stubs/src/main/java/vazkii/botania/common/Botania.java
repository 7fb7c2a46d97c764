// Stand-in for Botania: only the members this mod uses.
package vazkii.botania.common;

import net.minecraft.world.World;

public class Botania {
    public static final CommonProxy proxy = new CommonProxy();

    public static class CommonProxy {
        public void wispFX(World world, double x, double y, double z, float r, float g, float b, float size, float gravity) {
        }
    }
}
