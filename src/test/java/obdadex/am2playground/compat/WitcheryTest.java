/*
 * Tests the Witchery integration under LaunchedRunner: brew effects and ritual results, a kettle
 * recipe, the spell-binding and mana-infusion rites, creature powers, spells learned from Witchery
 * targets, and Leonard's drop. Brews are built as NBT ingredient lists through the private helper
 * and passed to WitcheryBrewRegistry. Rites are run by processing each step of a RiteRegistry
 * ritual directly on a fresh Host world. The binding test also wires a server network handler, the
 * loopback player and a client player, and restores the loopback and client player in a finally
 * block so later tests start without them.
 */
package obdadex.am2playground.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import am2.blocks.BlocksCommonProxy;
import am2.buffs.BuffList;
import am2.items.ItemsCommonProxy;
import am2.playerextensions.ExtendedProperties;
import am2.spell.SpellHelper;
import com.emoniph.witchery.Witchery;
import com.emoniph.witchery.blocks.BlockBaseBush;
import com.emoniph.witchery.blocks.BlockCircle;
import com.emoniph.witchery.brewing.ModifiersEffect;
import com.emoniph.witchery.brewing.ModifiersImpact;
import com.emoniph.witchery.util.EntityPosition;
import com.emoniph.witchery.brewing.WitcheryBrewRegistry;
import com.emoniph.witchery.crafting.KettleRecipes;
import com.emoniph.witchery.entity.EntityLeonard;
import com.emoniph.witchery.entity.EntitySummonedUndead;
import com.emoniph.witchery.infusion.Infusion;
import com.emoniph.witchery.infusion.infusions.creature.CreaturePower;
import com.emoniph.witchery.ritual.RiteRegistry;
import com.emoniph.witchery.ritual.RitualStep;
import cpw.mods.fml.common.network.NetworkRegistry;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.network.NetworkManager;
import net.minecraft.potion.Potion;
import net.minecraft.util.DamageSource;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import obdadex.am2playground.LaunchedRunner;
import obdadex.am2playground.compat.witchery.PGWitcheryID;
import obdadex.am2playground.compat.witchery.properties.WitcherySpellProperties;
import obdadex.am2playground.compat.witchery.symbols.SymbolEffectSpell;
import obdadex.am2playground.event.events.AM2AttackSpecialEvent;
import obdadex.am2playground.entities.EntityBrewPool;
import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.net.PGNetSimple;
import obdadex.am2playground.net.packets.PacketWitcherySpellServer;
import obdadex.am2playground.preloader.PGWitcheryHooks;
import obdadex.am2playground.spell.PGSpells;
import obdadex.am2playground.utils.helpers.PGLearnHelper;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The Witchery module: brews, kettle, rites, the bound spell, the mana infusion, creature powers, spell learning and Leonard. */
@RunWith(LaunchedRunner.class)
public class WitcheryTest {

    /**
     * Writes each stack into an NBT list in the order given, under Witchery's ingredient key. The
     * order matters, because the list is read as the sequence in which the ingredients were added.
     */
    private static NBTTagCompound brew(ItemStack... items) {
        NBTTagList list = new NBTTagList();
        for (ItemStack s : items)
            list.func_74742_a(s.func_77955_b(new NBTTagCompound()));
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74782_a(WitcheryBrewRegistry.INGREDIENTS, list);
        return tag;
    }

