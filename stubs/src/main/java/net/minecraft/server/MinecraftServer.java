// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.server;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

public class MinecraftServer {
    private static MinecraftServer mcServer;
    public WorldServer[] field_71305_c = new WorldServer[0];

    public MinecraftServer() {
        mcServer = this;
    }

    public static MinecraftServer func_71276_C() {
        return mcServer;
    }

    public WorldServer func_71218_a(int dimension) {
        for (WorldServer world : field_71305_c) if (world.field_73011_w.field_76574_g == dimension) return world;
        // This stub returns null for a dimension that is not loaded, whereas Forge's version loads
        // that dimension first.
        return null;
    }

    public World func_130014_f_() {
        return field_71305_c.length > 0 ? field_71305_c[0] : null;
    }

    /** One server tick: the FML tick events around each world's tick and entity update. */
    public void func_71217_p() {
        FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        for (WorldServer world : field_71305_c) {
            world.func_72835_b();
            world.func_72939_s();
        }
        FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }
}
