// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.brewing;

public class Probability {
    public static final Probability CERTAIN = new Probability(1.0D);

    public final double chance;

    public Probability(double chance) {
        this.chance = chance;
    }
}
