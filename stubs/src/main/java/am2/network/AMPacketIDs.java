// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.network;

public class AMPacketIDs {
    public static final byte SPELL_APPLY_EFFECT = 1;
    public static final byte COMPENDIUM_UNLOCK = 2;
    public static final byte SPELLBOOK_CHANGE_ACTIVE_SLOT = 3;
}