    @Test
    public void brewsHarmByEssenceWithModifiersAndGiveBuffs() {
        WorldServer w = Host.world();
        EntityPlayerMP witch = Host.player(w, "witch"), target = Host.player(w, "target");
        // Essence meta 10, tarma root and essence meta 3 form a harming brew. Applied once, it
        // takes the target from 20 health to 12, a loss of 8.
        NBTTagCompound harm = brew(new ItemStack(ItemsCommonProxy.essence, 1, 10), new ItemStack(BlocksCommonProxy.tarmaRoot), new ItemStack(ItemsCommonProxy.essence, 1, 3));
        WitcheryBrewRegistry.INSTANCE.applyToEntity(w, target, harm, new ModifiersEffect(1, 1, false, null, false, 0, witch));
        assertEquals(20 - 8, target.func_110143_aJ(), 1e-3f);
        WitcheryBrewRegistry.INSTANCE.applyToEntity(w, target, brew(new ItemStack(ItemsCommonProxy.manaCake)), new ModifiersEffect(1, 1, false, null, false, 0, witch));
        assertTrue(target.func_70644_a(BuffList.manaRegen));
        assertNotNull(WitcheryBrewRegistry.INSTANCE.getActionForItemStack(new ItemStack(ItemsCommonProxy.deficitCrystal)));
        boolean chalk = false;
        for (com.emoniph.witchery.brewing.action.BrewActionRitualRecipe.Recipe r : ((com.emoniph.witchery.brewing.action.BrewActionRitualRecipe) WitcheryBrewRegistry.INSTANCE
                .getActionForItemStack(new ItemStack(Witchery.Items.CHALK_RITUAL))).recipes)
            chalk |= r.result.func_77973_b() == ItemsCommonProxy.wizardChalk;
        assertTrue(chalk);
        // A note followed by runes of meta 0, 7, 9 and 15 must produce the void paradox resource.
        // Its meta is compared against the enum ordinal.
        ItemStack paradox = WitcheryBrewRegistry.INSTANCE.getRitualResult(brew(new ItemStack(PGItems.note), new ItemStack(ItemsCommonProxy.rune, 1, 0),
                new ItemStack(ItemsCommonProxy.rune, 1, 7), new ItemStack(ItemsCommonProxy.rune, 1, 9), new ItemStack(ItemsCommonProxy.rune, 1, 15)));
        assertTrue(Host.same(paradox, PGItems.resource, ItemResource.Types.voidParadox.ordinal()));
        // The splash lands at (1, 64, 1) with no entity hit. The check below assumes the brew pool
        // it spawns is the last entity in the world's list.
        WitcheryBrewRegistry.INSTANCE.impactSplashPotion(w, brew(new ItemStack(ItemsCommonProxy.deficitCrystal), new ItemStack(ItemsCommonProxy.essence, 1, 11)), null,
                new ModifiersImpact(new EntityPosition(1, 64, 1), false, 0, witch));
        assertEquals(1f, ((EntityBrewPool) w.field_72996_f.get(w.field_72996_f.size() - 1)).getRadius(), 0f);
        NBTTagCompound cake = new NBTTagCompound();
        ItemStack manaCake = new ItemStack(ItemsCommonProxy.manaCake);
        // The three calls run in order, and && skips later calls once one fails. The mana cake is
        // refused first, the essence meta 10 is accepted, and then the same mana cake is accepted
        // once that essence is in the brew.
        assertTrue(!WitcheryBrewRegistry.INSTANCE.addToBrew(cake, manaCake) && WitcheryBrewRegistry.INSTANCE.addToBrew(cake, new ItemStack(ItemsCommonProxy.essence, 1, 10))
                && WitcheryBrewRegistry.INSTANCE.addToBrew(cake, manaCake));
    }

    @Test
    public void kettleBrewsTwoManaInfusions() {
        // All six ingredients must match one kettle recipe. The matched recipe must give two mana
        // infusions and need 5000 power.
        KettleRecipes.KettleRecipe r = KettleRecipes.instance().findRecipe(new ItemStack(ItemsCommonProxy.liquidEssenceBottle),
                new ItemStack(Witchery.Items.GENERIC, 1, 40), new ItemStack(ItemsCommonProxy.itemOre, 1, 3), new ItemStack(Witchery.Items.GENERIC, 1, 95),
                new ItemStack(ItemsCommonProxy.essence, 1, 10), new ItemStack(Witchery.Items.GENERIC, 1, 115));
        assertTrue(Host.same(r.result, PGItems.witcheryInfusionMana, 0) && r.result.field_77994_a == 2);
        assertEquals(5000f, r.power, 0f);
    }

