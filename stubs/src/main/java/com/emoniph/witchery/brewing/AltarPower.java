// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.brewing;

public class AltarPower {
    public final int power;

    public AltarPower(int power) {
        this.power = power;
    }
}
