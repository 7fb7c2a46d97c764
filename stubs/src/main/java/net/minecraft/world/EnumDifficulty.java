// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.world;

public enum EnumDifficulty {
    PEACEFUL(0),
    EASY(1),
    NORMAL(2),
    HARD(3);

    private final int id;

    private EnumDifficulty(int id) {
        this.id = id;
    }

    public int func_151525_a() {
        return id;
    }

    public static EnumDifficulty func_151523_a(int id) {
        return values()[id % values().length];
    }
}
