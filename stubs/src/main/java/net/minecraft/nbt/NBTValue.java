// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

class NBTValue extends NBTBase {
    private final byte id;
    Object value;

    NBTValue(byte id, Object value) {
        this.id = id;
        this.value = value;
    }

    @Override
    public byte func_74732_a() {
        return id;
    }

    @Override
    public NBTBase func_74737_b() {
        Object v = value;
        if (v instanceof byte[]) v = ((byte[]) v).clone();
        else if (v instanceof int[]) v = ((int[]) v).clone();
        if (id == 5) return new NBTTagFloat(number().floatValue());
        if (id == 6) return new NBTTagDouble(number().doubleValue());
        return new NBTValue(id, v);
    }

    Number number() {
        return value instanceof Number ? (Number) value : 0;
    }

    @Override
    void write(DataOutput out) throws IOException {
        switch (id) {
            case 1: out.writeByte(number().byteValue()); break;
            case 2: out.writeShort(number().shortValue()); break;
            case 4: out.writeLong(number().longValue()); break;
            case 5: out.writeFloat(number().floatValue()); break;
            case 6: out.writeDouble(number().doubleValue()); break;
            case 7: {
                byte[] b = (byte[]) value;
                out.writeInt(b.length);
                out.write(b);
                break;
            }
            case 11: {
                int[] a = (int[]) value;
                out.writeInt(a.length);
                for (int i : a) out.writeInt(i);
                break;
            }
            default: throw new IOException("Bad NBT type " + id);
        }
    }

    @Override
    void read(DataInput in, int depth, NBTSizeTracker tracker) throws IOException {
        switch (id) {
            case 1: tracker.func_152450_a(8); value = in.readByte(); break;
            case 2: tracker.func_152450_a(16); value = in.readShort(); break;
            case 4: tracker.func_152450_a(64); value = in.readLong(); break;
            case 5: tracker.func_152450_a(32); value = in.readFloat(); break;
            case 6: tracker.func_152450_a(64); value = in.readDouble(); break;
            case 7: {
                int n = in.readInt();
                tracker.func_152450_a(8L * n);
                byte[] b = new byte[n];
                in.readFully(b);
                value = b;
                break;
            }
            case 11: {
                int n = in.readInt();
                tracker.func_152450_a(32L * n);
                int[] a = new int[n];
                for (int i = 0; i < n; i++) a[i] = in.readInt();
                value = a;
                break;
            }
            default: throw new IOException("Bad NBT type " + id);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NBTValue) || ((NBTValue) o).id != id) return false;
        Object v = ((NBTValue) o).value;
        if (value instanceof byte[] && v instanceof byte[]) return Arrays.equals((byte[]) value, (byte[]) v);
        if (value instanceof int[] && v instanceof int[]) return Arrays.equals((int[]) value, (int[]) v);
        return Objects.equals(value, v);
    }

    @Override
    public int hashCode() {
        if (value instanceof byte[]) return Arrays.hashCode((byte[]) value);
        if (value instanceof int[]) return Arrays.hashCode((int[]) value);
        return Objects.hashCode(value) ^ id;
    }

    @Override
    public String toString() {
        if (value instanceof byte[]) return Arrays.toString((byte[]) value);
        if (value instanceof int[]) return Arrays.toString((int[]) value);
        return String.valueOf(value);
    }
}
