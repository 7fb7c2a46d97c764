/*
 * Modifier for VELOCITY_ADDED that halves four numeric fields of the caster each time it is
 * queried. It then reports a value that grows with the remaining size of three of those fields.
 * Cost is 2 per copy.
 */
package obdadex.am2playground.spell.modifiers;

import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;

import java.util.EnumSet;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ConservationOfMomentum extends AbstractModifier
{
    public ConservationOfMomentum(int id)
    {
        super("ConservationOfMomentum", id, 2f, EnumSet.of(SpellModifiers.VELOCITY_ADDED),
              new ItemStack(ItemsCommonProxy.rune, 1, 8), new ItemStack(Blocks.field_150331_J),
              new ItemStack(Blocks.field_150445_bS));
    }

    @Override
    public float getModifier(SpellModifiers type, EntityLivingBase caster, Entity target,
                             World world, byte[] metadata)
    {
        // Any other aspect yields 0, and so does a world whose field_72995_K is false. In both
        // cases the caster is left untouched.
        if (type != SpellModifiers.VELOCITY_ADDED) return 0;
        if (!world.field_72995_K) return 0;
        // Each query halves the fields again, so repeated calls shrink them toward zero. Example:
        // 0.4, 0 and 0.6 become 0.2, 0 and 0.3, and the return is sqrt(0.04 + 0.09) + 1 ≈ 1.36.
        caster.field_70159_w *= 0.5;
        caster.field_70181_x *= 0.5;
        caster.field_70179_y *= 0.5;
        caster.field_70143_R *= 0.5f;
        return (float) Math.sqrt(caster.field_70159_w * caster.field_70159_w + caster.field_70181_x
                * caster.field_70181_x + caster.field_70179_y * caster.field_70179_y)
                + 1;
    }
}
