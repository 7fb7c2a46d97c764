// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.api.spell.enums;

public enum SpellCastResult {
    SUCCESS, EFFECT_FAILED, MALFORMED_SPELL_STACK, NOT_ENOUGH_MANA
}
