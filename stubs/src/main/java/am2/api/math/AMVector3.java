// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.api.math;

import net.minecraft.entity.Entity;

public class AMVector3 {
    public float x;
    public float y;
    public float z;

    public AMVector3(double x, double y, double z) {
        this.x = (float) x;
        this.y = (float) y;
        this.z = (float) z;
    }

    public AMVector3(Entity entity) {
        this(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v);
    }

    public double distanceSqTo(AMVector3 other) {
        double dx = other.x - x;
        double dy = other.y - y;
        double dz = other.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AMVector3)) return false;
        AMVector3 v = (AMVector3) o;
        return v.x == x && v.y == y && v.z == z;
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(x) * 961 + Float.floatToIntBits(y) * 31 + Float.floatToIntBits(z);
    }

    @Override
    public String toString() {
        return x + ", " + y + ", " + z;
    }
}
