/*
 * Makes a living entity intangible while the buff lasts: applyEffect and stopEffect both go
 * through setIntangible, which sets or clears a group of entity fields and, for players, a group
 * of capability flags. On the side where field_72995_K is false it also sends a PacketIntangible
 * so the client matches. A weak, synchronized map keyed by player keeps each player's
 * field_75099_e value from when the buff began, so stopping can restore it. Each tick,
 * func_76457_b calls func_82142_c(true) on the entity.
 */
package obdadex.am2playground.effects;

import obdadex.am2playground.net.PGNetSimple;
import obdadex.am2playground.net.packets.PacketIntangible;

import am2.buffs.BuffEffect;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public class BuffEffectIntangible extends BuffEffect
{
    public static final String ID = "9269A2BC-A25E-4C0C-8A62-B4FD109D5767";

    /**
     * Weak keys let an entry go once its player is no longer referenced elsewhere, and the
     * synchronized wrapper serializes access. Entries are added only by setIntangible(true) and
     * removed only by setIntangible(false).
     */
    private static final Map<EntityPlayer, Boolean> editBeforeIntangible = Collections.synchronizedMap(new WeakHashMap<EntityPlayer, Boolean>());

    /**
     * The amplifier argument is ignored and super always gets 0, so this buff has one level;
     * outside code builds it through the duration-only constructor.
     */
    private BuffEffectIntangible(int duration, int amplifier)
    {
        super(PGBuffs.intangible.field_76415_H, duration, 0);
        this.field_82724_e = true;
    }

    public BuffEffectIntangible(int duration)
    {
        this(duration, 0);
    }

    @Override
    public void applyEffect(EntityLivingBase e)
    {
        setIntangible(e, true);
    }

    @Override
    public void stopEffect(EntityLivingBase e)
    {
        setIntangible(e, false);
    }
    
    /**
     * Sets or clears the intangible state (noclip and hurt resistance). Players also get flight and
     * invulnerability, which the server sends to the client.
     */
    public static void setIntangible(EntityLivingBase e, boolean intangible)
    {
        if (intangible)
        {
			e.field_70122_E = false;
            // hurt resistance that practically never runs out
            e.field_70172_ad = Integer.MAX_VALUE;
        }
        else
        {
            // leave a short window of hurt resistance
            e.field_70172_ad = 100;
        }

        e.field_70143_R = 0.0f;
        // Mirrors the flag directly, so it is true exactly between apply and stop.
        e.field_70145_X = intangible;
        
        if (e instanceof EntityPlayer)
        {
            EntityPlayer p = (EntityPlayer) e;
            // On stop this is still true for a player with field_75098_d set, so the three
            // capability flags below stay on for them instead of being cleared.
            boolean creativeOrActive = p.field_71075_bZ.field_75098_d || intangible;
            // Editing is disabled while intangible and restored to its earlier value afterwards.
            if (intangible)
            {
                // Only the first value is saved: if apply runs twice before stop, the map keeps
                // the pre-buff value and not the false written on the first apply.
                if (!editBeforeIntangible.containsKey(p))
                {
                    editBeforeIntangible.put(p, p.field_71075_bZ.field_75099_e);
                }
                p.field_71075_bZ.field_75099_e = false;
            }
            else
            {
                Boolean previousEdit = editBeforeIntangible.remove(p);
                // With no saved entry, such as a stop with no matching apply, the flag defaults to
                // true; otherwise the saved value comes back.
                p.field_71075_bZ.field_75099_e = previousEdit == null || previousEdit.booleanValue();
            }
            p.field_71075_bZ.field_75102_a = creativeOrActive;
            p.field_71075_bZ.field_75101_c = creativeOrActive;
            p.field_71075_bZ.field_75100_b = creativeOrActive;
            
            if (!e.field_70170_p.field_72995_K)
            {
                PGNetSimple.sendToPlayer(new PacketIntangible(intangible), p);
            }
        }
    }

    @Override
    public void func_76457_b(EntityLivingBase e)
    {
        // Keep the entity invisible
        e.func_82142_c(true);
    }

    @Override
    protected String spellBuffName()
    {
        return "Intangible";
    }
}
