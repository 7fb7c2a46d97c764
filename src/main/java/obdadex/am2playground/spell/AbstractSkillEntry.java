package obdadex.am2playground.spell;

import obdadex.am2playground.api.interfaces.ISpellName;

import am2.api.spell.component.interfaces.ISkillTreeEntry;

/**
 * What every entry of the skill tree here (talent, shape, component) keeps from its constructor
 * and returns unchanged: its name and its ID.
 */
public abstract class AbstractSkillEntry implements ISkillTreeEntry, ISpellName
{
    protected final String spellName;
    protected final int id;

    protected AbstractSkillEntry(String spellName, int id)
    {
        this.spellName = spellName;
        this.id = id;
    }

    @Override
    public String getSpellName()
    {
        return spellName;
    }

    @Override
    public int getID()
    {
        return id;
    }
}
