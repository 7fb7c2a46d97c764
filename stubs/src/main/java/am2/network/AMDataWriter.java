// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.network;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class AMDataWriter {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    public AMDataWriter add(byte value) {
        try {
            out.writeByte(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    public AMDataWriter add(short value) {
        try {
            out.writeShort(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    public AMDataWriter add(int value) {
        try {
            out.writeInt(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    public AMDataWriter add(float value) {
        try {
            out.writeFloat(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    public AMDataWriter add(double value) {
        try {
            out.writeDouble(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    public AMDataWriter add(boolean value) {
        try {
            out.writeBoolean(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    public AMDataWriter add(String value) {
        try {
            out.writeUTF(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    public AMDataWriter add(int[] values) {
        add(values.length);
        for (int v : values) add(v);
        return this;
    }

    public AMDataWriter add(byte[] values) {
        try {
            out.write(values);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    public byte[] generate() {
        return bytes.toByteArray();
    }
}
