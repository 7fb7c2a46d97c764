/*
 * Applies each buff to a player made by the Cast helpers, then ticks that player to check what the
 * buff changes while it runs and what it restores when it ends. Each test builds its own world and
 * player, and durations are short so each buff ends within a few ticks.
 */
package obdadex.am2playground.effects;

import static obdadex.am2playground.spell.Cast.*;
import static org.junit.Assert.*;

import am2.api.ArsMagicaApi;
import am2.api.spell.enums.Affinity;
import am2.playerextensions.ExtendedProperties;
import obdadex.am2playground.LaunchedRunner;
import obdadex.am2playground.utils.helpers.PGSpellHelper;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.WorldServer;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The mod's buffs, applied to a stand-in entity and ticked by it. */
@RunWith(LaunchedRunner.class)
public class BuffsTest {
    @Test
    public void xpBoostRaisesMagicXpGainsAndTricklesXp() {
        WorldServer w = world(0);
        EntityPlayerMP p = player(w, 0);
        // Level 3 sets the XP gain attribute to 1.75, so a 0.1 gain from the ARCANE affinity
        // becomes 0.175.
        p.func_70690_d(new BuffEffectXPBoost(100, 3));
        assertEquals(1.75, p.func_110148_a(ArsMagicaApi.xpGainModifier).func_111126_e(), 1e-9);
        ExtendedProperties props = ExtendedProperties.For(p);
        PGSpellHelper.gainXPFromAffinity(p, Affinity.ARCANE, 0, 0, 0.1f, null);
        float gained = props.getMagicXP();
        assertEquals(0.175f, gained, 1e-5f);
        // Each of the ten ticks adds 0.00005, so the total ends 0.0005 above the gained amount.
        for (int i = 0; i < 10; i++)
            p.func_70071_h_();
        assertEquals(gained + 10 * 0.00005f, props.getMagicXP(), 1e-6f);
    }

    @Test
    public void intangibleLetsTheWearerPassAndFlyUntilItEnds() {
        WorldServer w = world(0);
        EntityPlayerMP p = player(w, 0);
        // With duration 3, one tick turns on all four checked flags, sets that field to
        // Integer.MAX_VALUE and the attribute to 0; two more ticks end the buff, clearing the
        // flags and putting the field back to 100.
        p.func_70690_d(new BuffEffectIntangible(3));
        p.func_70071_h_();
        assertTrue(p.field_70145_X && p.func_82150_aj() && p.field_71075_bZ.field_75101_c && p.field_71075_bZ.field_75102_a);
        assertEquals(Integer.MAX_VALUE, p.field_70172_ad);
        assertEquals(0, p.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e(), 1e-9);
        p.func_70071_h_();
        p.func_70071_h_();
        assertFalse(p.field_70145_X || p.field_71075_bZ.field_75101_c);
        assertEquals(100, p.field_70172_ad);
    }

    @Test
    public void galileanLetsTheWearerFlyAndPullsOthersIn() {
        WorldServer w = world(0);
        EntityPlayerMP p = player(w, 0);
        // For a pig spawned at x 4.5, z 0.5, the test expects the pull to show as negative x
        // motion with z motion exactly 0.
        EntityPig pig = spawn(new EntityPig(w), 4.5, 64, 0.5);
        p.func_70690_d(new BuffEffectGalilean(20, 0));
        p.func_70071_h_();
        assertTrue(p.field_71075_bZ.field_75101_c);
        assertTrue(pig.field_70159_w < 0);
        assertEquals(0, pig.field_70179_y, 1e-9);
    }

    @Test
    public void intangibleLeavesAnAdventurePlayerUnableToEdit() {
        EntityPlayerMP p = player(world(0), 0);
        // The player starts with that capability off, and a one-tick buff must not leave it
        // switched on once it ends.
        p.field_71075_bZ.field_75099_e = false;
        p.func_70690_d(new BuffEffectIntangible(1));
        p.func_70071_h_();
        p.func_70071_h_();
        assertFalse(p.field_70145_X);
        assertFalse(p.field_71075_bZ.field_75099_e);
    }
}
