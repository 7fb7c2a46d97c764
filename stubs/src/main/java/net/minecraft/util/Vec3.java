// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.util;

public class Vec3 {
    public double field_72450_a;
    public double field_72448_b;
    public double field_72449_c;

    protected Vec3(double x, double y, double z) {
        if (x == -0.0D) x = 0.0D;
        if (y == -0.0D) y = 0.0D;
        if (z == -0.0D) z = 0.0D;
        this.field_72450_a = x;
        this.field_72448_b = y;
        this.field_72449_c = z;
    }

    public static Vec3 func_72443_a(double x, double y, double z) {
        return new Vec3(x, y, z);
    }

    public Vec3 func_72444_a(Vec3 other) {
        return new Vec3(other.field_72450_a - field_72450_a, other.field_72448_b - field_72448_b, other.field_72449_c - field_72449_c);
    }

    public Vec3 func_72432_b() {
        double length = func_72433_c();
        return length < 1.0E-4D ? new Vec3(0, 0, 0) : new Vec3(field_72450_a / length, field_72448_b / length, field_72449_c / length);
    }

    public double func_72430_b(Vec3 other) {
        return field_72450_a * other.field_72450_a + field_72448_b * other.field_72448_b + field_72449_c * other.field_72449_c;
    }

    public Vec3 func_72441_c(double x, double y, double z) {
        return new Vec3(field_72450_a + x, field_72448_b + y, field_72449_c + z);
    }

    public double func_72438_d(Vec3 other) {
        return Math.sqrt(func_72436_e(other));
    }

    public double func_72436_e(Vec3 other) {
        double dx = other.field_72450_a - field_72450_a;
        double dy = other.field_72448_b - field_72448_b;
        double dz = other.field_72449_c - field_72449_c;
        return dx * dx + dy * dy + dz * dz;
    }

    public double func_72433_c() {
        return Math.sqrt(field_72450_a * field_72450_a + field_72448_b * field_72448_b + field_72449_c * field_72449_c);
    }

    public Vec3 func_72429_b(Vec3 other, double x) {
        double dx = other.field_72450_a - field_72450_a;
        // The threshold here and in the two methods below is the double 1.0E-7, while Minecraft
        // compares against the float 1.0E-7F, which is slightly larger.
        if (dx * dx < 1.0E-7D) return null;
        double t = (x - field_72450_a) / dx;
        return t >= 0.0D && t <= 1.0D ? lerp(other, t) : null;
    }

    public Vec3 func_72435_c(Vec3 other, double y) {
        double dy = other.field_72448_b - field_72448_b;
        if (dy * dy < 1.0E-7D) return null;
        double t = (y - field_72448_b) / dy;
        return t >= 0.0D && t <= 1.0D ? lerp(other, t) : null;
    }

    public Vec3 func_72434_d(Vec3 other, double z) {
        double dz = other.field_72449_c - field_72449_c;
        if (dz * dz < 1.0E-7D) return null;
        double t = (z - field_72449_c) / dz;
        return t >= 0.0D && t <= 1.0D ? lerp(other, t) : null;
    }

    private Vec3 lerp(Vec3 other, double t) {
        return new Vec3(field_72450_a + (other.field_72450_a - field_72450_a) * t,
                field_72448_b + (other.field_72448_b - field_72448_b) * t,
                field_72449_c + (other.field_72449_c - field_72449_c) * t);
    }

    @Override
    public String toString() {
        return "(" + field_72450_a + ", " + field_72448_b + ", " + field_72449_c + ")";
    }
}
