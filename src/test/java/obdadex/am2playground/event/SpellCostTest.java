/*
 * Checks the cost and burnout of a Touch plus PhysicalDamage spell posted as a ManaCostEvent with
 * a base of 100 and 50, under different held items, affinities, armour, potions and buffs. It also
 * casts spells through SpellHelper to check blood and vis costs and a one-time damage bonus.
 * Damage and duration rules are checked by calling PGEventFactories directly. cost builds the
 * event and tank gives a 100-health pig as a target.
 */
package obdadex.am2playground.event;

import static obdadex.am2playground.event.Ev.*;
import static org.junit.Assert.*;

import am2.api.events.ManaCostEvent;
import WayofTime.alchemicalWizardry.api.sacrifice.PlayerSacrificeHandler;
import WayofTime.alchemicalWizardry.api.soulNetwork.SoulNetworkHandler;
import am2.api.spell.enums.Affinity;
import com.emoniph.witchery.Witchery;
import com.emoniph.witchery.common.ExtendedPlayer;
import am2.api.spell.enums.SpellCastResult;
import am2.playerextensions.ExtendedProperties;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import thaumcraft.common.config.ConfigItems;
import am2.buffs.BuffEffectClarity;
import am2.items.ItemsCommonProxy;
import am2.playerextensions.AffinityData;
import am2.spell.SpellHelper;
import obdadex.am2playground.LaunchedRunner;
import obdadex.am2playground.items.ItemGrimoire;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.preloader.PGEventFactories;
import obdadex.am2playground.utils.helpers.PGSpellHelper;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EntityDamageSource;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Spell cost, burnout, damage and duration rules, as AM2 and the coremod's hooks post their events. */
@RunWith(LaunchedRunner.class)
public class SpellCostTest {
    static ManaCostEvent cost(EntityPlayerMP p) {
        // Posts with mana cost 100 and burnout 50, as the expected values below show.
        return post(new ManaCostEvent(spell("Touch", "PhysicalDamage"), p, 100, 50));
    }

    @Test
    public void costAndBurnoutFollowGearAffinityArmourAndClarity() {
        EntityPlayerMP p = player();
        hold(p, new ItemStack(PGItems.grimoire));
        ManaCostEvent e = cost(p);
        // An unbound grimoire halves the cost to 50 and raises burnout from 50 to 60.
        assertEquals(50, e.manaCost, 1e-4);
        assertEquals(60, e.burnout, 1e-4);
        hold(p, ItemGrimoire.setBound(new ItemStack(PGItems.grimoire), true));
        e = cost(p);
        // A bound grimoire makes the cost 1000 and burnout 9.
        assertEquals(1000, e.manaCost, 1e-2);
        assertEquals(9, e.burnout, 1e-4);
        p.func_70690_d(new PotionEffect(PlayerSacrificeHandler.soulFrayId.field_76415_H, 100, 0));
        // With soul fray as well, the bound grimoire's cost becomes 10000.
        assertEquals(10000, cost(p).manaCost, 1e-1);
        EntityPlayerMP q = player();
        AffinityData.For(q).setAffinityDepth(Affinity.ARCANE, 0.5f);
        wear(q, PGItems.moonlightHideArmorSet, 4);
        e = cost(q);
        // Arcane depth 0.5 and a full moonlight hide set give 100 * 0.75 * 0.8 = 60, and burnout
        // 50 * 0.875 = 43.75.
        assertEquals(100 * 0.75f * 0.8f, e.manaCost, 1e-3);
        assertEquals(50 * 0.875f, e.burnout, 1e-3);
        hold(q, new ItemStack(Witchery.Items.MYSTIC_BRANCH));
        e = cost(q);
        // Holding the mystic branch brings the cost down to 0.2 and raises burnout to 50 / 0.3,
        // about 166.67.
        assertEquals(0.2f, e.manaCost, 1e-5);
        assertEquals(50 / 0.3f, e.burnout, 1e-2);
        EntityPlayerMP r = player();
        r.func_70690_d(new BuffEffectClarity(100, 0));
        e = cost(r);
        // Clarity alone gives cost 75 and burnout 43.75.
        assertEquals(75, e.manaCost, 1e-3);
        assertEquals(50 * 0.875f, e.burnout, 1e-3);
    }

