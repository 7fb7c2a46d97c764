// Stand-in for Minecraft 1.7.10: only the members this mod uses. Draws nothing; widths are 6 px a character.
package net.minecraft.client.gui;

import java.util.Random;

public class FontRenderer {
    public Random field_78289_c = new Random();
    public int[] field_78285_g = new int[32];

    public FontRenderer() {
        for (int i = 0; i < 32; i++) {
            int base = (i >> 3 & 1) * 85;
            int r = (i >> 2 & 1) * 170 + base;
            int g = (i >> 1 & 1) * 170 + base;
            int b = (i & 1) * 170 + base;
            if (i == 6) {
                r += 85;
            }
            if (i >= 16) {
                r /= 4;
                g /= 4;
                b /= 4;
            }
            field_78285_g[i] = (r & 255) << 16 | (g & 255) << 8 | b & 255;
        }
    }

    public int func_78256_a(String s) {
        return s == null ? 0 : s.replaceAll("\u00a7.", "").length() * 6;
    }

    public int func_78261_a(String s, int x, int y, int color) {
        return func_85187_a(s, x, y, color, true);
    }

    public int func_78276_b(String s, int x, int y, int color) {
        return func_85187_a(s, x, y, color, false);
    }

    public int func_85187_a(String s, int x, int y, int color, boolean shadow) {
        return x + func_78256_a(s);
    }

    public void func_78279_b(String s, int x, int y, int wrap, int color) {
    }
}
