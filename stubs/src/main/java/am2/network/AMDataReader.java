// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.network;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class AMDataReader {
    private final DataInputStream in;
    public byte ID;

    public AMDataReader(byte[] data) {
        this(data, true);
    }

    public AMDataReader(byte[] data, boolean hasID) {
        in = new DataInputStream(new ByteArrayInputStream(data));
        if (hasID) ID = getByte();
    }

    public byte getByte() {
        try {
            return in.readByte();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public short getShort() {
        try {
            return in.readShort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getInt() {
        try {
            return in.readInt();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public float getFloat() {
        try {
            return in.readFloat();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public double getDouble() {
        try {
            return in.readDouble();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean getBoolean() {
        try {
            return in.readBoolean();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getString() {
        try {
            return in.readUTF();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int[] getIntArray() {
        int[] values = new int[getInt()];
        for (int i = 0; i < values.length; i++) values[i] = getInt();
        return values;
    }

    public byte[] getRemainingBytes() {
        try {
            byte[] rest = new byte[in.available()];
            in.readFully(rest);
            return rest;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
