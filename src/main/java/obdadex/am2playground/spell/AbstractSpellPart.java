package obdadex.am2playground.spell;

import am2.api.spell.component.interfaces.ISpellPart;

/**
 * A skill tree entry that is crafted into spells: it also keeps the items of its recipe and
 * returns them unchanged.
 */
public abstract class AbstractSpellPart extends AbstractSkillEntry implements ISpellPart
{
    protected final Object[] recipeItems;

    protected AbstractSpellPart(String spellName, int id, Object[] recipeItems)
    {
        super(spellName, id);
        this.recipeItems = recipeItems;
    }

    @Override
    public Object[] getRecipeItems()
    {
        return recipeItems;
    }
}
