// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.entity.ai.attributes;

public class RangedAttribute implements IAttribute {
    private final String name;
    private final double defaultValue;
    private final double minimumValue;
    private final double maximumValue;
    private String description;
    private boolean shouldWatch;

    public RangedAttribute(String name, double defaultValue, double min, double max) {
        // Unlike the game, a null name is not rejected here, and both default-out-of-range cases
        // share one message.
        if (min > max) throw new IllegalArgumentException("Minimum value cannot be bigger than maximum value!");
        if (defaultValue < min || defaultValue > max) throw new IllegalArgumentException("Default value out of range");
        this.name = name;
        this.defaultValue = defaultValue;
        this.minimumValue = min;
        this.maximumValue = max;
    }

    public RangedAttribute func_111117_a(String description) {
        this.description = description;
        return this;
    }

    public String func_111116_f() {
        return description;
    }

    public RangedAttribute func_111112_a(boolean watch) {
        this.shouldWatch = watch;
        return this;
    }

    @Override
    public String func_111108_a() {
        return name;
    }

    @Override
    public double func_111109_a(double value) {
        return Math.max(minimumValue, Math.min(maximumValue, value));
    }

    @Override
    public double func_111110_b() {
        return defaultValue;
    }

    @Override
    public boolean func_111111_c() {
        return shouldWatch;
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