    @Test
    public void spellBindingRiteHandsTheSpellToTheMysticBranch() {
        WorldServer w = Host.world();
        EntityPlayerMP p = Host.player(w, "binder");
        p.func_70107_b(0.5, 64, 0.5);
        // Building the handler attaches it to the player, so packets addressed to p have a
        // connection to go through.
        new NetHandlerPlayServer(w.func_73046_m(), new NetworkManager(false), p);
        // The loopback player is swapped for p, and the previous value is restored in finally, so
        // later tests do not see this player.
        EntityPlayerMP oldLoopback = NetworkRegistry.INSTANCE.getLoopbackPlayer();
        NetworkRegistry.INSTANCE.setLoopbackPlayer(p);
        EntityClientPlayerMP client = Host.client(w);
        try {
            ExtendedProperties.For(p).setMagicLevel(50);
            ExtendedProperties.For(p).setCurrentMana(1000);
            RiteRegistry.Ritual rite = RiteRegistry.getRitual(PGWitcheryID.RITUAL_BINDING_SPELL);
            assertNotNull(RiteRegistry.getRitual(PGWitcheryID.RITUAL_INFUSION_MANA));
            ArrayList<RitualStep.SacrificedItem> items = new ArrayList<RitualStep.SacrificedItem>();
            items.add(new RitualStep.SacrificedItem(Host.spell("Self", "Heal"), 0, 64, 0));
            // Every step of the binding rite must report COMPLETED on tick 20 with the Self + Heal
            // spell sacrificed at the circle.
            for (RitualStep step : rite.createSteps(0))
                assertEquals(RitualStep.Result.COMPLETED, step.process(w, 0, 64, 0, 20, new BlockCircle.TileEntityCircle.ActivatedRitual(rite, items)));
            WitcherySpellProperties props = WitcherySpellProperties.get(p);
            assertTrue(props.hasSpell());
            byte[] strokes = { 1, 2, 3 };
            // The strokes are sent to the server before the binding is finished, so
            // finishBindingSpell has strokes to bind the spell to.
            PGNetSimple.sendToServer(new PacketWitcherySpellServer(strokes, false));
            assertTrue(PGWitcheryHooks.finishBindingSpell(p));
            assertTrue(PGWitcheryHooks.checkWitcherySpell(p, new byte[] { 1, 2, 3 }));
            // The same strokes must be recognised on the server player and on the client player.
            assertTrue(PGWitcheryHooks.checkWitcherySpell(client, new byte[] { 1, 2, 3 }));
            ItemStack branch = new ItemStack(Witchery.Items.MYSTIC_BRANCH);
            // Four (yaw, pitch) pairs are applied to the client player one after another, each
            // followed by a using tick of the branch.
            for (float[] look : new float[][] { { 0, 0 }, { 0, 40 }, { -40, 40 }, { 0, 40 } }) {
                client.field_70177_z = look[0];
                client.field_70125_A = look[1];
                Witchery.Items.MYSTIC_BRANCH.onUsingTick(branch, client, 100);
            }
            // Health is set to 5 before two server-side using ticks, at 100 and then 99. Health
            // above 5 afterwards shows the bound heal was cast.
            p.func_70606_j(5);
            Witchery.Items.MYSTIC_BRANCH.onUsingTick(branch, p, 100);
            Witchery.Items.MYSTIC_BRANCH.onUsingTick(branch, p, 99);
            assertTrue(p.func_110143_aJ() > 5);
            // B is bound to {4}, the spell on {1, 2, 3} is removed, and C is bound to {5}. After
            // copying the properties onto the same player, the spell bound to {4} must still be
            // named B.
            props.setSpell(Host.spell("Self", "Heal").func_151001_c("B"));
            props.lastStrokes = new byte[] { 4 };
            PGWitcheryHooks.finishBindingSpell(p);
            props.removeSpell(strokes);
            props.setSpell(Host.spell("Self", "Heal").func_151001_c("C"));
            props.lastStrokes = new byte[] { 5 };
            PGWitcheryHooks.finishBindingSpell(p);
            WitcherySpellProperties.copy(p, p);
            assertEquals("B", SymbolEffectSpell.getDisplayName(props.getSpell(props.getSpell(new byte[] { 4 }).getEffectID())));
        } finally {
            NetworkRegistry.INSTANCE.setLoopbackPlayer(oldLoopback);
            // The client player installed by Host.client is cleared again so later tests do not
            // see it.
            net.minecraft.client.Minecraft.func_71410_x().field_71439_g = null;
        }
    }

