// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.world.storage;

public class WorldInfo {
    private long randomSeed;
    private long totalTime;
    private long worldTime;
    private String levelName;
    private boolean raining;
    private int rainTime;
    private boolean thundering;
    private int thunderTime;

    public WorldInfo(long seed, String name) {
        this.randomSeed = seed;
        this.levelName = name;
    }

    public long func_76063_b() {
        return randomSeed;
    }

    public String func_76065_j() {
        return levelName;
    }

    public long func_82573_f() {
        return totalTime;
    }

    public void func_82572_b(long time) {
        totalTime = time;
    }

    public long func_76073_f() {
        return worldTime;
    }

    public void func_76068_b(long time) {
        worldTime = time;
    }

    public boolean func_76059_o() {
        return raining;
    }

    public void func_76084_b(boolean value) {
        raining = value;
    }

    public int func_76083_p() {
        return rainTime;
    }

    public void func_76080_g(int time) {
        rainTime = time;
    }

    public boolean func_76061_m() {
        return thundering;
    }

    public void func_76069_a(boolean value) {
        thundering = value;
    }

    public int func_76071_n() {
        return thunderTime;
    }

    public void func_76090_f(int time) {
        thunderTime = time;
    }
}
