/*
 * Modifier for the MANA aspect that lowers cost instead of reporting a value. getModifier gives 0
 * for every aspect, and the cost multiplier shrinks geometrically with the number of copies.
 */
package obdadex.am2playground.spell.modifiers;

import obdadex.am2playground.utils.handlers.PGPower;
import obdadex.am2playground.utils.helpers.PGSpellModifiersHelper;

import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;

import java.util.EnumSet;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ManaReduction extends AbstractModifier
{
    public ManaReduction(int id)
    {
        super("ManaReduction", id, 0.5f, EnumSet.of(PGSpellModifiersHelper.MANA),
              new ItemStack(ItemsCommonProxy.rune, 1, 4),
              new ItemStack(ItemsCommonProxy.essence, 1, 11),
              ItemsCommonProxy.liquidEssenceBottle,
              new ItemStack(ItemsCommonProxy.itemOre, 1, 3),
              "E:" + PGPower.ASCENDED.ID(), 250);
    }

    @Override
    public float getModifier(SpellModifiers type, EntityLivingBase entityLivingBase, Entity entity,
                             World world, byte[] metadata)
    {
        return 0;
    }

    /**
     * Replaces the linear base rule with 0.5 raised to the copy count: one copy gives 0.5, two
     * give 0.25 and zero gives 1. The caster overload in AbstractModifier forwards here, so both
     * paths use this rule.
     */
    @Override
    public float getManaCostMultiplier(ItemStack itemStack, int stage, int quantity)
    {
        return (float) Math.pow(defaultManaCostMultiplier, quantity);
    }
}
