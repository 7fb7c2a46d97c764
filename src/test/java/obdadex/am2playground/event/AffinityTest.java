/*
 * Checks how a player's affinity depths change what happens when they kill, hit or update, and how
 * fast affinity grows. Each test gets a fresh player from Ev, sets one affinity depth, then drives
 * the effect directly or by posting a living-update event. The two pig helpers spawn victims in
 * the player's world and find the summoned copy a kill may leave. Kill tests loop until the effect
 * shows and then assert on the state it leaves.
 */
package obdadex.am2playground.event;

import static obdadex.am2playground.event.Ev.*;
import static org.junit.Assert.*;

import am2.api.spell.enums.Affinity;
import am2.playerextensions.AffinityData;
import am2.utility.EntityUtilities;
import obdadex.am2playground.LaunchedRunner;
import obdadex.am2playground.spell.PGSpells;
import obdadex.am2playground.utils.helpers.PGLearnHelper;
import obdadex.am2playground.utils.properties.MagicProperties;

import net.minecraft.entity.Entity;
import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.potion.Potion;
import net.minecraft.util.DamageSource;
import net.minecraftforge.event.entity.living.LivingEvent;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Affinity effects on kills, hits, ender position, the lightning ability and affinity gain. */
@RunWith(LaunchedRunner.class)
public class AffinityTest {
    /**
     * Spawns a plain pig in the player's world at the given x and z, with 64 as the middle
     * coordinate, so each kill or hit has a fresh victim.
     */
    static EntityPig pig(EntityPlayerMP p, double x, double z) {
        EntityPig pig = new EntityPig(p.field_70170_p);
        pig.func_70107_b(x, 64, z);
        p.field_70170_p.func_72838_d(pig);
        return pig;
    }

    /**
     * Scans every loaded entity and returns the first pig that is not flagged dead and that
     * EntityUtilities counts as a summon, or null if there is none.
     */
    static EntityPig summonedPig(EntityPlayerMP p) {
        for (Object o : p.field_70170_p.field_72996_f)
            if (o instanceof EntityPig && !((Entity) o).field_70128_L && EntityUtilities.isSummon((EntityPig) o))
                return (EntityPig) o;
        return null;
    }

    @Test
    public void deepLifeKillerRaisesTheVictimAsASummon() {
        EntityPlayerMP p = player();
        AffinityData.For(p).setAffinityDepth(Affinity.LIFE, 0.95f);
        // Stops at the first summon, so the assertion below fails only if 30 kills raise none;
        // each kill uses a new pig at 5.5, 5.5.
        for (int i = 0; i < 30 && summonedPig(p) == null; i++)
            pig(p, 5.5, 5.5).func_70645_a(DamageSource.func_76365_a(p));
        EntityPig copy = summonedPig(p);
        assertNotNull(copy);
        // The summon must be owned by the killer's entity id and stand where the victim died, at x
        // 5.5.
        assertEquals(p.func_145782_y(), EntityUtilities.getOwner(copy));
        assertEquals(5.5, copy.field_70165_t, 1e-9);
    }

    @Test
    public void middleLifeKillerIsSickenedByTheKill() {
        EntityPlayerMP p = player();
        AffinityData.For(p).setAffinityDepth(Affinity.LIFE, 0.7f);
        // Kills until one particular effect appears; then the two other effects must also be
        // present, and no summon may appear at this depth.
        for (int i = 0; i < 30 && !p.func_82165_m(Potion.field_76437_t.field_76415_H); i++)
            pig(p, 5.5, 5.5).func_70645_a(DamageSource.func_76365_a(p));
        assertTrue(p.func_82165_m(Potion.field_76431_k.field_76415_H));
        assertTrue(p.func_82165_m(Potion.field_76419_f.field_76415_H));
        assertNull(summonedPig(p));
    }

    @Test
    public void fireAndEnderHitsSendTheTargetToTheNether() {
        EntityPlayerMP p = player();
        AffinityData.For(p).setAffinityDepth(Affinity.FIRE, 0.8f);
        EntityPig pig = pig(p, 80, 16);
        // Fire depth alone must not move the pig: it stays in dimension 0.
        pig.func_70097_a(DamageSource.func_76365_a(p), 1);
        assertEquals(0, pig.field_71093_bK);
        AffinityData.For(p).setAffinityDepth(Affinity.ENDER, 0.8f);
        // Dimension -1 is prepared through the Cast helper before the hit that needs it.
        obdadex.am2playground.spell.Cast.world(-1);
        pig.func_70097_a(DamageSource.func_76365_a(p), 1);
        assertEquals(-1, pig.field_71093_bK);
        assertEquals(-1, pig.field_70170_p.field_73011_w.field_76574_g);
        // Both coordinates are divided by 8 on the way over: 80 / 8 = 10 and 16 / 8 = 2.
        assertEquals(10, pig.field_70165_t, 1e-9);
        assertEquals(2, pig.field_70161_v, 1e-9);
    }

    @Test
    public void lockedEnderAnchorKeepsTheLastGroundPosition() {
        EntityPlayerMP p = player();
        // The ground flag is set before the first update, so that update records the start x of
        // 0.5 as the last ground position.
        p.field_70122_E = true;
        post(new LivingEvent.LivingUpdateEvent(p));
        assertEquals(0.5, AffinityData.For(p).getLastGroundPosition().x, 0);
        // While the lock is on, moving the player to x 3.5 and updating again must leave the
        // recorded position at 0.5.
        MagicProperties.get(p).isEnderPosLocked = true;
        p.func_70107_b(3.5, 64, 0.5);
        post(new LivingEvent.LivingUpdateEvent(p));
        assertEquals(0.5, AffinityData.For(p).getLastGroundPosition().x, 0);
    }

    @Test
    public void deepLightningAbilityStrikesAndShieldsTheCaster() {
        EntityPlayerMP p = player();
        // Without lightning depth the update grants nothing; at 0.95 the same update grants two
        // effects with amplifiers 9 and 99, starts a cooldown and puts exactly one bolt into the
        // world.
        post(new LivingEvent.LivingUpdateEvent(p));
        assertFalse(p.func_82165_m(Potion.field_76429_m.field_76415_H));
        AffinityData.For(p).setAffinityDepth(Affinity.LIGHTNING, 0.95f);
        post(new LivingEvent.LivingUpdateEvent(p));
        assertEquals(9, p.func_70660_b(Potion.field_76429_m).func_76458_c());
        assertEquals(99, p.func_70660_b(Potion.field_76424_c).func_76458_c());
        assertTrue(AffinityData.For(p).getCooldown() > 0);
        int bolts = 0;
        for (Object o : p.field_70170_p.field_72996_f)
            if (o instanceof EntityLightningBolt)
                bolts++;
        assertEquals(1, bolts);
    }

    @Test
    public void atronachAndChannelsSpeedUpAffinityGain() {
        EntityPlayerMP p = player();
        PGLearnHelper.learnSkill(p, PGSpells.atronach);
        PGLearnHelper.learnSkill(p, PGSpells.etheriumChannels);
        // The same increment of 10 must yield twice the depth for ARCANE (0.30) as for FIRE
        // (0.15), once both skills are learned.
        AffinityData.For(p).incrementAffinity(Affinity.FIRE, 10);
        AffinityData.For(p).incrementAffinity(Affinity.ARCANE, 10);
        assertEquals(0.15f, AffinityData.For(p).getAffinityDepth(Affinity.FIRE), 1e-5);
        assertEquals(0.30f, AffinityData.For(p).getAffinityDepth(Affinity.ARCANE), 1e-5);
    }
}
