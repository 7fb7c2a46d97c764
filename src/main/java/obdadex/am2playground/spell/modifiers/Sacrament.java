/*
 * Modifier with fixed, large values for eleven aspects and a per-copy cost of 20. Its result
 * depends only on the aspect asked for, not on caster, target, world or metadata.
 */
package obdadex.am2playground.spell.modifiers;

import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.utils.handlers.PGPower;

import am2.api.spell.enums.SpellModifiers;
import am2.items.ItemsCommonProxy;

import java.util.EnumSet;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class Sacrament extends AbstractModifier
{
    public Sacrament(int id)
    {
        // Every aspect placed in this set has its own case in getModifier, so the default there
        // only answers aspects outside the set. Two copies cost 40 under the linear base rule.
        super("Sacrament", id, 20, EnumSet.of(SpellModifiers.RANGE, SpellModifiers.RADIUS,
                                              SpellModifiers.DAMAGE, SpellModifiers.DURATION, SpellModifiers.HEALING,
                                              SpellModifiers.PIERCING, SpellModifiers.BUFF_POWER,
                                              SpellModifiers.MINING_POWER, SpellModifiers.PROCS,
                                              SpellModifiers.VELOCITY_ADDED, SpellModifiers.DISMEMBERING_LEVEL),
              new ItemStack(ItemsCommonProxy.rune, 1, 7),
              "E:" + PGPower.ASCENDED.ID(), 50000,
              PGItems.resource(ItemResource.Types.voidParadox),
              Items.field_151156_bN);
    }

    @Override
    public float getModifier(SpellModifiers type, EntityLivingBase caster, Entity target,
                             World world, byte[] metadata)
    {
        // DURATION's 50 is the largest value, and PROCS, BUFF_POWER and MINING_POWER share the
        // smallest, 3.
        switch (type)
        {
            case DAMAGE:
                return 25;
            case DURATION:
                return 50;
            case HEALING:
                return 20;
            case PIERCING:
                return 15;
            case RANGE:
                return 10;
            case RADIUS:
                return 10;
            case VELOCITY_ADDED:
                return 10;
            case PROCS:
                return 3;
            case DISMEMBERING_LEVEL:
                return 10;
            case BUFF_POWER:
                return 3;
            case MINING_POWER:
                return 3;
            // Returns 1 rather than 0 for aspects outside the set, as Diabolic and Ethereal do.
            default:
                return 1;
        }
    }
}
