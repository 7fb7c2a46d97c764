// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.api.spell.enums;

public enum ContingencyTypes {
    NONE, DAMAGE_TAKEN, FALL, ON_FIRE, HEALTH_LOW, DEATH
}
