// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.nbt;

public class NBTTagFloat extends NBTValue {
    public NBTTagFloat(float data) {
        super((byte) 5, data);
    }
}
