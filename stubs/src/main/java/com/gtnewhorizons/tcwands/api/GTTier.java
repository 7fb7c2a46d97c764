// Stand-in for com.gtnewhorizons.tcwands.api.GTTier: only the members this mod uses.
package com.gtnewhorizons.tcwands.api;

public enum GTTier {
    ULV, LV, MV, HV, EV, IV, LuV, ZPM, UV
}
