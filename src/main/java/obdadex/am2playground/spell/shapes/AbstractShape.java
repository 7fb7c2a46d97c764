package obdadex.am2playground.spell.shapes;

import obdadex.am2playground.api.interfaces.ISpellName;

import am2.api.spell.component.interfaces.ISpellShape;
import am2.api.spell.enums.Affinity;

import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * Base for every shape here. It stores the constructor values and returns them unchanged;
 * beginStackStage is left to each shape.
 */
public abstract class AbstractShape implements ISpellShape, ISpellName
{
    protected final String spellName;
    protected final int id;
    protected final float manaCostMultiplier;
    protected final boolean isChanneled;
    protected final boolean isTerminus;
    protected final boolean isPrincipum;
    protected final Object[] recipeItems;

    public AbstractShape(String spellName, int id, float manaCostMultiplier, boolean isChanneled, boolean isTerminus,
                         boolean isPrincipum, Object... recipeItems)
    {
        this.spellName = spellName;
        this.id = id;
        this.manaCostMultiplier = manaCostMultiplier;
        this.isChanneled = isChanneled;
        this.isTerminus = isTerminus;
        this.isPrincipum = isPrincipum;
        this.recipeItems = recipeItems;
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

    @Override
    public Object[] getRecipeItems()
    {
        return recipeItems;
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
