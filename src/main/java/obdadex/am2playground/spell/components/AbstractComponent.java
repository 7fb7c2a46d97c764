/*
 * A base for spell components that keeps mana cost, burnout, affinity shift and affinities from
 * the constructor and hands them back to AM2's spell system. A component built from it has no
 * block or entity effect, no reagents and no particles until a subclass overrides those.
 * buffDuration gives subclasses one shared way to turn a base tick count into a modified duration.
 */
package obdadex.am2playground.spell.components;

import obdadex.am2playground.spell.AbstractSpellPart;

import am2.api.spell.component.interfaces.ISpellComponent;
import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellModifiers;
import am2.spell.SpellUtils;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

/**
 * Base for every component here. It stores the constructor values and returns them unchanged; the
 * effects do nothing unless a subclass overrides them.
 */
public class AbstractComponent extends AbstractSpellPart implements ISpellComponent
{
    protected final float manaCost;
    protected final float burnout;
    protected final float affinityShift;
    protected final EnumSet<Affinity> affinities;

    public AbstractComponent(String spellName, int id, float manaCost, float burnout, float affinityShift,
                             EnumSet<Affinity> affinities, Object... recipeItems)
    {
        super(spellName, id, recipeItems);
        this.manaCost = manaCost;
        this.burnout = burnout;
        this.affinityShift = affinityShift;
        this.affinities = affinities;
    }

    /** Without a burnout of its own, the component burns out as much as it costs. */
    public AbstractComponent(String spellName, int id, float manaCost, float affinityShift,
                             EnumSet<Affinity> affinities, Object... recipeItems)
    {
        // For example, a component costing 40 mana built this way also has 40 burnout.
        this(spellName, id, manaCost, manaCost, affinityShift, affinities, recipeItems);
    }

    @Override
    public boolean applyEffectBlock(ItemStack stack, World world, int blockx, int blocky, int blockz, int blockFace,
                                    double impactX, double impactY, double impactZ, EntityLivingBase caster)
    {
        // Returning false reports that no effect was applied to the block.
        return false;
    }

    @Override
    public boolean applyEffectEntity(ItemStack stack, World world, EntityLivingBase caster, Entity target)
    {
        return false;
    }

    @Override
    public float manaCost(EntityLivingBase caster)
    {
        return manaCost;
    }

    @Override
    public float burnout(EntityLivingBase caster)
    {
        return burnout;
    }

    @Override
    public ItemStack[] reagents(EntityLivingBase caster)
    {
        // Null means no reagents are asked of any caster.
        return null;
    }

    @Override
    public void spawnParticles(World world, double x, double y, double z, EntityLivingBase caster, Entity target,
                               Random rand, int colorModifier)
    {
    }

    @Override
    public EnumSet<Affinity> getAffinity()
    {
        return affinities;
    }

    @Override
    public float getAffinityShift(Affinity affinity)
    {
        // Only affinities in the set get the shift. With {WATER, LIFE} and 0.05, WATER returns
        // 0.05 and FIRE returns 0.
        return affinities.contains(affinity) ? affinityShift : 0f;
    }

    /** A buff's duration: the base ticks times the spell's duration modifiers, then cut by the caster's armour. */
    protected static int buffDuration(int baseTicks, ItemStack stack, EntityLivingBase caster, Entity target, World world)
    {
        // The base is multiplied by the spell's DURATION modifiers, so 100 ticks under a modifier
        // factor of 2 become 200 before the armour step.
        int duration = SpellUtils.instance.getModifiedInt_Mul(baseTicks, stack, caster, target, world, 0, SpellModifiers.DURATION);
        return SpellUtils.instance.modifyDurationBasedOnArmor(caster, duration);
    }
}
