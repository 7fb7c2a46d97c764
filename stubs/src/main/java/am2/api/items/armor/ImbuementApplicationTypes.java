// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.api.items.armor;

public enum ImbuementApplicationTypes {
    NONE, ON_TICK, ON_HIT, ON_JUMP, ON_DEATH
}
