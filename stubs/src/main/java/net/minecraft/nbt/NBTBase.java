// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public abstract class NBTBase {
    public abstract byte func_74732_a();

    public abstract NBTBase func_74737_b();

    abstract void write(DataOutput out) throws IOException;

    abstract void read(DataInput in, int depth, NBTSizeTracker tracker) throws IOException;

    static NBTBase create(byte id) {
        switch (id) {
            case 3: return new NBTTagInt(0);
            case 8: return new NBTTagString("");
            case 5: return new NBTTagFloat(0.0F);
            case 6: return new NBTTagDouble(0.0D);
            case 9: return new NBTTagList();
            case 10: return new NBTTagCompound();
            default:
                // The public factory gives an end tag for id 0 and null for unknown ids; this stub
                // throws.
                if (id < 1 || id > 11) throw new IllegalArgumentException("Bad NBT type " + id);
                return new NBTValue(id, null);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTBase && ((NBTBase) o).func_74732_a() == func_74732_a();
    }
}
