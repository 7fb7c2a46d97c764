// Stand-in for Minecraft 1.7.10: only the members this mod uses. Counts vertices between start and draw; draws nothing.
package net.minecraft.client.renderer;

public class Tessellator {
    public static final Tessellator field_78398_a = new Tessellator();
    private boolean drawing;
    private int vertexCount;

    public void func_78382_b() {
        if (drawing) {
            throw new IllegalStateException("Already tesselating!");
        }
        drawing = true;
        vertexCount = 0;
    }

    /**
     * Returns the vertex count; Minecraft's draw returns the buffer size in bytes.
     */
    public int func_78381_a() {
        if (!drawing) {
            throw new IllegalStateException("Not tesselating!");
        }
        drawing = false;
        int n = vertexCount;
        vertexCount = 0;
        return n;
    }

    public void func_78374_a(double x, double y, double z, double u, double v) {
        vertexCount++;
    }

    public void func_78375_b(float x, float y, float z) {
    }

    public void func_78370_a(int r, int g, int b, int a) {
    }

    public void func_78376_a(int r, int g, int b) {
    }

    public void func_78380_c(int brightness) {
    }

    public void func_78383_c() {
    }
}
