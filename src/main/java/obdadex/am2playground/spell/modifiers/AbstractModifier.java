/*
 * Base for the spell modifiers that follow. The constructor stores a name, a numeric id, a
 * per-copy mana cost multiplier, the set of aspects affected and the recipe objects, and the
 * getters hand them back as stored. Subclasses pass fixed values to super and override
 * getModifier, and sometimes the cost or metadata methods, to change the numbers they report.
 * getModifier here returns 1.0 for every aspect, and both cost overloads end in the three-argument
 * one.
 */
package obdadex.am2playground.spell.modifiers;

import obdadex.am2playground.api.interfaces.IDrParadoxModifier;
import obdadex.am2playground.api.interfaces.ISpellName;

import am2.api.spell.component.interfaces.ISpellModifier;
import am2.api.spell.enums.SpellModifiers;

import java.util.EnumSet;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class AbstractModifier
        implements ISpellModifier, ISpellName, IDrParadoxModifier
{
    protected final String spellName;
    protected final int id;
    protected final float defaultManaCostMultiplier;
    /**
     * Holds the varargs array itself, so stacks, items, strings and numbers stay in the order the
     * subclass listed them, and getRecipeItems returns this same array.
     */
    protected final Object[] recipeItems;
    /**
     * getAspectsModified returns this same set object, not a copy made here.
     */
    protected final EnumSet<SpellModifiers> mods;

    public AbstractModifier(String spellName, int id, float defaultManaCostMultiplier,
                            EnumSet<SpellModifiers> mods, Object ... recipeItems)
    {
        this.spellName = spellName;
        this.id = id;
        this.defaultManaCostMultiplier = defaultManaCostMultiplier;
        this.mods = mods;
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
    public EnumSet<SpellModifiers> getAspectsModified()
    {
        return mods;
    }

    /**
     * Neutral default of 1.0 for any aspect, caster, target or metadata, null included. Subclasses
     * that do not override it, such as Homing, report this value.
     */
    @Override
    public float getModifier(SpellModifiers type, EntityLivingBase caster, Entity target,
                             World world, byte[] metadata)
    {
        return 1.0f;
    }

    public float getManaCostMultiplier(ItemStack stack, int stage, int quantity)
    {
        // Cost grows linearly with copies: multiplier 1.5 and quantity 2 give 3.0, and quantity 0
        // gives 0. The caster overload below calls this one, so overriding it is enough.
        return defaultManaCostMultiplier * quantity;
    }

    /**
     * Ignores the caster and forwards the other three arguments. A subclass such as ManaReduction
     * therefore changes both overloads by overriding only the three-argument form.
     */
    @Override
    public float getManaCostMultiplier(ItemStack stack, int stage, int quantity,
                                       EntityLivingBase caster)
    {
        return getManaCostMultiplier(stack, stage, quantity);
    }

    /**
     * Null means no metadata. Note overrides this to pack a byte from its recipe stacks, and
     * getModifier later receives that byte.
     */
    public byte[] getModifierMetadata(ItemStack[] itemStacks)
    {
        return null;
    }

    @Override
    public Object[] getRecipeItems()
    {
        return recipeItems;
    }
}
