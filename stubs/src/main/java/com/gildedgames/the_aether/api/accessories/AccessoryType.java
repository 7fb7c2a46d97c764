// Stand-in for Aether Legacy: only the members this mod uses.
package com.gildedgames.the_aether.api.accessories;

public enum AccessoryType {
    RING, PENDANT, CAPE
}
