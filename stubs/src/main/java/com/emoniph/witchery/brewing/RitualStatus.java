// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.brewing;

public enum RitualStatus {
    ONGOING, COMPLETE, FAILED
}
