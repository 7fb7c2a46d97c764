// Stand-in for Deathly Hallows: only the members this mod uses.
package com.pyding.deathlyhallows.symbols;

public enum ElderSymbolTraits {
    ELDER
}
