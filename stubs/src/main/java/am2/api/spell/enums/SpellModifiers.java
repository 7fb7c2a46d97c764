// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.api.spell.enums;

public enum SpellModifiers {
    SPEED(1.0), GRAVITY(0.0), BOUNCE(0.0), DAMAGE(4.0), HEALING(1.0), VELOCITY_ADDED(0.0), RADIUS(1.0), DURATION(1.0),
    PROCS(1.0), RANGE(8.0), TARGET_NONSOLID_BLOCKS(0.0), PIERCING(0.0), COLOR(0xFFFFFF), MINING_POWER(1.0),
    DISMEMBERING_LEVEL(0.0), BUFF_POWER(1.0), HOMING(0.0);

    public final double defaultValue;

    SpellModifiers(double defaultValue) {
        this.defaultValue = defaultValue;
    }
}
