// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.api.spell.enums;

public enum SkillPointTypes {
    BLUE, GREEN, RED, SILVER
}
