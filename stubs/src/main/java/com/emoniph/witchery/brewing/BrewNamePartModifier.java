// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.brewing;

public class BrewNamePartModifier extends BrewNamePart {
    public final int strength;
    public final int duration;
    public final boolean inverted;
    public final int extent;
    public final int lifetime;
    public final boolean removePowerCeiling;

    public BrewNamePartModifier(int strength, int duration, boolean inverted, int extent, int lifetime, boolean removePowerCeiling) {
        super(null);
        this.strength = strength;
        this.duration = duration;
        this.inverted = inverted;
        this.extent = extent;
        this.lifetime = lifetime;
        this.removePowerCeiling = removePowerCeiling;
    }
}
