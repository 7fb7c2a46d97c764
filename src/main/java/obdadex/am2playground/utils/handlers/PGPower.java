package obdadex.am2playground.utils.handlers;

import am2.api.power.PowerTypes;

/**
 * Etherium types added on top of AM2's NONE, LIGHT, NEUTRAL and DARK. Their ids go on with AM2's
 * bit flags (1, 2, 4).
 */
public final class PGPower
{
    private PGPower() {}

    // Made in the End by the Void Catcher.
    public static final PowerTypes COSMIC = new PowerTypes(8, "Cosmic", "\u00a75");
    // Made by a Void Catcher that holds the riddle's answer.
    public static final PowerTypes ASCENDED = new PowerTypes(16, "Ascended", "\u00a76");
}
