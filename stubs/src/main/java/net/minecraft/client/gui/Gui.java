// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.client.gui;

public class Gui {
    protected float field_73735_i;

    public void func_73729_b(int x, int y, int u, int v, int w, int h) {
    }
}
