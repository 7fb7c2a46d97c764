// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class NBTTagCompound extends NBTBase {
    /**
     * Keys keep insertion order here, so writing, toString and func_150296_c follow it; the public
     * class uses a hash map with no set order.
     */
    private final Map<String, NBTBase> tagMap = new LinkedHashMap<String, NBTBase>();

    @Override
    public byte func_74732_a() {
        return 10;
    }

    @Override
    public NBTBase func_74737_b() {
        NBTTagCompound copy = new NBTTagCompound();
        for (Map.Entry<String, NBTBase> e : tagMap.entrySet()) copy.tagMap.put(e.getKey(), e.getValue().func_74737_b());
        return copy;
    }

    public Set<String> func_150296_c() {
        return tagMap.keySet();
    }

    public void func_74782_a(String key, NBTBase tag) {
        tagMap.put(key, tag);
    }

    public NBTBase func_74781_a(String key) {
        return tagMap.get(key);
    }

    public boolean func_74764_b(String key) {
        return tagMap.containsKey(key);
    }

    public boolean func_150297_b(String key, int type) {
        NBTBase tag = tagMap.get(key);
        if (tag == null) return false;
        byte id = tag.func_74732_a();
        return id == type || (type == 99 && id >= 1 && id <= 6);
    }

    public void func_82580_o(String key) {
        tagMap.remove(key);
    }

    public boolean func_82582_d() {
        return tagMap.isEmpty();
    }

    /**
     * Byte, short, long and array values are held as the package-private NBTValue here, where the
     * public class has its own tag class for each, so func_74781_a returns NBTValue for them.
     */
    private void put(String key, byte id, Object value) {
        tagMap.put(key, new NBTValue(id, value));
    }

    private Number number(String key) {
        NBTBase tag = tagMap.get(key);
        if (tag instanceof NBTValue) return ((NBTValue) tag).number();
        if (tag instanceof NBTTagInt) return ((NBTTagInt) tag).func_150287_d();
        return 0;
    }

    private Object value(String key, byte id) {
        NBTBase tag = tagMap.get(key);
        return tag instanceof NBTValue && tag.func_74732_a() == id ? ((NBTValue) tag).value : null;
    }

    public void func_74774_a(String key, byte v) {
        put(key, (byte) 1, v);
    }

    public void func_74757_a(String key, boolean v) {
        func_74774_a(key, (byte) (v ? 1 : 0));
    }

    public void func_74777_a(String key, short v) {
        put(key, (byte) 2, v);
    }

    public void func_74768_a(String key, int v) {
        tagMap.put(key, new NBTTagInt(v));
    }

    public void func_74772_a(String key, long v) {
        put(key, (byte) 4, v);
    }

    public void func_74776_a(String key, float v) {
        tagMap.put(key, new NBTTagFloat(v));
    }

    public void func_74780_a(String key, double v) {
        tagMap.put(key, new NBTTagDouble(v));
    }

    public void func_74773_a(String key, byte[] v) {
        put(key, (byte) 7, v);
    }

    public void func_74778_a(String key, String v) {
        tagMap.put(key, new NBTTagString(v));
    }

    public void func_74783_a(String key, int[] v) {
        put(key, (byte) 11, v);
    }

    public byte func_74771_c(String key) {
        return number(key).byteValue();
    }

    public boolean func_74767_n(String key) {
        return func_74771_c(key) != 0;
    }

    public short func_74765_d(String key) {
        return number(key).shortValue();
    }

    public int func_74762_e(String key) {
        return number(key).intValue();
    }

    public long func_74763_f(String key) {
        return number(key).longValue();
    }

    public float func_74760_g(String key) {
        return number(key).floatValue();
    }

    public double func_74769_h(String key) {
        return number(key).doubleValue();
    }

    public byte[] func_74770_j(String key) {
        Object v = value(key, (byte) 7);
        return v == null ? new byte[0] : (byte[]) v;
    }

    public int[] func_74759_k(String key) {
        Object v = value(key, (byte) 11);
        return v == null ? new int[0] : (int[]) v;
    }

    public String func_74779_i(String key) {
        NBTBase tag = tagMap.get(key);
        return tag instanceof NBTTagString ? ((NBTTagString) tag).func_150285_a_() : "";
    }

    public NBTTagCompound func_74775_l(String key) {
        NBTBase tag = tagMap.get(key);
        return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
    }

    public NBTTagList func_150295_c(String key, int type) {
        NBTBase tag = tagMap.get(key);
        if (tag instanceof NBTTagList) {
            NBTTagList list = (NBTTagList) tag;
            if (list.func_74745_c() == 0 || list.func_150303_d() == type) return list;
        }
        return new NBTTagList();
    }

    @Override
    void write(DataOutput out) throws IOException {
        for (Map.Entry<String, NBTBase> e : tagMap.entrySet()) {
            out.writeByte(e.getValue().func_74732_a());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }

    @Override
    void read(DataInput in, int depth, NBTSizeTracker tracker) throws IOException {
        if (depth > 512) throw new RuntimeException("Tried to read NBT tag with too high complexity, depth > 512");
        tagMap.clear();
        byte id;
        while ((id = in.readByte()) != 0) {
            String key = in.readUTF();
            tracker.func_152450_a(16L * key.length());
            NBTBase tag = create(id);
            tag.read(in, depth + 1, tracker);
            tagMap.put(key, tag);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagCompound && ((NBTTagCompound) o).tagMap.equals(tagMap);
    }

    @Override
    public int hashCode() {
        return tagMap.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, NBTBase> e : tagMap.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            sb.append(e.getKey()).append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }
}
