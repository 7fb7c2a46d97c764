/*
 * Checks how talents and hidden parts are registered and taught: their place and parents on the
 * skill tree, the part combinations whose casting teaches a hidden part, and the buffs the
 * etherium talents add once liquid essence is placed at (0,64,0) and (0,65,0).
 */
package obdadex.am2playground.spell;

import static obdadex.am2playground.spell.Cast.*;
import static org.junit.Assert.*;

import am2.api.spell.enums.SkillTrees;
import am2.blocks.BlocksCommonProxy;
import am2.buffs.BuffList;
import am2.spell.SkillManager;
import am2.spell.SkillTreeEntry;
import am2.spell.SkillTreeManager;
import obdadex.am2playground.LaunchedRunner;
import obdadex.am2playground.utils.helpers.PGLearnHelper;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.WorldServer;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The talents and the hidden parts: registered on the tree, read where their effects live, taught by casting. */
@RunWith(LaunchedRunner.class)
public class SkillsTest {
    @Test
    public void talentsSitOnTheTalentTreeUnderTheirParents() {
        SkillTreeEntry channels = SkillTreeManager.instance.getSkillTreeEntry(PGSpells.etheriumChannels);
        assertSame(PGSpells.etheriumChannels, SkillManager.instance.getSkill("EtheriumChannels"));
        assertEquals(SkillTrees.Talents, channels.tree);
        // prerequisites[0] is EtheriumInjection for EtheriumChannels, and AM2's ManaRegenIII for
        // manaRegenArch.
        assertSame(PGSpells.etheriumInjection, channels.prerequisites[0].registeredItem);
        assertSame(SkillManager.instance.getSkill("ManaRegenIII"), SkillTreeManager.instance.getSkillTreeEntry(PGSpells.manaRegenArch).prerequisites[0].registeredItem);
        // They is placed at x Integer.MIN_VALUE on its tree.
        assertEquals(Integer.MIN_VALUE, SkillTreeManager.instance.getSkillTreeEntry(PGSpells.they).x);
    }

    @Test
    public void castingTheUnlockerPartsTeachesTheHiddenPart() {
        EntityPlayerMP p = player(world(0), 99);
        assertFalse(PGLearnHelper.isSkillKnown(p, PGSpells.novaVortex));
        // ManaDrain under Touch alone teaches nothing, while ManaDrain with ManaConduction teaches
        // novaVortex. VoidDamage with ChronoAnchor and Dispel teaches crashToDesktop, and two
        // MagicDamage copies teach randomDamage where one does not.
        cast(spell("Touch", "ManaDrain"), p, null);
        assertFalse(PGLearnHelper.isSkillKnown(p, PGSpells.novaVortex));
        cast(spell("Self", "ManaDrain", "ManaConduction"), p, null);
        assertTrue(PGLearnHelper.isSkillKnown(p, PGSpells.novaVortex));
        cast(spell("Self", "VoidDamage", "ChronoAnchor", "Dispel"), p, null);
        assertTrue(PGLearnHelper.isSkillKnown(p, PGSpells.crashToDesktop));
        cast(spell("Touch", "MagicDamage"), p, null);
        assertFalse(PGLearnHelper.isSkillKnown(p, PGSpells.randomDamage));
        cast(spell("Touch", "MagicDamage", "MagicDamage"), p, null);
        assertTrue(PGLearnHelper.isSkillKnown(p, PGSpells.randomDamage));
    }

    @Test
    public void etheriumTalentsRegenerateInLiquidEssence() {
        WorldServer w = world(0);
        EntityPlayerMP p = player(w, 0);
        w.func_147449_b(0, 64, 0, BlocksCommonProxy.liquidEssence);
        w.func_147449_b(0, 65, 0, BlocksCommonProxy.liquidEssence);
        // One update with neither talent adds no manaRegen buff. After etheriumInjection, an
        // update gives it at amplifier 0; after etheriumChannels it lasts more than 20 and clarity
        // is added as well.
        p.func_70071_h_();
        assertFalse(p.func_70644_a(BuffList.manaRegen));
        PGLearnHelper.learnSkill(p, PGSpells.etheriumInjection);
        p.func_70071_h_();
        assertEquals(0, p.func_70660_b(BuffList.manaRegen).func_76458_c());
        PGLearnHelper.learnSkill(p, PGSpells.etheriumChannels);
        p.func_70071_h_();
        assertTrue(p.func_70660_b(BuffList.manaRegen).func_76459_b() > 20);
        assertTrue(p.func_70644_a(BuffList.clarity));
    }
}
