/*
 * Exercises four defense spell parts by casting them at a pig or at a battery tile entity, then
 * reading mana, food, potion and contingency state back through AM2's extensions. Each test gets
 * its world, caster and target from the statically imported Cast helpers, and asserts only on
 * values read after the cast returns.
 */
package obdadex.am2playground.spell;

import static obdadex.am2playground.spell.Cast.*;
import static org.junit.Assert.*;

import am2.api.spell.enums.ContingencyTypes;
import am2.playerextensions.ExtendedProperties;
import obdadex.am2playground.LaunchedRunner;

import am2.api.power.PowerTypes;
import am2.blocks.tileentities.TileEntityManaBattery;
import am2.power.PowerNodeRegistry;

import net.minecraft.entity.passive.EntityPig;
import net.minecraft.init.Blocks;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.world.WorldServer;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Defense page parts, applied through AM2's spell plumbing. */
@RunWith(LaunchedRunner.class)
public class DefenseTest {
    @Test
    public void manaConductionMovesCasterManaIntoTheTarget() {
        WorldServer w = world(0);
        EntityPlayerMP p = player(w, 50);
        EntityPig pig = pig(w);
        ExtendedProperties mine = ExtendedProperties.For(p), its = ExtendedProperties.For(pig);
        // The caster's mana is sampled before each cast because the asserts check a difference:
        // the pig ends at its maximum, and the caster is down by exactly that maximum.
        float before = mine.getCurrentMana();
        onEntity(p, pig, "ManaConduction");
        assertEquals(its.getMaxMana(), its.getCurrentMana(), 1e-3f);
        assertEquals(before - its.getMaxMana(), mine.getCurrentMana(), 1e-3f);
        TileEntityManaBattery battery = new TileEntityManaBattery();
        // A block goes in at (5,60,5) before the battery tile entity is attached there, and the
        // block cast targets those same coordinates on face 1.
        w.func_147449_b(5, 60, 5, Blocks.field_150348_b);
        w.func_147455_a(5, 60, 5, battery);
        before = mine.getCurrentMana();
        onBlock(p, 5, 60, 5, 1, "ManaConduction");
        // Expected figures: the battery ends with 25 neutral power while the caster pays 250, a
        // ten-to-one ratio; the looser 1e-2 tolerance covers float error in the larger
        // subtraction.
        assertEquals(25f, PowerNodeRegistry.For(w).getPower(battery, PowerTypes.NEUTRAL), 1e-3f);
        assertEquals(before - 250f, mine.getCurrentMana(), 1e-2f);
    }

    @Test
    public void manabolismTradesFoodForAShareOfMaxMana() {
        WorldServer w = world(0);
        EntityPlayerMP p = player(w, 0);
        EntityPig pig = pig(w);
        // Saturation is sampled first because the cast may lower it but must not raise it.
        float saturation = p.func_71024_bL().func_75115_e();
        onEntity(p, pig, "Manabolism");
        assertEquals(19, p.func_71024_bL().func_75116_a());
        assertTrue(p.func_71024_bL().func_75115_e() <= saturation);
        ExtendedProperties its = ExtendedProperties.For(pig);
        // The pig gains 5% of its own maximum mana; with a maximum of 100 that would be 5.
        assertEquals(0.05f * its.getMaxMana(), its.getCurrentMana(), 1e-4f);
    }

    @Test
    public void maximizationRaisesEveryEffect() {
        WorldServer w = world(0);
        EntityPlayerMP p = player(w, 0);
        EntityPig pig = pig(w);
        // The pig starts with an effect at amplifier 0 lasting 100; after Maximization the same
        // effect must read amplifier 1 and duration 600.
        pig.func_70690_d(new PotionEffect(Potion.field_76424_c.field_76415_H, 100, 0));
        onEntity(p, pig, "Maximization");
        PotionEffect e = pig.func_70660_b(Potion.field_76424_c);
        assertEquals(1, e.func_76458_c());
        assertEquals(600, e.func_76459_b());
    }

    @Test
    public void clearContingencyEmptiesTheStoredSpell() {
        WorldServer w = world(0);
        EntityPlayerMP p = player(w, 50);
        EntityPig pig = pig(w);
        // A contingency is stored on the pig first so ClearContingency has something to clear;
        // assertNotSame proves the setup really stored one.
        cast(spell("Contingency_Mana", "Self", "Heal"), p, pig);
        ExtendedProperties its = ExtendedProperties.For(pig);
        assertNotSame(ContingencyTypes.NONE, its.getContingencyType());
        // The cast must report SUCCESS, and afterwards the type must be the NONE constant itself,
        // hence assertSame.
        assertEquals(am2.api.spell.enums.SpellCastResult.SUCCESS, onEntity(p, pig, "ClearContingency"));
        assertSame(ContingencyTypes.NONE, its.getContingencyType());
    }
}
