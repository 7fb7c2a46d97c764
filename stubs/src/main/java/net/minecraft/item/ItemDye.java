// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.item;

import java.awt.Color;

public class ItemDye extends Item {
    public static final int[] field_150922_c = new int[16];

    static {
        for (int i = 0; i < 16; i++) field_150922_c[i] = Color.HSBtoRGB(i / 16.0F, 0.6F, 0.3F + 0.04F * i) & 0xFFFFFF;
    }

    public ItemDye() {
        func_77627_a(true);
    }
}
