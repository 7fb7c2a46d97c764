// Stand-in for Witchery: only the members this mod uses.
package com.emoniph.witchery.ritual;

public enum RitualTraits {
}
