// Stand-in for Forge 1.7.10: only the members this mod uses; a typed config value with its comment.
package net.minecraftforge.common.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Property {
    public enum Type {
        STRING('S'), INTEGER('I'), BOOLEAN('B'), DOUBLE('D');

        private final char id;

        Type(char id) {
            this.id = id;
        }

        public char getID() {
            return id;
        }

        public static Type tryParse(char id) {
            for (Type t : values())
                if (t.id == id)
                    return t;
            return STRING;
        }
    }

    private final String name;
    private String value;
    private String[] values;
    private final boolean isList;
    private Type type;
    private boolean changed;
    public String comment;

    public Property(String name, String value, Type type) {
        this.name = name;
        this.value = value;
        this.type = type;
        this.isList = false;
    }

    public Property(String name, String[] values, Type type) {
        this.name = name;
        this.values = Arrays.copyOf(values, values.length);
        this.type = type;
        this.isList = true;
    }

    public String getName() {
        return name;
    }

    public Type getType() {
        return type;
    }

    void setType(Type type) {
        this.type = type;
    }

    public boolean isList() {
        return isList;
    }

    public boolean hasChanged() {
        return changed;
    }

    void setChanged(boolean changed) {
        this.changed = changed;
    }

    public String getString() {
        return value;
    }

    public int getInt() {
        return getInt(-1);
    }

    public int getInt(int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public boolean isIntValue() {
        try {
            Integer.parseInt(value.trim());
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public boolean getBoolean(boolean defaultValue) {
        if (isBooleanValue())
            return Boolean.parseBoolean(value.trim());
        return defaultValue;
    }

    public boolean getBoolean() {
        return getBoolean(false);
    }

    public boolean isBooleanValue() {
        return value != null && ("true".equalsIgnoreCase(value.trim()) || "false".equalsIgnoreCase(value.trim()));
    }

    public String[] getStringList() {
        // A single value comes back as a one-element array here, while Forge returns the list
        // array, which is null for a single value.
        return isList ? Arrays.copyOf(values, values.length) : new String[] { value };
    }

    public int[] getIntList() {
        List<Integer> ints = new ArrayList<Integer>();
        for (String s : getStringList()) {
            try {
                ints.add(Integer.parseInt(s.trim()));
            } catch (RuntimeException ignored) {
            }
        }
        int[] result = new int[ints.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = ints.get(i);
        return result;
    }

    public void set(String value) {
        if (!value.equals(this.value))
            changed = true;
        this.value = value;
    }

    public void set(String[] values) {
        if (!Arrays.equals(values, this.values))
            changed = true;
        this.values = Arrays.copyOf(values, values.length);
    }

    public void set(boolean value) {
        set(Boolean.toString(value));
    }

    public void set(int value) {
        set(Integer.toString(value));
    }
}