    @Test
    public void manaInfusionRiteInfusesAndTheInfusionTradesManaForCharges() {
        WorldServer w = Host.world();
        final boolean[] sneak = { true };
        // The sneaking check is overridden to read a one-element array, so the test can switch the
        // player between sneaking and not sneaking between the two ticks below.
        EntityPlayerMP p = new EntityPlayerMP(w.func_73046_m(), w, new com.mojang.authlib.GameProfile(java.util.UUID.randomUUID(), "infused")) {
            @Override
            public boolean func_70093_af() {
                return sneak[0];
            }
        };
        w.func_72838_d(p);
        p.func_70107_b(0.5, 64, 0.5);
        RiteRegistry.Ritual rite = RiteRegistry.getRitual(PGWitcheryID.RITUAL_INFUSION_MANA);
        // The rite's steps run with no sacrifices, and their results are not asserted. Only the 10
        // energy checked next shows the infusion took hold.
        for (RitualStep step : rite.createSteps(0))
            step.process(w, 0, 64, 0, 20, new BlockCircle.TileEntityCircle.ActivatedRitual(rite, new ArrayList<RitualStep.SacrificedItem>()));
        assertEquals(10, Infusion.getCurrentEnergy(p));
        Infusion infusion = Infusion.Registry.instance().get(p);
        ExtendedProperties.For(p).setMagicLevel(50);
        // While sneaking, one use takes a charge (10 to 9) and mana ends at 500.
        infusion.onUsingItemTick(new ItemStack(PGItems.witcheryInfusionMana), w, p, 10);
        assertEquals(9, Infusion.getCurrentEnergy(p));
        assertEquals(500, ExtendedProperties.For(p).getCurrentMana(), 1e-3f);
        sneak[0] = false;
        ExtendedProperties.For(p).setCurrentMana(1000);
        // Without sneaking, starting from 1000 mana, one use spends mana down to 500 and restores
        // a charge (9 to 10).
        infusion.onUsingItemTick(new ItemStack(PGItems.witcheryInfusionMana), w, p, 9);
        assertEquals(10, Infusion.getCurrentEnergy(p));
        assertEquals(500, ExtendedProperties.For(p).getCurrentMana(), 1e-3f);
    }

    @Test
    public void creaturePowersAreRegisteredAndAct() {
        WorldServer w = Host.world();
        EntityPlayerMP p = Host.player(w, "chicken");
        CreaturePower chicken = CreaturePower.Registry.instance().get(PGWitcheryID.CREATURE_POWER_BATTLECHICKEN);
        // Activating the battle chicken power is expected to give the player the potion effect
        // asserted next.
        chicken.onActivate(w, p, 100, null);
        assertTrue(p.func_70644_a(Potion.field_76420_g));
        // The twelve IDs starting at CREATURE_POWER_MANACREEPER must each have a registered power.
        for (int id = PGWitcheryID.CREATURE_POWER_MANACREEPER; id < PGWitcheryID.CREATURE_POWER_MANACREEPER + 12; id++)
            assertNotNull(CreaturePower.Registry.instance().get(id));
    }

    @Test
    public void growOnAWitcheryBushTeachesMutatePlants() {
        WorldServer w = Host.world();
        EntityPlayerMP p = Host.player(w, "gardener");
        // A Witchery bush is placed at (1, 64, 1), the block the Touch + Grow spell is applied to.
        w.func_147465_d(1, 64, 1, new BlockBaseBush(), 0, 3);
        SpellHelper.instance.applyStageToGround(Host.spell("Touch", "Grow"), p, w, 1, 64, 1, 1, 1.5, 64.5, 1.5, 0, false);
        assertTrue(PGLearnHelper.isSkillKnown(p, PGSpells.mutatePlants));
    }

    @Test
    public void dispelOnSummonedUndeadTeachesCorporealize() {
        WorldServer w = Host.world();
        EntityPlayerMP p = Host.player(w, "exorcist");
        EntitySummonedUndead undead = new EntitySummonedUndead(w);
        undead.func_70107_b(2, 64, 2);
        w.func_72838_d(undead);
        // Dispel is applied by touch directly to the summoned undead placed at (2, 64, 2).
        SpellHelper.instance.applyStageToEntity(Host.spell("Touch", "Dispel"), p, w, undead, 0, false);
        assertTrue(PGLearnHelper.isSkillKnown(p, PGSpells.corporealize));
    }

    @Test
    public void leonardHitBySpecialAttackDropsTheOrb() {
        WorldServer w = Host.world();
        EntityPlayerMP p = Host.player(w, "hunter");
        EntityLeonard leonard = new EntityLeonard(w);
        w.func_72838_d(leonard);
        // The arcane spellbook goes into equipment slot 0, the held item, before the special
        // attack is posted.
        p.func_70062_b(0, new ItemStack(ItemsCommonProxy.arcaneSpellbook));
        AM2AttackSpecialEvent e = new AM2AttackSpecialEvent.Post(null, leonard, DamageSource.func_76365_a(p), 11);
        MinecraftForge.EVENT_BUS.post(e);
        // An attack of 11 must leave the event's damage at 10.
        assertEquals(10, e.damage, 1e-4f);
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(leonard, DamageSource.func_76365_a(p)));
        boolean orb = false;
        // Every loaded entity is scanned. Only a dropped item matching the white orb stack sets
        // the flag.
        for (Object o : w.field_72996_f)
            orb |= o instanceof EntityItem && ((EntityItem) o).func_92059_d().func_77969_a(PGItems.whiteOrbLeonardsMadness);
        assertTrue(orb);
    }
}
