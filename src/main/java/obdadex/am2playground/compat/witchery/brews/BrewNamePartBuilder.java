/*
 * A fluent builder for Witchery's BrewNamePartModifier. Each setter stores one value and returns
 * the same builder so calls can be chained, and build passes the stored values to the modifier's
 * constructor. Numbers left unset stay 0 and both flags stay false, and the flags can only be
 * switched on.
 */
package obdadex.am2playground.compat.witchery.brews;

import com.emoniph.witchery.brewing.BrewNamePartModifier;

public class BrewNamePartBuilder
{
    private int dispersalExtent = 0;
    private int dispersalDuration = 0;
    private int strength = 0;
    private int duration = 0;
    private boolean inverted = false;
    private boolean removePowerCeiling = false;

    public BrewNamePartBuilder () { }

    public BrewNamePartModifier build ()
    {
        // The constructor's argument order differs from the field order: strength, duration,
        // inverted, extent, lifetime, power ceiling.
        return new BrewNamePartModifier(strength, duration, inverted, dispersalExtent, dispersalDuration, removePowerCeiling);
    }

    public BrewNamePartBuilder extent (int extent)
    {
        dispersalExtent = extent;
        return this;
    }

    public BrewNamePartBuilder lifetime (int lifetime)
    {
        // This is the dispersal duration, which is separate from the effect duration set by
        // duration().
        dispersalDuration = lifetime;
        return this;
    }

    public BrewNamePartBuilder strength (int strength)
    {
        this.strength = strength;
        return this;
    }

    public BrewNamePartBuilder duration (int duration)
    {
        this.duration = duration;
        return this;
    }

    public BrewNamePartBuilder inverted ()
    {
        inverted = true;
        return this;
    }

    /**
     * Like inverted(), this can only set its flag; neither flag can be cleared once set.
     */
    public BrewNamePartBuilder removePowerCeiling ()
    {
        removePowerCeiling = true;
        return this;
    }
}
