package obdadex.am2playground.spell.skills;

import obdadex.am2playground.api.interfaces.ISpellName;

import am2.api.spell.component.interfaces.ISkillTreeEntry;

/** A talent of the skill tree: it holds no logic, its effects live in the event handlers. */
public class Talent implements ISkillTreeEntry, ISpellName
{
    protected final String spellName;
    protected final int id;

    public Talent(String spellName, int id)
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
