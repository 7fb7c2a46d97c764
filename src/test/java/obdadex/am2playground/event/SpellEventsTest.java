/*
 * Drives spells through SpellHelper and PGEventFactories on a player from the statically imported
 * player() and spell() helpers, then checks the world, mana and power values the handlers leave
 * behind. Block hits go through onBlock, which hands applyStageToGround a centred impact point.
 * Entity hits and summon mapping call the helper or factory directly. Contingencies are triggered
 * by posting LivingUpdateEvent through post() after setting the player's field_70173_aa by hand.
 * The contingency test depends on the order of its posts, because each step reads the contingency
 * state the previous step left.
 */
package obdadex.am2playground.event;

import static obdadex.am2playground.event.Ev.*;
import static org.junit.Assert.*;

import am2.api.power.IPowerNode;
import am2.api.power.PowerTypes;
import am2.blocks.BlocksCommonProxy;
import am2.power.PowerNodeRegistry;
import am2.api.spell.enums.ContingencyTypes;
import am2.api.spell.enums.SpellCastResult;
import am2.entities.EntityManaCreeper;
import am2.playerextensions.ExtendedProperties;
import am2.spell.SpellHelper;
import obdadex.am2playground.LaunchedRunner;
import obdadex.am2playground.entities.EntityPortalDemon;
import obdadex.am2playground.preloader.PGEventFactories;
import obdadex.am2playground.utils.helpers.PGContingencyTypesHelper;

import net.minecraft.entity.monster.EntityCreeper;
import net.minecraft.entity.passive.EntityChicken;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingEvent;

import org.junit.Test;
import org.junit.runner.RunWith;

import thaumcraft.common.entities.monster.EntityTaintChicken;

/** Handlers of the spell-hit, summon and contingency events, as AM2's patched spell code posts them. */
@RunWith(LaunchedRunner.class)
public class SpellEventsTest {
    /**
     * Casts the spell built from parts as if it struck block (x, y, z) on side face, with the
     * block centre as the impact point: x = 4 gives 4.5. The trailing 0 and false are passed to
     * applyStageToGround unchanged, and its result is returned as is.
     */
    static SpellCastResult onBlock(EntityPlayerMP p, int x, int y, int z, int face, String... parts) {
        return SpellHelper.instance.applyStageToGround(spell(parts), p, p.field_70170_p, x, y, z, face, x + 0.5, y + 0.5, z + 0.5, 0, false);
    }

    @Test
    public void createWaterFillsACauldronBesideTheHitFace() {
        EntityPlayerMP p = player();
        World w = p.field_70170_p;
        // The block at (4, 64, 4) is the surface the spell hits. The cauldron goes one step along
        // +z, the neighbour this test pairs with face 3, and is placed with the values 0 and 3.
        w.func_147449_b(4, 64, 4, Blocks.field_150348_b);
        w.func_147465_d(4, 64, 5, Blocks.field_150383_bp, 0, 3);
        // The cast reports EFFECT_FAILED even though the neighbour changes, so only the read-back
        // below shows the handler ran: func_72805_g at the cauldron goes from the 0 it was placed
        // with to 3.
        assertEquals(SpellCastResult.EFFECT_FAILED, onBlock(p, 4, 64, 4, 3, "Touch", "CreateWater"));
        assertEquals(3, w.func_72805_g(4, 64, 5));
    }

    @Test
    public void manaDrainOnANeutralNodeTakesTenManaPerPowerPoint() {
        EntityPlayerMP p = player();
        World w = p.field_70170_p;
        // The battery tile is registered with the world's PowerNodeRegistry before power is
        // inserted, so the drain finds a node holding 30 neutral power.
        w.func_147465_d(3, 64, 3, BlocksCommonProxy.manaBattery, 0, 3);
        IPowerNode node = (IPowerNode) w.func_147438_o(3, 64, 3);
        PowerNodeRegistry.For(w).registerPowerNode(node);
        PowerNodeRegistry.For(w).insertPower(node, PowerTypes.NEUTRAL, 30);
        ExtendedProperties props = ExtendedProperties.For(p);
        // Leaves exactly 100 mana of room below the maximum.
        props.setCurrentMana(props.getMaxMana() - 100);
        assertEquals(SpellCastResult.EFFECT_FAILED, onBlock(p, 3, 64, 3, 1, "Touch", "ManaDrain"));
        // Worked numbers: the missing 100 mana is fully refilled and the node falls from 30 to 20,
        // so 100 mana cost 10 power points, ten mana per point.
        assertEquals(props.getMaxMana(), props.getCurrentMana(), 1e-3);
        assertEquals(20, PowerNodeRegistry.For(w).getPower(node, PowerTypes.NEUTRAL), 1e-3);
    }

