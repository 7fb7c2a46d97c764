// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
    private List<NBTBase> tagList = new ArrayList<NBTBase>();
    private byte tagType = 0;

    @Override
    public byte func_74732_a() {
        return 9;
    }

    @Override
    public NBTBase func_74737_b() {
        NBTTagList copy = new NBTTagList();
        copy.tagType = tagType;
        for (NBTBase tag : tagList) copy.tagList.add(tag.func_74737_b());
        return copy;
    }

    public int func_150303_d() {
        return tagType;
    }

    public void func_74742_a(NBTBase tag) {
        if (tagType == 0) tagType = tag.func_74732_a();
        else if (tagType != tag.func_74732_a()) return;
        tagList.add(tag);
    }

    public void func_150304_a(int index, NBTBase tag) {
        if (index >= 0 && index < tagList.size()) {
            if (tagType == 0) tagType = tag.func_74732_a();
            else if (tagType != tag.func_74732_a()) return;
            tagList.set(index, tag);
        }
    }

    public NBTBase func_74744_a(int index) {
        return tagList.remove(index);
    }

    public int func_74745_c() {
        return tagList.size();
    }

    public NBTTagCompound func_150305_b(int index) {
        if (index >= 0 && index < tagList.size()) {
            NBTBase tag = tagList.get(index);
            if (tag instanceof NBTTagCompound) return (NBTTagCompound) tag;
        }
        return new NBTTagCompound();
    }

    public double func_150309_d(int index) {
        NBTBase tag = index >= 0 && index < tagList.size() ? tagList.get(index) : null;
        // Any numeric value is converted here, while the public getter returns 0 unless the
        // element is a double (id 6), so a long 5 gives 5.0 here but 0.0 there.
        return tag instanceof NBTValue ? ((NBTValue) tag).number().doubleValue() : 0.0D;
    }

    public float func_150308_e(int index) {
        NBTBase tag = index >= 0 && index < tagList.size() ? tagList.get(index) : null;
        // Likewise any numeric value converts here; the public getter needs a float (id 5).
        return tag instanceof NBTValue ? ((NBTValue) tag).number().floatValue() : 0.0F;
    }

    public String func_150307_f(int index) {
        if (index >= 0 && index < tagList.size()) {
            NBTBase tag = tagList.get(index);
            return tag instanceof NBTTagString ? ((NBTTagString) tag).func_150285_a_() : tag.toString();
        }
        return "";
    }

    @Override
    void write(DataOutput out) throws IOException {
        out.writeByte(tagList.isEmpty() ? 0 : tagType);
        out.writeInt(tagList.size());
        for (NBTBase tag : tagList) tag.write(out);
    }

    @Override
    void read(DataInput in, int depth, NBTSizeTracker tracker) throws IOException {
        if (depth > 512) throw new RuntimeException("Tried to read NBT tag with too high complexity, depth > 512");
        tagType = in.readByte();
        int n = in.readInt();
        tagList = new ArrayList<NBTBase>();
        for (int i = 0; i < n; i++) {
            NBTBase tag = create(tagType);
            tag.read(in, depth + 1, tracker);
            tagList.add(tag);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagList && ((NBTTagList) o).tagList.equals(tagList);
    }

    @Override
    public int hashCode() {
        return tagList.hashCode();
    }

    @Override
    public String toString() {
        return tagList.toString();
    }
}
