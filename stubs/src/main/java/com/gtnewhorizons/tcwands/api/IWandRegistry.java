// Stand-in for com.gtnewhorizons.tcwands.api.IWandRegistry: only the members this mod uses.
package com.gtnewhorizons.tcwands.api;

public interface IWandRegistry {
    void register();
}
