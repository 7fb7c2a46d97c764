// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class ScaledResolution {
    private final int width;
    private final int height;

    public ScaledResolution(Minecraft mc, int width, int height) {
        int scale = 1;
        // Ignores the GUI-scale setting and caps at 4; Minecraft rounds sizes up.
        while (scale < 4 && width / (scale + 1) >= 320 && height / (scale + 1) >= 240) {
            scale++;
        }
        this.width = width / scale;
        this.height = height / scale;
    }

    public int func_78326_a() {
        return width;
    }

    public int func_78328_b() {
        return height;
    }
}
