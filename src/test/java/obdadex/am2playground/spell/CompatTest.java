/*
 * Checks the spell parts added for other mods by applying them through AM2's SpellHelper with
 * Cast's helpers. Each test builds a fresh world and a level-0 caster, usually with a pig or
 * OffenseTest.tank as target. It applies Touch plus the parts and then inspects potion effects,
 * health, soul-network essence, weather, blocks or inventories.
 */
package obdadex.am2playground.spell;

import static obdadex.am2playground.spell.Cast.*;
import static org.junit.Assert.*;

import WayofTime.alchemicalWizardry.api.soulNetwork.SoulNetworkHandler;
import am2.items.ItemsCommonProxy;
import am2.spell.SpellHelper;
import com.emoniph.witchery.Witchery;
import baubles.api.BaublesApi;
import obdadex.am2playground.LaunchedRunner;
import obdadex.am2playground.api.interfaces.ISpellMetadata;
import obdadex.am2playground.effects.PGBuffs;
import obdadex.am2playground.entities.EntityBloodVortex;
import obdadex.am2playground.entities.EntityWhirlwind;
import obdadex.am2playground.utils.helpers.PGSpellHelper;

import net.minecraft.entity.passive.EntityCow;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.potion.Potion;
import net.minecraft.world.WorldServer;

import org.junit.Test;
import org.junit.runner.RunWith;

import thaumcraft.api.potions.PotionFluxTaint;
import thaumcraft.common.lib.potions.PotionWarpWard;
import vazkii.botania.common.block.ModBlocks;
import vazkii.botania.common.item.ModItems;

/** The parts registered for the other mods (and the hidden ones), applied through AM2's spell plumbing. */
@RunWith(LaunchedRunner.class)
public class CompatTest {
    @Test
    public void potionPartsApplyTheirEffects() {
        WorldServer w = world(0);
        EntityPlayerMP p = player(w, 0);
        EntityPig pig = pig(w);
        // Four parts in one spell, each checked by its own effect; the durations expected are 600
        // and 200.
        onEntity(p, pig, "Insight", "FluxDisease", "MutatePlants", "SelfGravity");
        assertEquals(600, pig.func_70660_b(PotionWarpWard.instance).func_76459_b());
        assertEquals(200, pig.func_70660_b(PotionFluxTaint.instance).func_76459_b());
        assertTrue(pig.func_82165_m(Potion.field_76431_k.field_76415_H));
        assertTrue(pig.func_70644_a(PGBuffs.galilean));
    }

    @Test
    public void corporealizeMakesTheInvisibleVisible() {
        WorldServer w = world(0);
        EntityPlayerMP p = player(w, 0);
        EntityPig pig = pig(w);
        // On a visible pig the part returns EFFECT_FAILED; only after func_82142_c(true) does a
        // second cast leave func_82150_aj false.
        assertEquals(am2.api.spell.enums.SpellCastResult.EFFECT_FAILED, onEntity(p, pig, "Corporealize"));
        pig.func_82142_c(true);
        onEntity(p, pig, "Corporealize");
        assertFalse(pig.func_82150_aj());
    }

    @Test
    public void bloodDevastationTurnsDamageIntoEssence() {
        WorldServer w = world(0);
        EntityPlayerMP p = player(w, 0);
        // The caster's soul network is set up at orb tier 1 before the first hit, which takes the
        // tank pig to 990 health and leaves the network at 1000 essence.
        SoulNetworkHandler.setMaxOrbToMax(p.func_70005_c_(), 1);
        EntityPig pig = OffenseTest.tank(w);
        onEntity(p, pig, "BloodDevastation");
        assertEquals(990f, pig.func_110143_aJ(), 0.01f);
        assertEquals(1000, SoulNetworkHandler.getCurrentEssence(p.func_70005_c_()));
        // Starting from 4500, the second hit is expected to give exactly 5000, a gain of 500.
        SoulNetworkHandler.setCurrentEssence(p.func_70005_c_(), 4500);
        onEntity(p, pig, "BloodDevastation");
        assertEquals(5000, SoulNetworkHandler.getCurrentEssence(p.func_70005_c_()));
    }

    @Test
    public void summoningPartsSpawnTheirEntities() {
        WorldServer w = world(0);
        EntityPlayerMP p = player(w, 0);
        EntityPig pig = OffenseTest.tank(w);
        onEntity(p, pig, "BloodVortex", "Whirlwind");
        assertEquals(1, all(w, EntityBloodVortex.class).size());
        assertEquals(1, all(w, EntityWhirlwind.class).size());
        // The cow stands at (8.5, 64, 8.5); after Ukrain it has 0 health and the second pig in the
        // list, after the tank, sits at the cow's x of 8.5.
        EntityCow cow = spawn(new EntityCow(w), 8.5, 64, 8.5);
        onEntity(p, cow, "Ukrain");
        assertEquals(0f, cow.func_110143_aJ(), 0f);
        assertEquals(8.5, all(w, EntityPig.class).get(1).field_70165_t, 1e-9);
        w.func_147449_b(3, 60, 3, Blocks.field_150348_b);
        // Cast on a stone block instead, the third pig in the list is expected with field_70125_A
        // at 0.
        onBlock(p, 3, 60, 3, 1, "Ukrain");
        assertEquals(0f, all(w, EntityPig.class).get(2).field_70125_A, 0f);
    }

