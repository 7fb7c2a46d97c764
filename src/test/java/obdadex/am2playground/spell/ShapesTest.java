/*
 * Checks that shapes carry the rest of a spell onward. Multiply and Formation repeat the next
 * stage, and Missile and Spray launch entities that hold the spell. Contingencies store the rest
 * on an entity until a tick, delay or mana trigger fires it, They applies it to entities other
 * than the caster, Distant applies it at the caster's mark, and DeSync runs it while field_72995_K
 * is set. Results are read from counts of spawned entities, their positions and the targets'
 * values.
 */
package obdadex.am2playground.spell;

import static obdadex.am2playground.spell.Cast.*;
import static org.junit.Assert.*;

import am2.api.spell.enums.SpellCastResult;
import am2.entities.EntityManaVortex;
import am2.playerextensions.ExtendedProperties;
import am2.spell.SpellHelper;
import obdadex.am2playground.LaunchedRunner;
import obdadex.am2playground.entities.EntityDummySpellEffect;
import obdadex.am2playground.entities.EntitySpellMissile;
import obdadex.am2playground.entities.EntitySpellNote;
import obdadex.am2playground.entities.EntitySpellSpray;

import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.world.WorldServer;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The shapes cast the next stage (or store it) as written. */
@RunWith(LaunchedRunner.class)
public class ShapesTest {
    /**
     * field_70173_aa is advanced before each func_70071_h_ call, so checks keyed to that counter
     * see one step per pass.
     */
    static void tick(EntityPig pig, int ticks) {
        for (int i = 0; i < ticks; i++) {
            pig.field_70173_aa++;
            pig.func_70071_h_();
        }
    }

    /**
     * Starts from tank's 1000 and drops to 500, so a heal shows as a rise above 500.
     */
    static EntityPig hurt(WorldServer w) {
        EntityPig pig = OffenseTest.tank(w);
        pig.func_70606_j(500);
        return pig;
    }

    @Test
    public void multiplyAndFormationCastTheNextStageSeveralTimes() {
        WorldServer w = world(0);
        EntityPlayerMP p = player(w, 50);
        assertEquals(SpellCastResult.SUCCESS, cast(spell("Multiply", "Self", "Song"), p, null));
        // Multiply leaves 3 notes and Formation adds 2 more; the world keeps the first three, so
        // the count goes from 3 to 5.
        assertEquals(3, all(w, EntitySpellNote.class).size());
        assertEquals(SpellCastResult.SUCCESS, cast(spell("Formation", "Self", "Song"), p, null));
        assertEquals(5, all(w, EntitySpellNote.class).size());
        w.func_147449_b(9, 60, 9, Blocks.field_150348_b);
        // applyStackStage is called directly with hit point (9.5, 60.5, 9.5) and face 1; all three
        // vortices land at y 61.5, one above the hit height.
        SpellHelper.instance.applyStackStage(spell("Multiply", "Touch", "NovaVortex"), p, null, 9.5, 60.5, 9.5, 1, w, true, false, 0);
        assertEquals(3, all(w, EntityManaVortex.class).size());
        for (EntityManaVortex v : all(w, EntityManaVortex.class))
            assertEquals(61.5, v.field_70163_u, 1e-9);
    }

    @Test
    public void missileAndSprayLaunchProjectilesCarryingTheSpell() {
        WorldServer w = world(0);
        EntityPlayerMP p = player(w, 50);
        cast(spell("Missile", "Heal"), p, null);
        assertEquals(1, all(w, EntitySpellMissile.class).size());
        // The missile must hold a spell stack to apply when it hits.
        assertNotNull(all(w, EntitySpellMissile.class).get(0).getSpellStack());
        cast(spell("Spray", "Heal"), p, null);
        assertEquals(1, all(w, EntitySpellSpray.class).size());
    }

