// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.api.power;

import java.util.ArrayList;
import java.util.List;

public class PowerTypes {
    private static final List<PowerTypes> TYPES = new ArrayList<PowerTypes>();

    public static final PowerTypes NONE = new PowerTypes(0, "None", "\u00a7f");
    public static final PowerTypes LIGHT = new PowerTypes(1, "Light", "\u00a7b");
    public static final PowerTypes NEUTRAL = new PowerTypes(2, "Neutral", "\u00a79");
    public static final PowerTypes DARK = new PowerTypes(4, "Dark", "\u00a74");

    private final int id;
    private final String name;
    private final String chatColor;

    public PowerTypes(int id, String name, String chatColor) {
        this.id = id;
        this.name = name;
        this.chatColor = chatColor;
        if (id != 0) TYPES.add(this);
    }

    public int ID() {
        return id;
    }

    public String name() {
        return name;
    }

    public String chatColor() {
        return chatColor;
    }

    public static PowerTypes getByID(int id) {
        for (PowerTypes type : TYPES) {
            if (type.id == id) return type;
        }
        return NONE;
    }

    public static PowerTypes[] all() {
        return TYPES.toArray(new PowerTypes[0]);
    }

    @Override
    public String toString() {
        return name;
    }
}
