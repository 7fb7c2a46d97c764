// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.api.spell.enums;

public enum Affinity {
    NONE, ARCANE, WATER, FIRE, EARTH, AIR, LIGHTNING, ICE, NATURE, LIFE, ENDER
}
