package obdadex.am2playground.spell.shapes;

import obdadex.am2playground.spell.AbstractSpellPart;

import am2.api.spell.component.interfaces.ISpellShape;
import am2.api.spell.enums.Affinity;

import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * Base for every shape here. It stores the constructor values and returns them unchanged;
 * beginStackStage is left to each shape.
 */
public abstract class AbstractShape extends AbstractSpellPart implements ISpellShape
{
    protected final float manaCostMultiplier;
    protected final boolean isChanneled;
    protected final boolean isTerminus;
    protected final boolean isPrincipum;

    public AbstractShape(String spellName, int id, float manaCostMultiplier, boolean isChanneled, boolean isTerminus,
                         boolean isPrincipum, Object... recipeItems)
    {
        super(spellName, id, recipeItems);
        this.manaCostMultiplier = manaCostMultiplier;
        this.isChanneled = isChanneled;
        this.isTerminus = isTerminus;
        this.isPrincipum = isPrincipum;
    }

    @Override
    public boolean isChanneled()
    {
        return isChanneled;
    }

    @Override
    public float manaCostMultiplier(ItemStack spellStack)
    {
        return manaCostMultiplier;
    }

    @Override
    public boolean isTerminusShape()
    {
        return isTerminus;
    }

    @Override
    public boolean isPrincipumShape()
    {
        return isPrincipum;
    }

    /** No sound of its own unless a subclass gives one. */
    @Override
    public String getSoundForAffinity(Affinity affinity, ItemStack stack, World world)
    {
        return "";
    }
}
