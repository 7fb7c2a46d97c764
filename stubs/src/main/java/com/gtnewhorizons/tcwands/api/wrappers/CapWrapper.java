// Stand-in for com.gtnewhorizons.tcwands.api.wrappers.CapWrapper: only the members this mod uses.
package com.gtnewhorizons.tcwands.api.wrappers;

public class CapWrapper {

    public final String name;
    public final int cost;

    public CapWrapper(String name, int cost) {
        this.name = name;
        this.cost = cost;
    }
}
