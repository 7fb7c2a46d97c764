// Stand-in for Minecraft 1.7.10: only the members this mod uses. GL state calls do nothing.
package net.minecraft.client.renderer;

public class OpenGlHelper {
    public static int field_77476_b = 33985;

    public static void func_148821_a(int srcColor, int dstColor, int srcAlpha, int dstAlpha) {
    }

    public static void func_77475_a(int target, float x, float y) {
    }
}
