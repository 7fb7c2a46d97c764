// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.brewing;

public class BrewNamePart {
    public final String unlocalizedName;

    public BrewNamePart(String unlocalizedName) {
        this.unlocalizedName = unlocalizedName;
    }
}