    @Test
    public void dispelBanishesThePortalDemon() {
        EntityPlayerMP p = player();
        EntityPortalDemon demon = new EntityPortalDemon(p.field_70170_p);
        demon.func_70107_b(2, 64, 2);
        p.field_70170_p.func_72838_d(demon);
        // Only the entity stage of the Touch/Dispel spell is applied, with no ground stage. The
        // demon's field_70128_L is then expected to be set.
        SpellHelper.instance.applyStageToEntity(spell("Touch", "Dispel"), p, p.field_70170_p, demon, 0, false);
        assertTrue(demon.field_70128_L);
    }

    @Test
    public void summonsOfSomeMobsBecomeTheirSpecialKin() {
        // The result depends on both the summoned class and the spell's other parts. A creeper
        // becomes EntityManaCreeper only when ManaDrain is in the spell, a pig keeps its class
        // despite ManaDrain, and a chicken with FluxDisease becomes EntityTaintChicken.
        assertSame(EntityManaCreeper.class, PGEventFactories.onSummonSpecial(spell("Touch", "Summon", "ManaDrain"), EntityCreeper.class));
        assertSame(EntityCreeper.class, PGEventFactories.onSummonSpecial(spell("Touch", "Summon"), EntityCreeper.class));
        assertSame(EntityPig.class, PGEventFactories.onSummonSpecial(spell("Touch", "Summon", "ManaDrain"), EntityPig.class));
        assertSame(EntityTaintChicken.class, PGEventFactories.onSummonSpecial(spell("Touch", "Summon", "FluxDisease"), EntityChicken.class));
    }

    @Test
    public void tickDelayAndManaContingenciesFire() {
        EntityPlayerMP p = player();
        ExtendedProperties props = ExtendedProperties.For(p);
        // func_70606_j(10) sets the value that func_110143_aJ reads later. Each fired Heal then
        // shows as a step of 2: 12, then 14, then 16.
        p.func_70606_j(10);
        props.setContingency(PGContingencyTypesHelper.TICK, spell("Self", "Heal"));
        float mana = props.getCurrentMana();
        // field_70173_aa is set before every post because the contingency handlers read it. At 1,
        // the TICK contingency fires once, raising the value to 12 and spending mana.
        p.field_70173_aa = 1;
        post(new LivingEvent.LivingUpdateEvent(p));
        assertEquals(12, p.func_110143_aJ(), 1e-4);
        assertTrue(props.getCurrentMana() < mana);
        // While mana remains, MANABAR does not fire, so the type is still MANABAR after the post.
        props.setContingency(PGContingencyTypesHelper.MANABAR, spell("Self", "Heal"));
        post(new LivingEvent.LivingUpdateEvent(p));
        assertSame(PGContingencyTypesHelper.MANABAR, props.getContingencyType());
        // Emptying mana fires it on the next update: the contingency is cleared to NONE and a
        // second Heal lifts the value to 14.
        props.setCurrentMana(0);
        post(new LivingEvent.LivingUpdateEvent(p));
        assertSame(ContingencyTypes.NONE, props.getContingencyType());
        assertEquals(14, p.func_110143_aJ(), 1e-4);
        ItemStack delayed = spell("Self", "Heal");
        // The delayed spell is given 1 through func_82841_c. After the post at tick 20,
        // func_77960_j still reads 1, which shows the DELAY contingency has not yet run its spell.
        delayed.func_82841_c(1);
        props.setContingency(PGContingencyTypesHelper.DELAY, delayed);
        p.field_70173_aa = 20;
        post(new LivingEvent.LivingUpdateEvent(p));
        assertEquals(1, delayed.func_77960_j());
        // Ticks 21 and 40 are posted in turn. After them, the contingency is NONE and the value is
        // 16, one more Heal than before.
        p.field_70173_aa = 21;
        post(new LivingEvent.LivingUpdateEvent(p));
        p.field_70173_aa = 40;
        post(new LivingEvent.LivingUpdateEvent(p));
        assertSame(ContingencyTypes.NONE, props.getContingencyType());
        assertEquals(16, p.func_110143_aJ(), 1e-4);
    }
}