    @Test
    public void bloodBoundAndVisSpellsCostNoMana() {
        EntityPlayerMP p = player();
        ExtendedProperties props = ExtendedProperties.For(p);
        float mana = props.getCurrentMana();
        p.func_70606_j(10);
        hold(p, new ItemStack(PGItems.boundSpellbook));
        ItemStack bound = spell("Self", "Heal");
        PGSpellHelper.getSpellNBT(bound).func_74778_a("bloodMagic", "owner");
        // With no essence in the owner's soul network the cast fails, and health stays at 10.
        assertEquals(SpellCastResult.EFFECT_FAILED, cast(bound, p));
        assertEquals(10, p.func_110143_aJ(), 1e-4);
        SoulNetworkHandler.setCurrentEssence("owner", 1000);
        cast(bound, p);
        // With 1000 essence the cast takes essence and removes the bloodMagic tag from the spell.
        assertTrue(SoulNetworkHandler.getCurrentEssence("owner") < 1000);
        assertFalse(PGSpellHelper.getSpellNBT(bound).func_74764_b("bloodMagic"));
        // Mana is untouched, so the blood cost replaced the mana cost.
        assertEquals(mana, props.getCurrentMana(), 1e-4);
        hold(p, new ItemStack(ConfigItems.itemWandCasting));
        float fatigue = props.getCurrentFatigue();
        ItemStack vis = spell("Self", "Heal");
        NBTTagCompound enchant = new NBTTagCompound();
        enchant.func_74757_a("distortedKnowledge", true);
        PGSpellHelper.getSpellNBT(vis).func_74782_a("visMagic", enchant);
        cast(vis, p);
        // A vis-tagged spell cast with a wand held spends neither mana nor fatigue.
        assertEquals(mana, props.getCurrentMana(), 1e-4);
        assertEquals(fatigue, props.getCurrentFatigue(), 1e-4);
    }

    @Test
    public void arcaneSpellbookCastBoostsTheNextSpellHitOnce() {
        EntityPlayerMP p = player();
        hold(p, new ItemStack(ItemsCommonProxy.arcaneSpellbook));
        ItemStack spell = spell("Self");
        // The Self spell is cast while the arcane spellbook is held; the hand is then emptied so
        // only the stored bonus can affect the hits.
        cast(spell, p);
        hold(p, null);
        EntityPig pig = tank(p);
        SpellHelper.instance.attackTargetSpecial(spell, pig, new EntityDamageSource("mob", p), 10);
        // The first 10-damage hit takes 11 from 100 and removes the damageBonus tag.
        assertEquals(89, pig.func_110143_aJ(), 1e-3);
        assertFalse(PGSpellHelper.getSpellNBT(spell).func_74764_b("damageBonus"));
        SpellHelper.instance.attackTargetSpecial(spell, pig, new EntityDamageSource("mob", p), 10);
        // The second hit takes the plain 10.
        assertEquals(79, pig.func_110143_aJ(), 1e-3);
    }

    @Test
    public void sunstoneSetRaisesSpellDamageAndDoublesFire() {
        EntityPlayerMP p = player();
        wear(p, PGItems.sunstoneAlloyArmorSet, 4);
        ItemStack spell = spell("Touch", "FireDamage");
        // A full sunstone set turns 10 into 12, and a fire-marked source doubles that to 24.
        assertEquals(12, PGEventFactories.onAttackSpecialPost(spell, tank(p), new EntityDamageSource("mob", p), 10), 1e-3);
        assertEquals(24, PGEventFactories.onAttackSpecialPost(spell, tank(p), new EntityDamageSource("mob", p).func_76361_j(), 10), 1e-3);
        EntityPlayerMP wolf = player();
        ExtendedPlayer.get(wolf).setWerewolfLevel(1);
        ExtendedPlayer.get(wolf).setWolfForm(true);
        // A werewolf in wolf form as target doubles the fire result again, to 48.
        assertEquals(48, PGEventFactories.onAttackSpecialPost(spell, wolf, new EntityDamageSource("mob", p).func_76361_j(), 10), 1e-3);
        EntityPlayerMP vampire = player();
        ExtendedPlayer.get(vampire).setVampireLevel(1);
        // A vampire target reports 0 damage but is killed.
        assertEquals(0, PGEventFactories.onAttackSpecialPost(spell, vampire, new EntityDamageSource("mob", p).func_76361_j(), 10), 0);
        assertTrue(vampire.func_110143_aJ() <= 0);
    }

    @Test
    public void armourSetsLengthenSpellDurations() {
        EntityPlayerMP p = player();
        assertEquals(100, PGEventFactories.onModifyDurationBasedOnArmor(100, p));
        wear(p, PGItems.moonlightHideArmorSet, 4);
        // A full moonlight hide set doubles a duration of 100 to 200.
        assertEquals(200, PGEventFactories.onModifyDurationBasedOnArmor(100, p));
    }

    static EntityPig tank(EntityPlayerMP p) {
        EntityPig pig = new EntityPig(p.field_70170_p);
        // Placed away from the player at (3.5, 64, 3.5) and added to the world.
        pig.func_70107_b(3.5, 64, 3.5);
        p.field_70170_p.func_72838_d(pig);
        pig.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(100);
        // Max health and current health are both set to 100, so damage taken can be read as 100
        // minus health.
        pig.func_70606_j(100);
        return pig;
    }
}
