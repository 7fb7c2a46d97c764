/*
 * Static hooks around Witchery spell casting that consult each player's WitcherySpellProperties.
 * The shared state is that properties object and the entity data key "WITCSpellEffectID".
 * checkAndSendIDToServer runs on the client and tells the server either that a spell was prepared
 * or which raw strokes to use. channelSpell loads the current spell from the stored ID on its
 * first call and ticks it afterwards, and removeChannelSpell clears it again.
 */
package obdadex.am2playground.preloader;

import obdadex.am2playground.compat.witchery.properties.WitcherySpellProperties;
import obdadex.am2playground.net.PGNetSimple;
import obdadex.am2playground.net.packets.PacketWitcherySpellServer;

import com.emoniph.witchery.Witchery;
import com.emoniph.witchery.infusion.infusions.symbols.SymbolEffect;
import com.emoniph.witchery.network.PacketSpellPrepared;
import com.emoniph.witchery.util.SoundEffect;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;

public final class PGWitcheryHooks
{
	private PGWitcheryHooks() { }
	

    public static boolean checkWitcherySpell(EntityPlayer p, byte[] spellStrokes)
    {
        WitcherySpellProperties props = WitcherySpellProperties.get(p);
        // Empty strokes or a player with no stored spells return false before any stroke lookup
        // happens.
        return spellStrokes.length > 0 && props.getSize() > 0 && props.hasSpellForStrokes(spellStrokes);
    }

    public static SymbolEffect checkAndSendIDToServer(SymbolEffect s, EntityPlayer p, byte[] strokes)
    {
        // Players other than the one returned by this client lookup get s back untouched, with no
        // packets sent.
        if (p != Minecraft.func_71410_x().field_71439_g)
            return s;

        // When an effect is already resolved, the server only gets an empty-stroke packet, and s
        // is passed through.
        if (s != null)
        {
            PGNetSimple.sendToServer(new PacketWitcherySpellServer(new byte[0], false));
            return s;
        }

        WitcherySpellProperties props = WitcherySpellProperties.get(p);
        int ID = props.getID(strokes);
        // A nonzero ID means a stored spell matches the strokes. It is sent through Witchery's own
        // pipeline as prepared, plus an empty-stroke packet. With no match, the stored effect ID
        // key is removed and the raw strokes go to the server. Both paths return null.
        if (ID != 0)
        {
            Witchery.packetPipeline.sendToServer(new PacketSpellPrepared(props.getSpell(ID), 0));
            PGNetSimple.sendToServer(new PacketWitcherySpellServer(new byte[0], false));
        }
        else
        {
            p.getEntityData().func_82580_o("WITCSpellEffectID");
            PGNetSimple.sendToServer(new PacketWitcherySpellServer(strokes, false));
        }

        return null;
    }

    public static SymbolEffect storeSpell(SymbolEffect hook, EntityPlayer p, int ID)
    {
        // A non-null hook effect takes precedence over the stored spell looked up by ID.
        return hook != null ? hook : WitcherySpellProperties.get(p).getSpell(ID);
    }

    public static boolean finishBindingSpell(EntityPlayer p)
    {
        WitcherySpellProperties props = WitcherySpellProperties.get(p);
        // Binding needs a spell and non-empty lastStrokes. After that, bindSpell's result alone
        // decides whether the sound plays and true is returned.
        if (!props.hasSpell() || props.lastStrokes == null || props.lastStrokes.length == 0)
            return false;

        if (props.bindSpell())
        {
            SoundEffect.NOTE_SNARE.playAtPlayer(p.field_70170_p, p);
            return true;
        }

        return false;
    }

    public static boolean channelSpell(EntityPlayer p, int duration)
    {
        WitcherySpellProperties props = WitcherySpellProperties.get(p);
        // With no current spell, the ID is read from entity data, and 0 returns false. Otherwise
        // the spell is set without ticking on this call, and later calls tick it with duration.
        if (props.getCurrentSpell() == null)
        {
            int ID = p.getEntityData().func_74762_e("WITCSpellEffectID");
            if (ID == 0)
                return false;

            props.setCurrentSpell(props.getSpell(ID));
        }
        else
            props.getCurrentSpell().tick(p, duration);

        return true;
    }

    public static void removeChannelSpell(EntityPlayer p)
    {
        WitcherySpellProperties props = WitcherySpellProperties.get(p);
        // Clearing the current spell makes the next channelSpell reload it from the stored ID.
        props.setCurrentSpell(null);
    }
}
