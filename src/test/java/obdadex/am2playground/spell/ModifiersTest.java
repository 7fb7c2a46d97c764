/*
 * Measures modifier effects through AM2's SpellUtils sums. add and mul build a spell stack from
 * part names and read one SpellModifiers total at stage 0, and cost reads the mana requirement.
 * Expected values are written as base times factor, so 4 * 2 is a base of 4 scaled by 2. Some
 * modifiers read the world's dimension, the caster's level, Thaumcraft warp, a coven list in
 * entity data, motion fields or note metadata, so each test sets that input before reading.
 */
package obdadex.am2playground.spell;

import static obdadex.am2playground.spell.Cast.*;
import static org.junit.Assert.*;

import java.util.ArrayList;

import am2.api.spell.component.interfaces.ISpellPart;
import am2.api.spell.enums.SpellModifiers;
import am2.spell.SpellUtils;
import am2.utility.KeyValuePair;
import obdadex.am2playground.LaunchedRunner;
import obdadex.am2playground.entities.EntitySpellMissile;
import obdadex.am2playground.utils.helpers.PGSpellModifiersHelper;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

import org.junit.Test;
import org.junit.runner.RunWith;

import thaumcraft.common.Thaumcraft;

/** Each modifier changes, through AM2's modifier sums, the values it is written to change. */
@RunWith(LaunchedRunner.class)
public class ModifiersTest {
    /**
     * Passes null as the target and 0 as the stage, so only the caster and the given world feed
     * context-dependent modifiers.
     */
    static double add(SpellModifiers type, EntityPlayerMP p, World w, String... parts) {
        return SpellUtils.instance.getModifiedDouble_Add(type, spell(parts), p, null, w, 0);
    }

    static double mul(SpellModifiers type, EntityPlayerMP p, World w, String... parts) {
        return SpellUtils.instance.getModifiedDouble_Mul(type, spell(parts), p, null, w, 0);
    }

    static float cost(EntityPlayerMP p, String... parts) {
        return SpellUtils.instance.getSpellRequirements(spell(parts), p).manaCost;
    }

    @Test
    public void costModifiersScaleTheManaCost() {
        EntityPlayerMP p = player(world(0), 0);
        float base = cost(p, "Touch", "MagicDamage");
        // Two ManaReduction copies give a quarter of the base cost, and one Sacrament multiplies
        // it by 20.
        assertEquals(base / 4, cost(p, "Touch", "MagicDamage", "ManaReduction", "ManaReduction"), 1e-4f);
        assertEquals(base * 20, cost(p, "Touch", "MagicDamage", "Sacrament"), 1e-3f);
    }

    @Test
    public void fixedFactorModifiers() {
        WorldServer w = world(0);
        EntityPlayerMP p = player(w, 0);
        // Expected totals: Sacrament gives damage 100 and Supremacy 200. Tortoise sets speed to
        // 0.75 and duration to 13, and Nolla brings the Duration modifier's total to 0.
        assertEquals(100, mul(SpellModifiers.DAMAGE, p, w, "Touch", "Sacrament"), 1e-6);
        assertEquals(200, mul(SpellModifiers.DAMAGE, p, w, "Touch", "Supremacy"), 1e-6);
        assertEquals(0.75, add(SpellModifiers.SPEED, p, w, "Touch", "Tortoise"), 1e-6);
        assertEquals(13, add(SpellModifiers.DURATION, p, w, "Touch", "Tortoise"), 1e-6);
        assertEquals(0, add(SpellModifiers.DURATION, p, w, "Touch", "Nolla", "Duration"), 1e-6);
    }

    @Test
    public void dimensionModifiersFavourTheirWorld() {
        // The caster stays in dimension 0 while the reads pass other worlds, so the results below
        // change only with the world argument.
        EntityPlayerMP p = player(world(0), 0);
        WorldServer over = world(0), nether = world(-1), end = world(1);
        // Diabolic scales a base damage of 4 by 33.3 in dimension -1 and by 2 in dimension 0.
        // Ethereal adds 8.5 to a base range of 8 in dimension 1 and 1.75 in dimension 0, and
        // scales damage by 28 in dimension 1.
        assertEquals(4 * 33.3, mul(SpellModifiers.DAMAGE, p, nether, "Touch", "Diabolic"), 1e-4);
        assertEquals(4 * 2, mul(SpellModifiers.DAMAGE, p, over, "Touch", "Diabolic"), 1e-4);
        assertEquals(8 + 8.5, add(SpellModifiers.RANGE, p, end, "Touch", "Ethereal"), 1e-6);
        assertEquals(8 + 1.75, add(SpellModifiers.RANGE, p, over, "Touch", "Ethereal"), 1e-6);
        assertEquals(4 * 28, mul(SpellModifiers.DAMAGE, p, end, "Touch", "Ethereal"), 1e-4);
    }

