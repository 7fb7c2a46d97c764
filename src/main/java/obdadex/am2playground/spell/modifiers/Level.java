/*
 * Modifier that scales RANGE, RADIUS, DAMAGE, DURATION and HEALING by the caster's magic level
 * from ExtendedProperties and, for players, by field_71068_ca. RANGE and RADIUS use an additive
 * formula and the other three a piecewise multiplier, then every result is scaled by the same
 * player factor. Other aspects get 0, and cost is 3 per copy.
 */
package obdadex.am2playground.spell.modifiers;

import obdadex.am2playground.utils.handlers.PGPower;

import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;
import am2.playerextensions.ExtendedProperties;

import java.util.EnumSet;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class Level extends AbstractModifier
{
    public Level(int id)
    {
        super("Level", id, 3f, EnumSet.of(SpellModifiers.RANGE, SpellModifiers.RADIUS,
                                          SpellModifiers.DAMAGE, SpellModifiers.DURATION, SpellModifiers.HEALING),
              new ItemStack(ItemsCommonProxy.essence, 1, 11),
              new ItemStack(Items.field_151062_by), ItemsCommonProxy.playerFocus,
              "E:" + PGPower.ASCENDED.ID(), 50);
    }

    private float multValue(int level, float value)
    {
        // y = 0.22(x/20 + 1) till x = 20,
        // y = 0.0005x^2 + 0.235
        if (level < 20) return value * 0.22f * (level / 20f + 1);
        return value * (0.0005f * level * level + 0.235f);
    }

    private float addValue(int level, float value)
    {
        // Float division keeps fractions, so level 30 turns the 0.5 base into 3.5 and level 5
        // turns it into 1.0.
        float factor = level / 10f;
        return value + factor;
    }

    @Override
    public float getModifier(SpellModifiers type, EntityLivingBase entityLivingBase, Entity entity,
                             World world, byte[] metadata)
    {
        // Level 0 and factor 1 stay in place for a null caster or missing ExtendedProperties. That
        // gives RANGE 0.5 and DAMAGE 3.3 * 0.22 = 0.726.
        int level = 0;
        float mod = 1f;
        if (entityLivingBase != null)
        {
            ExtendedProperties prop = ExtendedProperties.For(entityLivingBase);
            if (prop != null) level = prop.getMagicLevel();
            // For players, field_71068_ca / 60 is added to 1, so 30 gives a factor of 1.5 that
            // multiplies every case below.
            if (entityLivingBase instanceof EntityPlayer)
                mod = 1f + ((EntityPlayer) entityLivingBase).field_71068_ca / 60f;
        }
        switch (type)
        {
            case RANGE:
                return mod * addValue(level, 0.5f);
            case RADIUS:
                return mod * addValue(level, 0.5f);
            case DAMAGE:
                return mod * multValue(level, 3.3f);
            case DURATION:
                return mod * multValue(level, 4.4f);
            case HEALING:
                return mod * multValue(level, 2.6f);
            default:
                return 0;
        }
    }
}
