/*
 * The numeric IDs this integration assigns to its Witchery rituals, its mana infusion, its
 * creature powers and its mystic branch symbol. The fields are mutable statics; ritual IDs are
 * bytes and the rest are ints.
 */
package obdadex.am2playground.compat.witchery;

/**
 * Put all Witchery IDs here
 */
public final class PGWitcheryID
{
    /*
     * Rituals
     */

    public static byte RITUAL_BINDING_SPELL = 115;
    /**
     * Ritual IDs are bytes, so they must fit within -128 to 127.
     */
    public static byte RITUAL_INFUSION_MANA = 116;

    /*
     * Infusions
     */

    public static int INFUSION_MANA = 5;

    /*
     * Creature Powers
     */

    public static int CREATURE_POWER_MANACREEPER = 26;
    /**
     * Creature power IDs run consecutively from 26 to 37, one per power, and none of them repeat.
     */
    public static int CREATURE_POWER_BATTLECHICKEN = 27;
    public static int CREATURE_POWER_HELLCOW = 28;
    public static int CREATURE_POWER_DARKLING = 29;
    public static int CREATURE_POWER_HECATE = 30;
    public static int CREATURE_POWER_DARKMAGE = 31;
    public static int CREATURE_POWER_LIGHTMAGE = 32;
    public static int CREATURE_POWER_DRYAD = 33;
    public static int CREATURE_POWER_FIREELEMENTAL = 34;
    public static int CREATURE_POWER_EARTHELEMENTAL = 35;
    public static int CREATURE_POWER_WATERELEMENTAL = 36;
    public static int CREATURE_POWER_MANAELEMENTAL = 37;

    /*
     * Mystic Branches
     */

    public static int SYMBOL_PORTUS = 56;

    /**
     * Private constructor, since the class only holds constants.
     */
    private PGWitcheryID () { }
}
