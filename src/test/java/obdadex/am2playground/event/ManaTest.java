/*
 * Checks mana regeneration speed, max mana and the summon cap on fresh level-10 players, through
 * AM2's ExtendedProperties and PGHooks.getSummons. regenTicks is the shared measure. It empties
 * the pool and counts manaBurnoutTick calls until mana returns, so faster regeneration shows as a
 * smaller count and no regeneration shows as -1.
 */
package obdadex.am2playground.event;

import static obdadex.am2playground.event.Ev.*;
import static org.junit.Assert.*;

import am2.api.spell.enums.Affinity;
import am2.blocks.BlocksCommonProxy;
import am2.buffs.BuffEffectAstralDistortion;
import net.minecraftforge.event.entity.living.LivingEvent;
import am2.playerextensions.AffinityData;
import am2.playerextensions.ExtendedProperties;
import obdadex.am2playground.LaunchedRunner;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.preloader.PGHooks;
import obdadex.am2playground.spell.PGSpells;
import obdadex.am2playground.utils.helpers.PGLearnHelper;

import net.minecraft.entity.player.EntityPlayerMP;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Mana regen, max mana and the summon cap, through AM2's patched ExtendedProperties. */
@RunWith(LaunchedRunner.class)
public class ManaTest {
    /** Ticks of manaBurnoutTick until an emptied mana pool regains mana; -1 if none within 400. */
    static int regenTicks(EntityPlayerMP p) {
        ExtendedProperties props = ExtendedProperties.For(p);
        // Emptying first means any mana seen afterwards came from the ticks counted here.
        props.setCurrentMana(0);
        // Counting starts at 1, so the number returned equals the ticks run. The 400 cap ends the
        // loop for a pool that never refills.
        for (int t = 1; t <= 400; t++) {
            props.manaBurnoutTick();
            if (props.getCurrentMana() > 0)
                return t;
        }
        return -1;
    }

    @Test
    public void regenFollowsArmourSetsAndTheRegenTalent() {
        // A bare player refills after 20 ticks; moonlight hide armour gives 14, sunstone alloy 16,
        // and the regen talent 9.
        assertEquals(20, regenTicks(player()));
        EntityPlayerMP moon = player();
        wear(moon, PGItems.moonlightHideArmorSet, 4);
        assertEquals(14, regenTicks(moon));
        EntityPlayerMP sun = player();
        wear(sun, PGItems.sunstoneAlloyArmorSet, 4);
        assertEquals(16, regenTicks(sun));
        EntityPlayerMP arch = player();
        PGLearnHelper.learnSkill(arch, PGSpells.manaRegenArch);
        assertEquals(9, regenTicks(arch));
    }

    @Test
    public void atronachTenfoldsMaxManaAndStopsRegen() {
        EntityPlayerMP p = player();
        float before = ExtendedProperties.For(p).getMaxMana();
        PGLearnHelper.learnSkill(p, PGSpells.atronach);
        // Learning Atronach multiplies max mana by exactly 10, and the emptied pool then stays
        // empty for all 400 ticks.
        assertEquals(before * 10, ExtendedProperties.For(p).getMaxMana(), 1e-3);
        assertEquals(-1, regenTicks(p));
    }

    @Test
    public void etheriumPoolLetsAnInjectedAtronachRegenerate() {
        EntityPlayerMP p = player();
        PGLearnHelper.learnSkill(p, PGSpells.atronach);
        PGLearnHelper.learnSkill(p, PGSpells.etheriumInjection);
        // Liquid essence at y 64 and 65 fills the column the player stands in at (0.5, 64, 0.5).
        p.field_70170_p.func_147449_b(0, 64, 0, BlocksCommonProxy.liquidEssence);
        p.field_70170_p.func_147449_b(0, 65, 0, BlocksCommonProxy.liquidEssence);
        // Standing in liquid essence with Etherium Injection, an Atronach regains mana again, but
        // only after 200 ticks, against 20 for a bare player.
        assertEquals(200, regenTicks(p));
        post(new LivingEvent.LivingUpdateEvent(p));
        // The living update records the player's x of 0 as the last ground position.
        assertEquals(0, AffinityData.For(p).getLastGroundPosition().x, 0);
    }

    @Test
    public void summonCapScalesWithLifeAndIsZeroUnderAstralDistortion() {
        EntityPlayerMP p = player();
        // With argument 3, a bare player's cap is 7; life depth 0.75 adds 5, and Astral Distortion
        // drops it to 0 whatever the affinity.
        assertEquals(7, PGHooks.getSummons(p, 3));
        AffinityData.For(p).setAffinityDepth(Affinity.LIFE, 0.75f);
        assertEquals(7 + 5, PGHooks.getSummons(p, 3));
        p.func_70690_d(new BuffEffectAstralDistortion(100, 0));
        assertEquals(0, PGHooks.getSummons(p, 3));
    }
}
