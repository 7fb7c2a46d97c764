// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.world;

public class WorldProviderHell extends WorldProvider {
    public WorldProviderHell() {
        this.field_76575_d = true;
        this.field_76576_e = true;
        this.field_76574_g = -1;
    }

    @Override
    public boolean func_76569_d() {
        return false;
    }

    @Override
    public String func_80007_l() {
        return "Nether";
    }
}
