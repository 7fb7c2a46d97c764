/*
 * Modifier whose values depend on the world the spell is cast in. The choice rests first on
 * world.field_73011_w.field_76574_g being 1, otherwise on func_76569_d() returning false. RANGE
 * and RADIUS add an offset to 2.5, DAMAGE, DURATION and HEALING multiply a base by a factor, and
 * other aspects get 1. Cost is 1.95 per copy.
 */
package obdadex.am2playground.spell.modifiers;

import obdadex.am2playground.utils.handlers.PGPower;

import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;

import java.util.EnumSet;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class Ethereal extends AbstractModifier
{
    public Ethereal(int id)
    {
        super("Ethereal", id, 1.95f, EnumSet.of(SpellModifiers.RANGE, SpellModifiers.RADIUS,
                                                SpellModifiers.DAMAGE, SpellModifiers.DURATION, SpellModifiers.HEALING),
              new ItemStack(ItemsCommonProxy.essence, 1, 9),
              new ItemStack(ItemsCommonProxy.itemOre, 1, 7), Blocks.field_150377_bs,
              "E:" + PGPower.COSMIC.ID(), 2000);
    }

    private float multValueInDimension(World world, float value)
    {
        // The id test comes first, so func_76569_d() is consulted only when field_76574_g is not
        // 1. DAMAGE base 5 gives 28, 22.5 or 3, and HEALING base 3 gives 16.8, 13.5 or 1.8.
        float factor = 0.6f;
        if (world.field_73011_w.field_76574_g == 1) factor = 5.6f;
        else if (!world.field_73011_w.func_76569_d()) factor = 4.5f;
        return value * factor;
    }

    /**
     * Same tests as multValueInDimension. Range 2.5 becomes 8.5 in the End, 6 in other
     * non-surface worlds and 1.75 elsewhere.
     */
    private float addValueInDimension(World world, float value)
    {
        float factor = -0.75f;
        if (world.field_73011_w.field_76574_g == 1) factor = 6f;
        else if (!world.field_73011_w.func_76569_d()) factor = 3.5f;
        return value + factor;
    }

    @Override
    public float getModifier(SpellModifiers type, EntityLivingBase entityLivingBase, Entity entity,
                             World world, byte[] metadata)
    {
        // RANGE and RADIUS share one base and path, and DAMAGE and DURATION share another.
        // Changing the number on one line leaves its partner as it was.
        switch (type)
        {
            case RANGE:
                return addValueInDimension(world, 2.5f);
            case RADIUS:
                return addValueInDimension(world, 2.5f);
            case DAMAGE:
                return multValueInDimension(world, 5f);
            case DURATION:
                return multValueInDimension(world, 5f);
            case HEALING:
                return multValueInDimension(world, 3f);
            default:
                return 1f;
        }
    }
}