    @Test
    public void contingenciesStoreTheRestAndFireIt() {
        WorldServer w = world(0);
        EntityPlayerMP p = player(w, 50);
        // Three pigs at 500, one for each contingency type.
        EntityPig ticking = hurt(w), delayed = hurt(w), drained = hurt(w);
        cast(spell("Contingency_Tick", "Self", "Heal"), p, ticking);
        tick(ticking, 3);
        // 506 = 500 + 3 × 2: one heal of 2 on each of the three updates.
        assertEquals(506f, ticking.func_110143_aJ(), 0.01f);
        cast(spell("Contingency_Delay", "Self", "Heal"), p, delayed);
        // The delay contingency stores an effect whose func_82838_A is 5. After 100 updates
        // nothing has fired (500), and within the next 20 one heal of 2 lands (502).
        assertEquals(5, ExtendedProperties.For(delayed).getContingencyEffect().func_82838_A());
        tick(delayed, 100);
        assertEquals(500f, delayed.func_110143_aJ(), 0.01f);
        tick(delayed, 20);
        assertEquals(502f, delayed.func_110143_aJ(), 0.01f);
        cast(spell("Contingency_Mana", "Self", "Heal"), p, drained);
        // The mana contingency does not fire at cast time (500) but does on the first update
        // (502).
        assertEquals(500f, drained.func_110143_aJ(), 0.01f);
        tick(drained, 1);
        assertEquals(502f, drained.func_110143_aJ(), 0.01f);
    }

    @Test
    public void theyCastsTheRestOnEveryoneElse() {
        WorldServer w = world(0);
        EntityPlayerMP p = player(w, 50);
        // The caster is set to 10, with mana at 1e9 and field_75098_d on. Afterwards both pigs
        // rise by 2 while the caster stays at 10, so They does not apply the rest to the caster.
        p.func_70606_j(10);
        EntityPig a = hurt(w), b = hurt(w);
        ExtendedProperties.For(p).setCurrentMana(1e9f);
        p.field_71075_bZ.field_75098_d = true;
        cast(spell("They", "Self", "Heal"), p, null);
        assertEquals(502f, a.func_110143_aJ(), 0.01f);
        assertEquals(502f, b.func_110143_aJ(), 0.01f);
        assertEquals(10f, p.func_110143_aJ(), 0.01f);
    }

    @Test
    public void distantAppliesTheStageAtTheMark() {
        WorldServer w = world(0);
        EntityPlayerMP p = player(w, 50);
        // Chant at a pig standing at x 30.5 sets the mark. Distant then heals that pig and leaves
        // an EntityDummySpellEffect at x 30.5.
        EntityPig far = spawn(hurt(w), 30.5, 64, 30.5);
        onEntity(p, far, "Chant");
        cast(spell("Distant", "Heal"), p, null);
        assertEquals(502f, far.func_110143_aJ(), 0.01f);
        assertEquals(30.5, all(w, EntityDummySpellEffect.class).get(0).field_70165_t, 1e-9);
    }

    @Test
    public void distantFailsWithoutAMarkInThisWorld() {
        WorldServer w = world(0);
        EntityPlayerMP p = player(w, 50);
        // Without a mark, the cast fails and the last chat line is the noMark key. With a mark set
        // using -1 as its last argument while casting in world 0, it fails with diffDimMark.
        assertEquals(SpellCastResult.EFFECT_FAILED, cast(spell("Distant", "Heal"), p, null));
        assertEquals("am2.tooltip.noMark", UtilityTest.chat(p));
        ExtendedProperties.For(p).setMarkLocation(1, 64, 1, -1);
        assertEquals(SpellCastResult.EFFECT_FAILED, cast(spell("Distant", "Heal"), p, null));
        assertEquals("am2.tooltip.diffDimMark", UtilityTest.chat(p));
    }

    @Test
    public void deSyncRunsTheRestOnTheOtherSide() {
        WorldServer w = world(0);
        EntityPlayerMP p = player(w, 50);
        w.field_72995_K = true;
        // DeSync runs its Song stage even with field_72995_K set, and the flag reads true right
        // after the cast. The single note is counted only once the flag is cleared again.
        cast(spell("DeSync", "Self", "Song"), p, null);
        assertTrue(w.field_72995_K);
        w.func_147449_b(9, 60, 9, Blocks.field_150348_b);
        // The block-stage form gives one vortex at y 61.5, the same height as Multiply's three
        // without the repeat.
        SpellHelper.instance.applyStackStage(spell("DeSync", "Touch", "NovaVortex"), p, null, 9.5, 60.5, 9.5, 1, w, true, false, 0);
        assertEquals(61.5, all(w, EntityManaVortex.class).get(0).field_70163_u, 1e-9);
        w.field_72995_K = false;
        assertEquals(1, all(w, EntitySpellNote.class).size());
    }
}
