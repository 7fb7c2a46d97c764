/*
 * Spawns each of the mod's entities into a shared world, advances the whole world tick by tick,
 * and checks health, motion, targets, potion levels and which entities remain. The helpers add
 * entities at a given position, gather loaded entities by class, and give casters 10000 bonus
 * mana. cast applies a built spell from the caster's own coordinates. Tests that run several
 * rounds kill their entities and tick once, so those entities leave the list before the next
 * round.
 */
package obdadex.am2playground.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import obdadex.am2playground.LaunchedRunner;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.items.Stage;

import WayofTime.alchemicalWizardry.common.entity.mob.EntityDemon;

import am2.buffs.BuffList;
import am2.items.ItemsCommonProxy;
import am2.playerextensions.ExtendedProperties;
import am2.spell.SpellHelper;

import com.emoniph.witchery.brewing.WitcheryBrewRegistry;
import com.emoniph.witchery.util.EntityPosition;

import net.minecraft.entity.Entity;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.entity.monster.EntityCreeper;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.world.WorldServer;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Each entity, ticked by its world, does what it does. */
@RunWith(LaunchedRunner.class)
public class EntitiesTest {
    private final WorldServer world = Stage.world();

    /**
     * Each step is one world update call, so every entity in the world advances together.
     */
    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++)
            world.func_72939_s();
    }

    /**
     * Filters the world's entity list by class, subclasses included, so a count also takes in
     * anything earlier ticks left behind.
     */
    private <T extends Entity> List<T> all(Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Object e : world.field_72996_f)
            if (type.isInstance(e))
                found.add(type.cast(e));
        return found;
    }

    /**
     * Sets the position before adding the entity to the world, and returns the same entity so the
     * result can be kept in a typed variable.
     */
    private <T extends Entity> T spawn(T e, double x, double y, double z) {
        e.func_70107_b(x, y, z);
        world.func_72838_d(e);
        return e;
    }

    private EntityPlayerMP caster() {
        EntityPlayerMP p = Stage.mage(world, null);
        // The 10000 bonus mana keeps casts from being cut short for lack of mana.
        ExtendedProperties.For(p).setBonusCurrentMana(10000);
        return p;
    }

    private void cast(EntityPlayerMP p, String... parts) {
        SpellHelper.instance.applyStackStage(Stage.spell(parts), p, null, p.field_70165_t, p.field_70163_u, p.field_70161_v, 0, world, false, false, 0);
    }

    @Test
    public void missileAndSprayFlyIntoTheMobAheadAndApplyTheirSpell() {
        for (String shape : new String[] { "Missile", "Spray" }) {
            EntityPlayerMP p = caster();
            // The pig stands one block ahead in z at roughly eye height, so a shape fired straight
            // ahead can reach it within 40 ticks.
            EntityPig pig = spawn(new EntityPig(world), 0.5, p.field_70163_u + p.func_70047_e() - 0.45, 1.5);
            float health = pig.func_110143_aJ();
            cast(p, shape, "MagicDamage");
            tick(40);
            assertTrue(shape, pig.func_110143_aJ() < health);
            // Both the pig and the caster are killed, and one tick is run so they leave the world
            // before the next shape; at the end no missile may remain.
            pig.func_70106_y();
            p.func_70106_y();
            tick(1);
        }
        assertTrue(all(EntitySpellMissile.class).isEmpty());
    }

    @Test
    public void missileCastLookingStraightUpStartsBesideItsCasterAndPositiveGravityLiftsIt() {
        EntityPlayerMP p = caster();
        // Pitch -90 looks straight up, and the missile must then start within 0.2 of the caster's
        // x and z.
        p.field_70125_A = -90f;
        EntitySpellMissile up = new EntitySpellMissile(world, p, 1, 100);
        assertEquals(p.field_70161_v, up.field_70161_v, 0.2);
        assertEquals(p.field_70165_t, up.field_70165_t, 0.2);
        p.field_70125_A = 0f;
        // The missile is placed high at y 200 with pitch back at 0; with gravity 0.5, ten ticks
        // must leave its vertical motion at exactly 2.0, upward.
        EntitySpellMissile rising = spawn(new EntitySpellMissile(world, p, 0, 100), 0.5, 200, 0.5);
        rising.setGravity(0.5);
        tick(10);
        assertEquals(2.0, rising.field_70181_x, 1e-9);
    }

    @Test
    public void dummyEffectCastsTheStageWhereItStandsAndReturnsTheCaster() {
        EntityPlayerMP p = caster();
        // The dummy at 20.5, 64, 20.5 must cast its missile from its own spot, within one block of
        // z 20.5, while the caster stays at z 0.5; the dummy is dead after one tick.
        EntityDummySpellEffect dummy = spawn(new EntityDummySpellEffect(p, Stage.spell("Missile", "MagicDamage")), 20.5, 64, 20.5);
        tick(1);
        assertEquals(20.5, all(EntitySpellMissile.class).get(0).field_70161_v, 1.0);
        assertEquals(0.5, p.field_70161_v, 1e-9);
        assertTrue(dummy.field_70128_L);
    }

    @Test
    public void songNoteDrawsMobsAwayFromTheirTarget() {
        EntityPlayerMP p = caster();
        EntityCreeper zombie = spawn(new EntityCreeper(world), 5.5, 64, 5.5);
        // The creeper is given the caster through both calls; one tick after the note appears, the
        // first getter reads null and the second returns the note, and 15 ticks later the note is
        // dead.
        zombie.func_70624_b(p);
        zombie.func_70784_b(p);
        ItemStack song = Stage.spell("Touch", "Song", "Note");
        EntitySpellNote note = spawn(new EntitySpellNote(world, p, song), 2.5, 64, 2.5);
        tick(1);
        assertNull(zombie.func_70638_az());
        assertSame(note, zombie.func_70777_m());
        tick(15);
        assertTrue(note.field_70128_L);
    }

    @Test
    public void bloodVortexBleedsAndWeakensThoseInsideAndBringsRain() {
        EntityPlayerMP p = caster();
        // One pig stands 2 blocks from the vortex and one about 40 blocks away.
        EntityPig pig = spawn(new EntityPig(world), 2.5, 64, 2.5);
        EntityPig outside = spawn(new EntityPig(world), 40.5, 64, 40.5);
        float health = pig.func_110143_aJ();
        spawn(new EntityBloodVortex(world, p, Stage.spell("Self", "BloodVortex")), 0.5, 64, 0.5);
        // Two ticks cost the near pig 1% of its health and give it a potion at amplifier 2; they
        // leave the far pig and the caster unharmed and start rain, which 100 more ticks stop.
        tick(2);
        assertEquals(health * 0.99f, pig.func_110143_aJ(), 0.01f);
        assertEquals(2, pig.func_70660_b(Potion.field_76437_t).func_76458_c());
        assertEquals(health, outside.func_110143_aJ(), 0f);
        assertTrue(world.func_72896_J());
        assertEquals(health, p.func_110143_aJ(), 1e-3f);
        tick(100);
        assertFalse(world.func_72896_J());
    }

    @Test
    public void whirlwindPullsEntitiesAround() {
        EntityPlayerMP p = caster();
        EntityPig pig = spawn(new EntityPig(world), 6.5, 64, 0.5);
        // One pig stands 6 blocks out on +x and one straight above the centre, at zero horizontal
        // distance.
        EntityPig onAxis = spawn(new EntityPig(world), 0.5, 65, 0.5);
        spawn(new EntityWhirlwind(world, p, Stage.spell("Touch", "Whirlwind")), 0.5, 64, 0.5);
        tick(1);
        // The far pig must move upward or toward the centre, and the pig on the axis must get
        // finite x and z motion.
        assertTrue(pig.field_70181_x > 0 || pig.field_70159_w < 0);
        assertFalse(Double.isNaN(onAxis.field_70159_w) || Double.isNaN(onAxis.field_70179_y));
    }

    @Test
    public void cannonLoadsWithManaThenFiresABallThatBurstsOnTheMobAhead() {
        EntityPlayerMP p = caster();
        EntityMagicCannon cannon = spawn(new EntityMagicCannon(world, 0.5, 64, 0.5), 0.5, 64, 0.5);
        p.func_70078_a(cannon);
        cannon.startLoadingCannon();
        assertTrue(cannon.isLoading());
        // After 81 ticks of loading, the cannon reads as loaded.
        tick(81);
        assertTrue(cannon.isLoaded());
        cannon.func_70107_b(0.5, 64, 0.5); // the stand-in world has no floor to hold it
        // The pig sits 6 blocks along +z; exactly one ball is fired, and it must be gone within 10
        // ticks after hurting the pig.
        EntityPig pig = spawn(new EntityPig(world), 0.5, 64, 6.5);
        float health = pig.func_110143_aJ();
        cannon.fireCannon();
        assertFalse(cannon.isLoaded());
        assertEquals(1, all(EntityMagicCannonBall.class).size());
        tick(10);
        assertTrue(all(EntityMagicCannonBall.class).isEmpty());
        assertTrue(pig.func_110143_aJ() < health);
    }

    @Test
    public void cannonSurvivesManyOneBlockDropsButBreaksOnALongFall() {
        EntityMagicCannon cannon = spawn(new EntityMagicCannon(world, 0.5, 64, 0.5), 0.5, 64, 0.5);
        // Five one-block falls, each followed by a landing call, leave the cannon whole, while one
        // five-block fall breaks it.
        for (int i = 0; i < 5; i++) {
            cannon.func_70064_a(-1, false);
            cannon.func_70064_a(0, true);
        }
        assertFalse(cannon.field_70128_L);
        cannon.func_70064_a(-5, false);
        cannon.func_70064_a(0, true);
        assertTrue(cannon.field_70128_L);
    }

    @Test
    public void lightningOverchargesTheCannonWithoutBreakingIt() {
        EntityMagicCannon cannon = spawn(new EntityMagicCannon(world, 0.5, 64, 0.5), 0.5, 64, 0.5);
        // A lightning strike overcharges the cannon without killing it.
        cannon.func_70077_a(new net.minecraft.entity.effect.EntityLightningBolt(world, 0.5, 64, 0.5));
        assertFalse(cannon.field_70128_L);
        assertTrue(cannon.isOvercharged());
    }

    @Test
    public void enchantedAirSledMakesTheCannonAnAirThreatThatLightningOvercharges() {
        EntityPlayerMP p = caster();
        EntityMagicCannon cannon = spawn(new EntityMagicCannon(world, 0.5, 64, 0.5), 0.5, 64, 0.5);
        // Interacting with an enchanted air sled in hotbar slot 0 uses up that stack, removes the
        // cannon and spawns an air threat.
        p.field_71071_by.func_70299_a(0, ItemsCommonProxy.airSledEnchanted.func_77946_l());
        assertTrue(cannon.func_130002_c(p));
        assertTrue(cannon.field_70128_L);
        assertEquals(0, p.field_71071_by.func_70301_a(0).field_77994_a);
        EntityAirThreat threat = all(EntityAirThreat.class).get(0);
        p.func_70078_a(threat);
        // The air threat behaves like the cannon: lightning overcharges it, it loads in 81 ticks,
        // and the ball it fires is overcharged too.
        threat.func_70077_a(new net.minecraft.entity.effect.EntityLightningBolt(world, 0.5, 64, 0.5));
        assertTrue(threat.isOvercharged());
        threat.startLoadingCannon();
        tick(81);
        assertTrue(threat.isLoaded());
        threat.fireCannon();
        assertTrue(all(EntityMagicCannonBall.class).get(0).isOvercharged());
    }

    @Test
    public void flyingNoteCannotBePickedUpOrHurtAndFadesAfterASecond() {
        EntityPlayerMP p = caster();
        // A note entity built with value 3 carries the note item; touching the player does not put
        // it in the inventory, and the damage call is refused.
        EntityItemNote note = spawn(new EntityItemNote(world, 0.5, 64, 0.5, (byte) 3), 0.5, 64, 0.5);
        assertSame(PGItems.note, note.func_92059_d().func_77973_b());
        note.func_70100_b_(p);
        assertFalse(p.field_71071_by.func_146028_b(PGItems.note));
        assertFalse(note.func_70097_a(net.minecraft.util.DamageSource.field_76377_j, 100));
        // The note is still alive after 19 ticks and dead by 21, so it fades at about the
        // one-second mark.
        tick(19);
        assertFalse(note.field_70128_L);
        tick(2);
        assertTrue(note.field_70128_L);
    }

    @Test
    public void portalDemonSpinsHurtingThoseNearAndPaysHealthToSummon() {
        EntityPlayerMP p = caster();
        EntityPortalDemon demon = spawn(new EntityPortalDemon(world), 2.5, 64, 0.5);
        // The demon's first AI task is the spin, which cannot start until the demon has a target.
        EntityAIBase spin = ((EntityAITasks.EntityAITaskEntry) demon.field_70714_bg.field_75782_a.get(0)).field_75733_a;
        assertFalse(spin.func_75250_a());
        demon.func_70624_b(p);
        assertTrue(spin.func_75250_a());
        float health = p.func_110143_aJ(), own = demon.func_110143_aJ();
        // One update hurts the nearby caster, gives the caster a potion at amplifier 2 and costs
        // the demon 5 health.
        spin.func_75246_d();
        assertTrue(p.func_110143_aJ() < health);
        assertEquals(2, p.func_70660_b(Potion.field_76437_t).func_76458_c());
        assertEquals(own - 5, demon.func_110143_aJ(), 1e-3f);
        for (int i = 0; i < 20; i++)
            spin.func_75246_d();
        // After twenty more updates, each piece worn by a summoned grunt in equipment slot s (1 to
        // 4) must have that armour field equal to 4 - s, and at least one piece must be worn; the
        // ++worn inside the condition counts each piece and is always true.
        int worn = 0;
        for (EntityDemon grunt : all(EntityDemon.class))
            for (int slot = 1; slot < 5; slot++)
                if (grunt.func_71124_b(slot) != null && ++worn > 0)
                    assertEquals(4 - slot, ((ItemArmor) grunt.func_71124_b(slot).func_77973_b()).field_77881_a);
        assertTrue(worn > 0);
    }

    @Test
    public void brewPoolBrewsThoseStandingInIt() {
        EntityPlayerMP p = caster();
        NBTTagList items = new NBTTagList();
        // The brew tag holds a single ingredient, a mana cake, in the ingredient list.
        items.func_74742_a(new ItemStack(ItemsCommonProxy.manaCake).func_77955_b(new NBTTagCompound()));
        NBTTagCompound brew = new NBTTagCompound();
        brew.func_74782_a(WitcheryBrewRegistry.INGREDIENTS, items);
        // The wader stands at the pool's position, while the caster stands away from it and must
        // stay unaffected.
        EntityPlayerMP wader = Stage.mage(world, null);
        wader.func_70107_b(10.5, 64, 10.5);
        spawn(new EntityBrewPool(world, p, brew, new EntityPosition(10.5, 64, 10.5), false, 0, 20, 2), 10.5, 64, 10.5);
        // Within 5 ticks the wader has mana regeneration, and after 21 ticks in total the pool is
        // gone.
        tick(5);
        assertTrue(wader.func_70644_a(BuffList.manaRegen));
        assertFalse(p.func_70644_a(BuffList.manaRegen));
        tick(16);
        assertTrue(all(EntityBrewPool.class).isEmpty());
    }

    @Test
    public void brewPoolMadeOnTheClientLeavesTheBrewingToTheServer() {
        // With that world flag set, a pool from the no-argument constructor must neither die
        // within 5 ticks nor put effects on a pig standing in it.
        world.field_72995_K = true;
        EntityPig pig = spawn(new EntityPig(world), 10.5, 64, 10.5);
        EntityBrewPool pool = spawn(new EntityBrewPool(world), 10.5, 64, 10.5);
        tick(5);
        assertFalse(pool.field_70128_L);
        assertTrue(pig.func_70651_bq().isEmpty());
    }
}
