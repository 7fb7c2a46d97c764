/*
 * Posts Forge and FML events for fresh players and checks what they change: the guarded flag in
 * MagicProperties, compendium unlock packets, health after hits, active potions, crafted stack NBT
 * and the aura access flag. Unlocks is the only helper type. Registered on AM2's network channel,
 * it decodes each packet reaching the client side and collects the compendium unlock ids, so
 * pickups are checked by what they send.
 */
package obdadex.am2playground.event;

import static obdadex.am2playground.event.Ev.*;
import static org.junit.Assert.*;

import am2.api.spell.enums.Affinity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import am2.network.AMDataReader;
import am2.network.AMNetHandler;
import am2.network.AMPacketIDs;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.network.FMLEventChannel;
import cpw.mods.fml.common.network.FMLNetworkEvent;
import cpw.mods.fml.common.network.NetworkRegistry;
import net.minecraft.init.Items;
import am2.playerextensions.AffinityData;
import cpw.mods.fml.common.eventhandler.Event;
import obdadex.am2playground.LaunchedRunner;
import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.utils.helpers.PGMiscHelper;
import obdadex.am2playground.preloader.PGHooks;
import obdadex.am2playground.utils.properties.MagicProperties;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Guardian, cloning, pickups, the fire damage attribute, arcane effects, and the FML-bus login and crafting handlers. */
@RunWith(LaunchedRunner.class)
public class PlayerTest {
    @Test
    public void guardianCancelsOneDeathAndSurvivesCloning() {
        EntityPlayerMP p = player();
        MagicProperties.get(p).isGuarded = true;
        EntityPlayerMP clone = player();
        // The guard flag is set on the original p before the Clone event, and the clone must
        // inherit it.
        post(new PlayerEvent.Clone(clone, p, true));
        assertTrue(MagicProperties.get(clone).isGuarded);
        // The first lethal hit is cancelled: health ends at max and the flag is used up. The
        // second identical hit then kills.
        p.func_70097_a(DamageSource.field_76377_j, 100);
        assertEquals(p.func_110138_aP(), p.func_110143_aJ(), 0);
        assertFalse(MagicProperties.get(p).isGuarded);
        p.func_70097_a(DamageSource.field_76377_j, 100);
        assertTrue(p.func_110143_aJ() <= 0);
    }

    /** What the client side of AM2's channel receives as compendium unlocks. */
    public static class Unlocks {
        final List<String> ids = new ArrayList<String>();

        @SubscribeEvent
        public void on(FMLNetworkEvent.ClientCustomPacketEvent e) {
            // getBytes at the current reader index copies the payload without moving the buffer's
            // read position.
            byte[] bytes = new byte[e.packet.payload().readableBytes()];
            e.packet.payload().getBytes(e.packet.payload().readerIndex(), bytes);
            // Only COMPENDIUM_UNLOCK packets are recorded, each by its string; other AM2 packets
            // on the channel are ignored.
            AMDataReader rdr = new AMDataReader(bytes, true);
            if (rdr.ID == AMPacketIDs.COMPENDIUM_UNLOCK)
                ids.add(rdr.getString());
        }
    }

    @Test
    public void notesCannotBePickedUpAndPickupsUnlockCompendiumEntries() {
        EntityPlayerMP p = player();
        EntityItem note = new EntityItem(p.field_70170_p, 0, 64, 0, new ItemStack(PGItems.note));
        // A note pickup is answered with DENY.
        assertEquals(Event.Result.DENY, post(new EntityItemPickupEvent(p, note)).getResult());
        // The channel must exist in the registry before the listener is registered on it, so AM2's
        // handler is initialised first.
        AMNetHandler.INSTANCE.init();
        Unlocks unlocks = new Unlocks();
        ((FMLEventChannel) NetworkRegistry.INSTANCE.getChannels().get(AMNetHandler.CHANNEL)).register(unlocks);
        ItemStack hide = PGItems.resource(ItemResource.Types.moonlightHide);
        post(new EntityItemPickupEvent(p, new EntityItem(p.field_70170_p, 0, 64, 0, hide)));
        // A moonlight hide pickup unlocks two entries, in this order: the item's key, which
        // carries its damage value after "@", and then descentOfTheEnd_overview.
        assertEquals(Arrays.asList("am2pg:resource@" + hide.func_77960_j(), "descentOfTheEnd_overview"), unlocks.ids);
        // Cleared so the next pickup is judged only by its own unlocks.
        unlocks.ids.clear();
        post(new EntityItemPickupEvent(p, new EntityItem(p.field_70170_p, 0, 64, 0, new ItemStack(Items.field_151166_bC))));
        // A vanilla item pickup unlocks only villageCall_overview.
        assertEquals(Arrays.asList("villageCall_overview"), unlocks.ids);
    }

    @Test
    public void fireDamageAttributeAddsFireDamageToHits() {
        EntityPlayerMP p = player();
        EntityPig attacker = new EntityPig(p.field_70170_p);
        // An attacker with a fire damage attribute of 3.
        attacker.func_110148_a(PGMiscHelper.fireDamage).func_111128_a(3);
        EntityPig target = new EntityPig(p.field_70170_p);
        target.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(100);
        target.func_70606_j(100);
        target.func_70097_a(DamageSource.func_76358_a(attacker), 1);
        // The target loses 4 from a 1-damage hit: 1 from the hit plus 3 from the attribute.
        assertEquals(96, target.func_110143_aJ(), 1e-4);
    }

    @Test
    public void deepArcaneGivesARandomPotionEvery200Ticks() {
        EntityPlayerMP p = player();
        AffinityData.For(p).setAffinityDepth(Affinity.ARCANE, 0.9f);
        // Tick 199 is not a multiple of 200, so nothing may be given.
        p.field_70173_aa = 199;
        post(new LivingEvent.LivingUpdateEvent(p));
        assertTrue(p.func_70651_bq().isEmpty());
        // The potion is random, so ticks 200, 400 and onward are tried, up to 40 multiples of 200,
        // stopping at the first tick that gives one.
        for (int t = 200; t <= 200 * 40 && p.func_70651_bq().isEmpty(); t += 200) {
            p.field_70173_aa = t;
            post(new LivingEvent.LivingUpdateEvent(p));
        }
        assertEquals(1, p.func_70651_bq().size());
        // Exactly one effect, lasting 600 * 2 = 1200 ticks.
        assertEquals(600 * 2, ((PotionEffect) p.func_70651_bq().iterator().next()).func_76459_b());
    }

    @Test
    public void craftedArcaneTitleGetsATitleAndLoginRestoresAuraAccess() {
        EntityPlayerMP p = player();
        ItemStack title = new ItemStack(PGItems.arcaneTitle);
        fml(new cpw.mods.fml.common.gameevent.PlayerEvent.ItemCraftedEvent(p, title, null));
        // Crafting the arcane title writes a "title" NBT string with the am2pg.tgtitle. prefix.
        assertTrue(title.func_77978_p().func_74779_i("title").startsWith("am2pg.tgtitle."));
        assertFalse(PGHooks.getAAL(p));
        MagicProperties.get(p).isAAL = true;
        // With isAAL set in MagicProperties, the login event turns aura access on, as getAAL then
        // shows.
        fml(new cpw.mods.fml.common.gameevent.PlayerEvent.PlayerLoggedInEvent(p));
        assertTrue(PGHooks.getAAL(p));
    }
}
