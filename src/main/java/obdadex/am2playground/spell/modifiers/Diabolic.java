/*
 * Modifier whose values depend on the world the spell is cast in, read from two fields of
 * world.field_73011_w. RANGE and RADIUS add a world-dependent offset to 4, while DAMAGE, DURATION
 * and HEALING multiply a base by a world-dependent factor. Other aspects get 1, and cost is 1.75
 * per copy.
 */
package obdadex.am2playground.spell.modifiers;

import am2.api.power.PowerTypes;
import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;

import java.util.EnumSet;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class Diabolic extends AbstractModifier
{
    public Diabolic(int id)
    {
        super("Diabolic", id, 1.75f, EnumSet.of(SpellModifiers.RANGE, SpellModifiers.RADIUS,
                                                SpellModifiers.DAMAGE, SpellModifiers.DURATION, SpellModifiers.HEALING),
              new ItemStack(ItemsCommonProxy.essence, 1, 3),
              new ItemStack(ItemsCommonProxy.itemOre, 1, 6), Blocks.field_150424_aL,
              "E:" + PowerTypes.DARK.ID(), 2000);
    }

    private float multValueInDimension(World world, float value)
    {
        // Checks run in order: field_76574_g equal to -1 wins, otherwise field_76575_d being true,
        // otherwise the 0.4 default. With base 5 that gives 33.3, 26 or 2, and HEALING's 1.5 gives
        // 9.99, 7.8 or 0.6.
        float factor = 0.4f;
        if (world.field_73011_w.field_76574_g == -1) factor = 6.66f;
        else if (world.field_73011_w.field_76575_d) factor = 5.2f;
        return value * factor;
    }

    private float addValueInDimension(World world, float value)
    {
        // Uses the same test order as multValueInDimension. The default of -2 lowers the value, so
        // base 4 becomes 9.5, 7.5 or 2.
        float factor = -2f;
        if (world.field_73011_w.field_76574_g == -1) factor = 5.5f;
        else if (world.field_73011_w.field_76575_d) factor = 3.5f;
        return value + factor;
    }

    @Override
    public float getModifier(SpellModifiers type, EntityLivingBase entityLivingBase, Entity entity,
                             World world, byte[] metadata)
    {
        switch (type)
        {
            case RANGE:
                return addValueInDimension(world, 4f);
            case RADIUS:
                return addValueInDimension(world, 4f);
            case DAMAGE:
                return multValueInDimension(world, 5f);
            case DURATION:
                return multValueInDimension(world, 5f);
            case HEALING:
                return multValueInDimension(world, 1.5f);
            default:
                return 1f;
        }
    }
}
