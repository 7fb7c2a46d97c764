/*
 * Checks the helper rules the spell parts depend on. These are how a part is found in a given
 * stage of a spell stack, how per-copy byte metadata is read back, and how affinity lowers mana
 * cost. They also cover how many modifiers a player may use and how contingencies are stored by
 * type on ExtendedProperties. The helpers are called directly, with spell stacks and players taken
 * from the Cast helpers.
 */
package obdadex.am2playground.spell;

import static obdadex.am2playground.spell.Cast.*;
import static org.junit.Assert.*;

import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SpellModifiers;
import am2.playerextensions.AffinityData;
import am2.playerextensions.ExtendedProperties;
import am2.spell.SkillManager;
import obdadex.am2playground.LaunchedRunner;
import obdadex.am2playground.utils.helpers.PGContingencyTypesHelper;
import obdadex.am2playground.utils.helpers.PGLearnHelper;
import obdadex.am2playground.utils.helpers.PGSpellHelper;
import obdadex.am2playground.utils.helpers.PGSpellModifiersHelper;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.world.WorldServer;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The spell, modifier and contingency rules the parts rest on. */
@RunWith(LaunchedRunner.class)
public class HelperRulesTest {
    @Test
    public void partPresenceIsCheckedPerStage() {
        // Stage 0 holds Touch and Damage but not Self, and VoidDamage is found at stage 1 only.
        // The overload without a stage index finds VoidDamage anywhere, and manaRegenArch, which
        // the spell never names, is absent.
        ItemStack s = spell("Touch", "Heal", "Damage", "Self", "VoidDamage");
        SkillManager skills = SkillManager.instance;
        assertTrue(PGSpellHelper.isSpellPartPresent(s, skills.getSkill("Touch"), 0));
        assertFalse(PGSpellHelper.isSpellPartPresent(s, skills.getSkill("Self"), 0));
        assertTrue(PGSpellHelper.isSpellPartPresent(s, skills.getSkill("Damage"), 0));
        assertFalse(PGSpellHelper.isSpellPartPresent(s, PGSpells.voidDamage, 0));
        assertTrue(PGSpellHelper.isSpellPartPresent(s, PGSpells.voidDamage, 1));
        assertFalse(PGSpellHelper.isSpellPartPresent(s, PGSpells.manaRegenArch, 0));
        assertTrue(PGSpellHelper.isSpellPartPresent(s, PGSpells.voidDamage));
        // hasSpellParts accepts Touch with Heal but rejects Heal with VoidDamage, even though both
        // names appear in the spell.
        assertTrue(PGSpellHelper.hasSpellParts(s, "Touch", "Heal"));
        assertFalse(PGSpellHelper.hasSpellParts(s, "Heal", "VoidDamage"));
    }

    @Test
    public void componentMetadataIsReadPerCopyAndAgainOnTheNextCast() {
        // Two Fireworks copies in stage 0 get different metadata at copy index 0 and 1.
        ItemStack s = spell("Touch", "Fireworks", "Fireworks");
        PGSpellHelper.writeComponentMetadataToStack(s, PGSpells.fireworks, 0, 0, new byte[] {1});
        PGSpellHelper.writeComponentMetadataToStack(s, PGSpells.fireworks, 0, 1, new byte[] {2});
        // The loop runs the pair of reads twice and expects {1} then {2} both times, so reading
        // past the last copy starts over at the first.
        for (int cast = 0; cast < 2; cast++) {
            assertArrayEquals(new byte[] {1}, PGSpellHelper.getComponentMetadataFromStack(s, PGSpells.fireworks, 0));
            assertArrayEquals(new byte[] {2}, PGSpellHelper.getComponentMetadataFromStack(s, PGSpells.fireworks, 0));
        }
        // A part with no metadata written reads back as an empty array, not null.
        assertArrayEquals(new byte[0], PGSpellHelper.getComponentMetadataFromStack(spell("Touch", "Fireworks"), PGSpells.fireworks, 0));
    }

    @Test
    public void affinityCutsTheCostAndShortManaCostsNothing() {
        EntityPlayerMP p = player(world(0), 0);
        ExtendedProperties props = ExtendedProperties.For(p);
        // Worked numbers: with 20 mana and fire depth 0.6, a fire cost of 10 takes 7 (20 to 13),
        // that is 30% off. Water has no depth set here, so it takes the full 10 (13 to 3). A third
        // call with only 3 left returns false and takes nothing.
        props.setCurrentMana(20);
        AffinityData.For(p).setAffinityDepth(Affinity.FIRE, 0.6f);
        assertTrue(PGSpellHelper.gainXPFromAffinity(p, Affinity.FIRE, 10, 0, 0, null));
        assertEquals(13f, props.getCurrentMana(), 1e-4f);
        assertTrue(PGSpellHelper.gainXPFromAffinity(p, Affinity.WATER, 10, 0, 0, null));
        assertEquals(3f, props.getCurrentMana(), 1e-4f);
        assertFalse(PGSpellHelper.gainXPFromAffinity(p, Affinity.WATER, 10, 0, 0, null));
        assertEquals(3f, props.getCurrentMana(), 1e-4f);
    }

    @Test
    public void modifierSlotsGrowWithLevelAndScribing() {
        WorldServer w = world(0);
        EntityPlayerMP novice = player(w, 0), adept = player(w, 40);
        // The limit is 1 for the player created with 0 and 3 for the one created with 40, and
        // learning advancedSpellscribing adds one more.
        assertEquals(1, PGSpellHelper.modifiersLimit(novice));
        assertEquals(3, PGSpellHelper.modifiersLimit(adept));
        PGLearnHelper.learnSkill(adept, PGSpells.advancedSpellscribing);
        assertEquals(4, PGSpellHelper.modifiersLimit(adept));
        // SOUND is the very constant that SpellModifiers.valueOf returns, so the helper's
        // modifiers are members of that enum; MANA's default value is 0.
        assertSame(PGSpellModifiersHelper.SOUND, SpellModifiers.valueOf("SOUND"));
        assertEquals(0, PGSpellModifiersHelper.MANA.defaultValue, 0);
    }

    @Test
    public void contingenciesAreKeptByType() {
        EntityPlayerMP p = player(world(0), 0);
        ExtendedProperties props = ExtendedProperties.For(p);
        assertFalse(PGContingencyTypesHelper.hasContingency(props));
        // Any item stack will do as the stored spell; it must come back as the same object, hence
        // assertSame.
        ItemStack stored = new ItemStack(Items.field_151034_e);
        PGContingencyTypesHelper.setContingency(props, PGContingencyTypesHelper.DELAY, stored);
        assertTrue(PGContingencyTypesHelper.hasContingency(props));
        assertSame(stored, PGContingencyTypesHelper.getIfHasContingency(props, PGContingencyTypesHelper.DELAY));
        // Lookups go by type: asking for TICK while only DELAY is set gives null. After
        // clearContingencies, both hasContingency and the DELAY lookup report nothing.
        assertNull(PGContingencyTypesHelper.getIfHasContingency(props, PGContingencyTypesHelper.TICK));
        PGContingencyTypesHelper.clearContingencies(props);
        assertFalse(PGContingencyTypesHelper.hasContingency(props));
        assertNull(PGContingencyTypesHelper.getIfHasContingency(props, PGContingencyTypesHelper.DELAY));
    }
}
