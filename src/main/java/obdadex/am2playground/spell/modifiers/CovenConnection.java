/*
 * Modifier whose RADIUS, RANGE and DURATION values scale with the Witchery coven size of a player
 * caster. Any non-player caster gets 0, and so does any other aspect. Each copy costs 0.8 as a
 * mana multiplier.
 */
package obdadex.am2playground.spell.modifiers;

import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;

import com.emoniph.witchery.Witchery;
import com.emoniph.witchery.entity.EntityCovenWitch;

import java.util.EnumSet;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class CovenConnection extends AbstractModifier
{
    public CovenConnection(int id)
    {
        super("CovenConnection", id, 0.8f,
              EnumSet.of(SpellModifiers.DURATION, SpellModifiers.RANGE, SpellModifiers.RADIUS),
              new ItemStack(ItemsCommonProxy.rune, 1, 3),
              new ItemStack(Witchery.Items.GENERIC, 1, 12),
              new ItemStack(Witchery.Items.BABAS_HAT));
    }

    @Override
    public float getModifier(SpellModifiers type, EntityLivingBase caster, Entity target,
                             World world, byte[] metadata)
    {
        // Per-unit factors: a coven size of 2 gives RADIUS 7.2, RANGE 6 and DURATION 14.4, and a
        // size of 0 gives 0 for all three.
        switch (type)
        {
            case RADIUS:
                return multOnCowen(caster, 3.6f);
            case RANGE:
                return multOnCowen(caster, 3f);
            case DURATION:
                return multOnCowen(caster, 7.2f);
            default:
                return 0;
        }
    }

    /**
     * Returns 0 rather than the base value when the caster is not an EntityPlayer. This includes
     * null, since instanceof is false for null.
     */
    private float multOnCowen(EntityLivingBase e, float value)
    {
        if (!(e instanceof EntityPlayer)) return 0;
        return value * EntityCovenWitch.getCovenSize((EntityPlayer) e);
    }
}
