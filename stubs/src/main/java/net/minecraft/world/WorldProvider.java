// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.world;

public class WorldProvider {
    public World field_76579_a;
    public int field_76574_g;
    public boolean field_76575_d;
    public boolean field_76576_e;

    /**
     * Only stores the world; Minecraft's version also sets up lighting.
     */
    public final void func_76558_a(World world) {
        this.field_76579_a = world;
    }

    public boolean func_76569_d() {
        return true;
    }

    public String func_80007_l() {
        return "Dimension " + field_76574_g;
    }

    public int getDimension() {
        return field_76574_g;
    }
}
