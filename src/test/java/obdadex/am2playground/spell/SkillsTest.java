package obdadex.am2playground.spell;

import static obdadex.am2playground.spell.Cast.*;
import static org.junit.Assert.*;

import am2.api.events.AffinityChangingEvent;
import am2.api.spell.enums.Affinity;
import am2.api.spell.enums.SkillTrees;
import am2.blocks.BlocksCommonProxy;
import am2.buffs.BuffList;
import am2.spell.SkillManager;
import am2.spell.SkillTreeEntry;
import am2.spell.SkillTreeManager;
import obdadex.am2playground.LaunchedRunner;
import obdadex.am2playground.event.events.AM2GetMaxManaEvent;
import obdadex.am2playground.event.events.AM2ManaRegenPlayerEvent;
import obdadex.am2playground.utils.helpers.PGLearnHelper;
import obdadex.am2playground.utils.helpers.PGSpellHelper;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;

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
        assertSame(PGSpells.etheriumInjection, channels.prerequisites[0].registeredItem);
        assertSame(SkillManager.instance.getSkill("ManaRegenIII"), SkillTreeManager.instance.getSkillTreeEntry(PGSpells.manaRegenArch).prerequisites[0].registeredItem);
        assertEquals(Integer.MIN_VALUE, SkillTreeManager.instance.getSkillTreeEntry(PGSpells.they).x);
    }

    @Test
    public void talentEffectsApplyOnceLearned() {
        EntityPlayerMP p = player(world(0), 0);
        AM2GetMaxManaEvent max = new AM2GetMaxManaEvent(p, 100);
        AM2ManaRegenPlayerEvent.SkillData regen = new AM2ManaRegenPlayerEvent.SkillData(p, 100);
        int scribing = PGSpellHelper.modifiersLimit(p);
        PGLearnHelper.learnSkill(p, PGSpells.atronach);
        PGLearnHelper.learnSkill(p, PGSpells.manaRegenArch);
        PGLearnHelper.learnSkill(p, PGSpells.etheriumChannels);
        PGLearnHelper.learnSkill(p, PGSpells.advancedSpellscribing);
        MinecraftForge.EVENT_BUS.post(max);
        assertEquals(1000f, max.maxMana, 1e-3f);
        MinecraftForge.EVENT_BUS.post(regen);
        assertEquals(45, regen.regenTicks);
        AM2ManaRegenPlayerEvent.End end = new AM2ManaRegenPlayerEvent.End(p, 100);
        MinecraftForge.EVENT_BUS.post(end);
        assertEquals(Integer.MAX_VALUE, end.regenTicks);
        AffinityChangingEvent shift = new AffinityChangingEvent(p, Affinity.ARCANE, 0.1f);
        MinecraftForge.EVENT_BUS.post(shift);
        assertEquals(0.3f, shift.amount, 1e-6f);
        assertEquals(scribing + 1, PGSpellHelper.modifiersLimit(p));
    }

    @Test
    public void castingTheUnlockerPartsTeachesTheHiddenPart() {
        EntityPlayerMP p = player(world(0), 99);
        assertFalse(PGLearnHelper.isSkillKnown(p, PGSpells.novaVortex));
        cast(spell("Touch", "ManaDrain"), p, null);
        assertFalse(PGLearnHelper.isSkillKnown(p, PGSpells.novaVortex));
        cast(spell("Self", "ManaDrain", "ManaConduction"), p, null);
        assertTrue(PGLearnHelper.isSkillKnown(p, PGSpells.novaVortex));
        cast(spell("Self", "VoidDamage", "ChronoAnchor", "Dispel"), p, null);
        assertTrue(PGLearnHelper.isSkillKnown(p, PGSpells.crashToDesktop));
    }

    @Test
    public void etheriumTalentsRegenerateInLiquidEssence() {
        WorldServer w = world(0);
        EntityPlayerMP p = player(w, 0);
        w.func_147449_b(0, 64, 0, BlocksCommonProxy.liquidEssence);
        w.func_147449_b(0, 65, 0, BlocksCommonProxy.liquidEssence);
        p.func_70071_h_();
        assertFalse(p.func_70644_a(BuffList.manaRegen));
        PGLearnHelper.learnSkill(p, PGSpells.etheriumInjection);
        p.func_70071_h_();
        assertEquals(0, p.func_70660_b(BuffList.manaRegen).func_76458_c());
        PGLearnHelper.learnSkill(p, PGSpells.etheriumChannels);
        p.func_70071_h_();
        assertEquals(1, p.func_70660_b(BuffList.manaRegen).func_76458_c());
        assertTrue(p.func_70644_a(BuffList.clarity));
    }
}
