package obdadex.am2playground.rituals;

import am2.api.spell.component.interfaces.IRitualInteraction;

/** The potion ritual of an hourglass part: the arcaneInfusion shape with that part's reagents and radius. */
public class PotionRitual extends Ritual
{
    private final IRitualInteraction<?> hourglass;

    public PotionRitual(IRitualInteraction<?> hourglass)
    {
        super(null, PGRituals.arcaneInfusion, hourglass.getReagents());
        this.hourglass = hourglass;
    }

    @Override
    public int getReagentSearchRadius()
    {
        return hourglass.getReagentSearchRadius();
    }
}