    @Test
    public void eternalDroughtStopsTheRain() {
        WorldServer w = world(0);
        EntityPlayerMP p = player(w, 0);
        // Rain is switched on first, so the test sees Eternal Drought turn it off and set
        // func_76083_p to Integer.MAX_VALUE.
        w.func_72912_H().func_76084_b(true);
        onEntity(p, pig(w), "EternalDrought");
        assertFalse(w.func_72912_H().func_76061_m());
        assertEquals(Integer.MAX_VALUE, w.func_72912_H().func_76083_p());
    }

    @Test
    public void singularityPullsEntitiesTowardTheImpact() {
        WorldServer w = world(0);
        EntityPlayerMP p = player(w, 0);
        w.func_147449_b(3, 60, 3, Blocks.field_150348_b);
        // The pig is three blocks east of the struck block on x, so a negative x motion means it
        // moves toward the impact.
        EntityPig pig = spawn(new EntityPig(w), 6.5, 60.5, 3.5);
        onBlock(p, 3, 60, 3, 1, "Singularity");
        assertTrue(pig.field_70159_w < 0);
    }

    @Test
    public void dropBaublesTakesTheTargetsBaubles() {
        WorldServer w = world(0);
        // Two players from player(w, 0) get different names through the counter; the gold in the
        // victim's bauble slot 0 must end up in the caster's inventory slot 0.
        EntityPlayerMP p = player(w, 0), victim = player(w, 0);
        BaublesApi.getBaubles(victim).func_70299_a(0, new ItemStack(Items.field_151043_k));
        onEntity(p, victim, "DropBaubles");
        assertNull(BaublesApi.getBaubles(victim).func_70301_a(0));
        assertSame(Items.field_151043_k, p.field_71071_by.func_70301_a(0).func_77973_b());
    }

    @Test
    public void fertilizeGrowsTheStoredGrassAndAnyFlower() {
        WorldServer w = world(0);
        EntityPlayerMP p = player(w, 0);
        w.func_147449_b(4, 60, 4, Blocks.field_150346_d);
        // Eleven entries: Arrays.fill sets all to "Sacrament" and entries 0 and 1 are then
        // overwritten, leaving Touch, Fertilize and nine Sacrament.
        String[] parts = new String[11];
        java.util.Arrays.fill(parts, "Sacrament");
        parts[0] = "Touch";
        parts[1] = "Fertilize";
        ItemStack spell = spell(parts);
        // Metadata built from grassSeeds with damage 5 is written for fertilize at 0, 0, and the
        // dirt is expected to become altGrass with meta 3.
        PGSpellHelper.writeComponentMetadataToStack(spell, PGSpells.fertilize, 0, 0,
                ((ISpellMetadata) PGSpells.fertilize).getPartMetadata(new ItemStack[] {new ItemStack(ModItems.grassSeeds, 1, 5)}, null));
        SpellHelper.instance.applyStageToGround(spell, p, w, 4, 60, 4, 1, 4.5, 61, 4.5, 0, false);
        assertSame(ModBlocks.altGrass, w.func_147439_a(4, 60, 4));
        assertEquals(3, w.func_72805_g(4, 60, 4));
        // A fixed Random(7) makes the 400 casts repeatable; each uses a fresh stack without the
        // metadata on dirt at (x, 50, 0) and records the block above, and both flower and
        // tarmaRoot must appear.
        w.field_73012_v = new java.util.Random(7);
        java.util.Set<net.minecraft.block.Block> grown = new java.util.HashSet<net.minecraft.block.Block>();
        for (int x = 0; x < 400; x++) {
            w.func_147449_b(x, 50, 0, Blocks.field_150346_d);
            SpellHelper.instance.applyStageToGround(spell(parts), p, w, x, 50, 0, 1, x + 0.5, 51, 0.5, 0, false);
            grown.add(w.func_147439_a(x, 51, 0));
        }
        assertTrue(grown.contains(ModBlocks.flower));
        assertTrue(grown.contains(am2.blocks.BlocksCommonProxy.tarmaRoot));
    }

    @Test
    public void leonardsMadnessSplashesTheBrewInTheCastersUrn() {
        WorldServer w = world(0);
        EntityPlayerMP p = player(w, 0);
        EntityPig pig = pig(w);
        // Builds the urn's NBT by hand: a bottle whose tag holds an "Items" list with one
        // greaterFocus stack, saved as slot 0 of the urn's "Inventory", then given to the caster.
        NBTTagCompound brew = new NBTTagCompound();
        NBTTagList ingredients = new NBTTagList();
        ingredients.func_74742_a(new ItemStack(ItemsCommonProxy.greaterFocus).func_77955_b(new NBTTagCompound()));
        brew.func_74782_a("Items", ingredients);
        ItemStack bottle = new ItemStack(Items.field_151068_bn);
        bottle.func_77982_d(brew);
        NBTTagCompound slot = bottle.func_77955_b(new NBTTagCompound());
        slot.func_74774_a("Slot", (byte) 0);
        NBTTagList items = new NBTTagList();
        items.func_74742_a(slot);
        ItemStack urn = new ItemStack(Witchery.Items.LEONARDS_URN);
        urn.func_77982_d(new NBTTagCompound());
        NBTTagCompound inventory = new NBTTagCompound();
        inventory.func_74782_a("Items", items);
        urn.func_77978_p().func_74782_a("Inventory", inventory);
        p.field_71071_by.func_70441_a(urn);
        // The part must report SUCCESS and leave XPBoost on the pig.
        assertEquals(am2.api.spell.enums.SpellCastResult.SUCCESS, onEntity(p, pig, "LeonardsMadness"));
        assertTrue(pig.func_70644_a(PGBuffs.XPBoost));
    }
}
