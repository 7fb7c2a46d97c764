package obdadex.am2playground.spell.skills;

import obdadex.am2playground.spell.AbstractSkillEntry;

/** A talent of the skill tree: it holds no logic, its effects live in the event handlers. */
public class Talent extends AbstractSkillEntry
{
    public Talent(String spellName, int id)
    {
        super(spellName, id);
    }
}
