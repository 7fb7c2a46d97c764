// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.client.renderer.tileentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.tileentity.TileEntity;

public class TileEntityRendererDispatcher {
    public static final TileEntityRendererDispatcher field_147556_a = new TileEntityRendererDispatcher();
    public Map field_147559_m = new HashMap();
    public TextureManager field_147553_e = Minecraft.func_71410_x().field_71446_o;

    public TileEntitySpecialRenderer func_147547_b(TileEntity tile) {
        if (tile == null) {
            return null;
        }
        // Unlike Minecraft, results are not cached per subclass.
        for (Class c = tile.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            TileEntitySpecialRenderer r = (TileEntitySpecialRenderer) field_147559_m.get(c);
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    public void func_147549_a(TileEntity tile, double x, double y, double z, float partialTicks) {
        TileEntitySpecialRenderer r = func_147547_b(tile);
        if (r != null) {
            // Minecraft wraps errors here in a crash report.
            r.func_147500_a(tile, x, y, z, partialTicks);
        }
    }
}
