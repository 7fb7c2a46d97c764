/*
 * Connects the Witchery integration to the playground's compat lifecycle through one shared
 * instance. init sets up brews, the kettle, infusions, creature powers and event handlers in that
 * order. postInit registers rituals at a later loading stage. Two static helpers build Witchery
 * generic items by meta and check an entity's head slot for earmuffs.
 */
package obdadex.am2playground.compat.witchery;

import obdadex.am2playground.compat.PGCompatBase;
import obdadex.am2playground.compat.witchery.brews.PGWitcheryBrews;
import obdadex.am2playground.compat.witchery.brews.PGWitcheryKettle;
import obdadex.am2playground.compat.witchery.event.PGWitcheryEvents;
import obdadex.am2playground.compat.witchery.infusions.PGWitcheryInfusions;
import obdadex.am2playground.compat.witchery.infusions.creature.PGWitcheryCreaturePowers;
import obdadex.am2playground.compat.witchery.rites.PGWitcheryRituals;

import com.emoniph.witchery.Witchery;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;

public final class PGWitcheryCompat extends PGCompatBase
{
    /**
     * The only instance, because the constructor is private.
     */
    public static final PGWitcheryCompat INSTANCE = new PGWitcheryCompat();

    private PGWitcheryCompat ()
    {

    }

    @Override
    public void init ()
    {
        PGWitcheryBrews.init();
        PGWitcheryKettle.init();
        PGWitcheryInfusions.init();
        PGWitcheryCreaturePowers.init();
        PGWitcheryEvents.init();
    }

    @Override
    public void postInit ()
    {
        // Rituals are set up in postInit, after every step in init has run.
        PGWitcheryRituals.init();
    }

    public static ItemStack stackGeneral (int count, int meta)
    {
        // Builds a Witchery generic item stack; the meta picks which generic item it is.
        return new ItemStack(Witchery.Items.GENERIC, count, meta);
    }

    /**
     * Checks if the entity has Witchery's earmuffs on
     */
    public static boolean isDeaf (EntityLivingBase e)
    {
        // Slot 4 is the head armor slot. An empty slot, or any item other than the earmuffs, gives
        // false.
        final ItemStack headphones = e.func_71124_b(4);

        if (headphones != null)
        {
            if (headphones.func_77973_b() == Witchery.Items.EARMUFFS)
            {
                return true;
            }
        }

        return false;
    }
}
