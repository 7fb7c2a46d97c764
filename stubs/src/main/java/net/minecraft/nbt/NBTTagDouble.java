// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.nbt;

public class NBTTagDouble extends NBTValue {
    public NBTTagDouble(double data) {
        super((byte) 6, data);
    }
}