    @Test
    public void casterModifiersScaleWithLevelWarpCovenAndMana() {
        WorldServer w = world(0);
        EntityPlayerMP p = player(w, 50);
        // Level gives 4 × 3.3 × 1.485 for the player created with 50.
        assertEquals(4 * 3.3 * 1.485, mul(SpellModifiers.DAMAGE, p, w, "Touch", "Level"), 1e-4);
        // After 20 permanent warp is added, EldritchMind reads damage ×6 and range +4.6.
        Thaumcraft.proxy.playerKnowledge.addWarpPerm(p.func_70005_c_(), 20);
        assertEquals(4 * 6, mul(SpellModifiers.DAMAGE, p, w, "Touch", "EldritchMind"), 1e-4);
        assertEquals(8 + 4.6, add(SpellModifiers.RANGE, p, w, "Touch", "EldritchMind"), 1e-4);
        // Two empty compounds make a two-entry WITCCoven list in the player's entity data;
        // CovenConnection then turns a base duration of 1 into 14.4.
        NBTTagList coven = new NBTTagList();
        coven.func_74742_a(new NBTTagCompound());
        coven.func_74742_a(new NBTTagCompound());
        p.getEntityData().func_74782_a("WITCCoven", coven);
        assertEquals(1 * 14.4, mul(SpellModifiers.DURATION, p, w, "Touch", "CovenConnection"), 1e-4);
        // FloweringNature adds 1 healing to a base of 1.
        assertEquals(1 + 1, add(SpellModifiers.HEALING, p, w, "Touch", "FloweringNature"), 1e-6);
    }

    @Test
    public void noteAndMomentumReadTheirOwnData() {
        WorldServer w = world(0);
        EntityPlayerMP p = player(w, 0);
        // The stack is built by hand because Note needs its own metadata byte, 24 here, which
        // reads back as a SOUND total of 2.0.
        ArrayList<KeyValuePair<ISpellPart, byte[]>> parts = new ArrayList<KeyValuePair<ISpellPart, byte[]>>();
        parts.add(new KeyValuePair<ISpellPart, byte[]>((ISpellPart) am2.spell.SkillManager.instance.getSkill("Touch"), new byte[0]));
        parts.add(new KeyValuePair<ISpellPart, byte[]>(PGSpells.note, new byte[] {24}));
        ItemStack tuned = SpellUtils.instance.createSpellStack(new ArrayList<ArrayList<KeyValuePair<ISpellPart, byte[]>>>(), parts);
        assertEquals(2.0, SpellUtils.instance.getModifiedDouble_Add(PGSpellModifiersHelper.SOUND, tuned, p, null, w, 0), 1e-6);
        // field_72995_K is set only around the momentum read and cleared before the cast below.
        w.field_72995_K = true;
        // With 0.6 and 0.8 in the two motion fields (magnitude 1.0), the read adds 1.5 velocity
        // and also halves field_70159_w to 0.3, so reading this modifier changes the caster.
        p.field_70159_w = 0.6;
        p.field_70179_y = 0.8;
        assertEquals(1.5, add(SpellModifiers.VELOCITY_ADDED, p, w, "Touch", "ConservationOfMomentum"), 1e-6);
        assertEquals(0.3, p.field_70159_w, 1e-9);
        w.field_72995_K = false;
        // field_75098_d is set before the Missile cast; the missile it launches reports a homing
        // radius of 8.
        p.field_71075_bZ.field_75098_d = true;
        cast(spell("Missile", "Heal", "Homing"), p, null);
        assertEquals(8, all(w, EntitySpellMissile.class).get(0).getHomingRadius());
    }
}
