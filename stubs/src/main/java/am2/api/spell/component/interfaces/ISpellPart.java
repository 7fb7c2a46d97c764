// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.api.spell.component.interfaces;

public interface ISpellPart extends ISkillTreeEntry {
    Object[] getRecipeItems();
}
