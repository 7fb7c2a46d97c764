/*
 * Casts offense parts at pigs or at placed blocks, then checks what value each pig has left, which
 * blocks remain and which entities appear. tank raises a pig's attribute and current value to
 * 1000, so the loss from one hit can be read off exactly.
 */
package obdadex.am2playground.spell;

import static obdadex.am2playground.spell.Cast.*;
import static org.junit.Assert.*;

import am2.api.spell.enums.SpellCastResult;
import am2.entities.EntityManaVortex;
import obdadex.am2playground.LaunchedRunner;
import obdadex.am2playground.entities.EntitySpellNote;
import obdadex.am2playground.items.PGItems;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.world.WorldServer;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Offense page parts, applied through AM2's spell plumbing. */
@RunWith(LaunchedRunner.class)
public class OffenseTest {
    static EntityPig tank(WorldServer w) {
        EntityPig pig = pig(w);
        pig.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(1000);
        pig.func_70606_j(1000);
        return pig;
    }

    @Test
    public void voidDamageHurtsDeletesBlocksAndSplitsBedrock() {
        WorldServer w = world(0);
        EntityPlayerMP p = player(w, 0);
        EntityPig pig = tank(w);
        assertEquals(SpellCastResult.SUCCESS, onEntity(p, pig, "VoidDamage"));
        // VoidDamage takes 14 off the 1000, leaving 986.
        assertEquals(986f, pig.func_110143_aJ(), 0.01f);
        w.func_147449_b(5, 60, 5, Blocks.field_150348_b);
        onBlock(p, 5, 60, 5, 1, "VoidDamage");
        // On the first block type the part removes the block, leaving the spot empty.
        assertTrue(w.func_147437_c(5, 60, 5));
        w.func_147449_b(6, 60, 6, Blocks.field_150357_h);
        // On the second block type the cast still succeeds but the block stays. Instead, one
        // PGItems.resource item drops at y 61.5, one above the block's centre height of 60.5.
        assertEquals(SpellCastResult.SUCCESS, onBlock(p, 6, 60, 6, 1, "VoidDamage"));
        assertSame(Blocks.field_150357_h, w.func_147439_a(6, 60, 6));
        EntityItem drop = all(w, EntityItem.class).get(0);
        assertSame(PGItems.resource, drop.func_92059_d().func_77973_b());
        assertEquals(61.5, drop.field_70163_u, 1e-9);
        // At (7,60,7), where this test places nothing, the cast reports EFFECT_FAILED.
        assertEquals(SpellCastResult.EFFECT_FAILED, onBlock(p, 7, 60, 7, 1, "VoidDamage"));
    }

    @Test
    public void novaVortexSpawnsAVortexBesideTheFace() {
        WorldServer w = world(0);
        EntityPlayerMP p = player(w, 0);
        w.func_147449_b(10, 64, 10, Blocks.field_150348_b);
        // Hitting face 4 of the block at (10,64,10) puts the vortex at x 8.5 and y 64.5: two less
        // than the hit block's centre x of 10.5, and at its centre height.
        onBlock(p, 10, 64, 10, 4, "NovaVortex");
        EntityManaVortex v = all(w, EntityManaVortex.class).get(0);
        assertEquals(8.5, v.field_70165_t, 1e-9);
        assertEquals(64.5, v.field_70163_u, 1e-9);
    }

    @Test
    public void damageComponentsHurtTheTarget() {
        WorldServer w = world(0);
        EntityPlayerMP p = player(w, 0);
        EntityPig pig = tank(w);
        onEntity(p, pig, "RudeDamage");
        // Running total on one pig: RudeDamage takes it from 1000 to 992, RandomDamage removes
        // between 4 and 12 more, and LoveDamage then brings whatever is left to 0.
        assertEquals(992f, pig.func_110143_aJ(), 0.01f);
        onEntity(p, pig, "RandomDamage");
        assertTrue(pig.func_110143_aJ() <= 992f - 4 && pig.func_110143_aJ() >= 992f - 12);
        onEntity(p, pig, "LoveDamage");
        assertEquals(0f, pig.func_110143_aJ(), 0.01f);
        EntityPig warped = tank(w);
        // OuterDamage is checked on a fresh pig: it takes 6 off (994) and adds the effect whose id
        // is checked next.
        onEntity(p, warped, "OuterDamage");
        assertEquals(994f, warped.func_110143_aJ(), 0.01f);
        assertTrue(warped.func_82165_m(net.minecraft.potion.Potion.field_76437_t.field_76415_H));
    }

    @Test
    public void crashToDesktopWipesAndKillsTheTarget() {
        WorldServer w = world(0);
        EntityPlayerMP p = player(w, 0);
        EntityPig pig = tank(w);
        // The pig is moved to y 70 first, so the last assert shows the part sets field_70128_L and
        // the value to 0 without moving the pig.
        pig.func_70107_b(7.5, 70, 7.5);
        onEntity(p, pig, "CrashToDesktop");
        assertTrue(pig.field_70128_L);
        assertEquals(0f, pig.func_110143_aJ(), 0f);
        assertEquals(70, pig.field_70163_u, 1e-9);
    }

    @Test
    public void songLeavesANoteCarryingTheSpell() {
        WorldServer w = world(0);
        EntityPlayerMP p = player(w, 0);
        EntityPig pig = tank(w);
        onEntity(p, pig, "Song");
        EntitySpellNote note = all(w, EntitySpellNote.class).get(0);
        // The note spawns at the pig's x position.
        assertEquals(pig.field_70165_t, note.field_70165_t, 1e-9);
    }
}
