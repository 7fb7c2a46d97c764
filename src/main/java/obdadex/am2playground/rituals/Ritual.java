package obdadex.am2playground.rituals;

import am2.api.blocks.MultiblockStructureDefinition;
import am2.api.spell.component.interfaces.IRitualInteraction;
import am2.api.spell.component.interfaces.ISpellPart;

import net.minecraft.item.ItemStack;

/** A ritual of PGRituals: its shape and reagents, and the spell whose cast triggers it. */
public class Ritual implements IRitualInteraction<ISpellPart>
{
    /** Reagents are looked for within this radius of the core; the ritual shapes reach 3 blocks out. */
    public static final int SEARCH_RADIUS = 3;

    public final String spellName;
    private final MultiblockStructureDefinition shape;
    private final ItemStack[] reagents;

    public Ritual(String spellName, MultiblockStructureDefinition shape, ItemStack... reagents)
    {
        this.spellName = spellName;
        this.shape = shape;
        this.reagents = reagents;
    }

    @Override
    public MultiblockStructureDefinition getRitualShape()
    {
        return shape;
    }

    @Override
    public ItemStack[] getReagents()
    {
        return reagents;
    }

    @Override
    public int getReagentSearchRadius()
    {
        return SEARCH_RADIUS;
    }
}
