/*
 * Exercises the mod's items by calling their item callbacks directly on players and a world from
 * Stage. It then checks skills, buffs, placed blocks, AM2 mana, Blood Magic essence, Thaumcraft
 * warp and armour values. A container opened by an item shows up in the player's field_71070_bA.
 * func_70095_a(true), which the test names call sneaking, turns several items from their normal
 * use to opening their screen. The nested Tablet gives the recursion ring a minimal Botania mana
 * item to pass mana into.
 */
package obdadex.am2playground.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import obdadex.am2playground.LaunchedRunner;
import obdadex.am2playground.containers.ContainerGrimoireRecipes;
import obdadex.am2playground.containers.ContainerGrimoireSpells;
import obdadex.am2playground.containers.ContainerRecursionRing;
import obdadex.am2playground.containers.ContainerAltarBuilder;
import obdadex.am2playground.containers.inventory.InventoryGrimoireSpell;
import obdadex.am2playground.containers.inventory.InventoryRecursionRing;
import obdadex.am2playground.effects.BuffEffectXPBoost;
import obdadex.am2playground.entities.EntityItemNote;
import obdadex.am2playground.entities.EntityMagicCannon;
import obdadex.am2playground.items.armor.ItemArmorBase;
import obdadex.am2playground.items.baubles.ItemBaublesBase;
import obdadex.am2playground.spell.PGSpells;
import obdadex.am2playground.utils.helpers.PGLearnHelper;
import obdadex.am2playground.utils.helpers.PGMiscHelper;
import obdadex.am2playground.utils.helpers.PGNBTHelper;
import obdadex.am2playground.utils.properties.MagicProperties;

import am2.api.spell.enums.SkillPointTypes;
import am2.blocks.BlocksCommonProxy;
import am2.buffs.BuffEffect;
import am2.buffs.BuffEffectBurnoutReduction;
import am2.buffs.BuffEffectManaRegen;
import am2.buffs.BuffList;
import am2.playerextensions.ExtendedProperties;
import am2.playerextensions.SkillData;

import WayofTime.alchemicalWizardry.api.soulNetwork.SoulNetworkHandler;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.world.WorldServer;

import org.junit.Test;
import org.junit.runner.RunWith;

import thaumcraft.common.Thaumcraft;

import vazkii.botania.api.mana.IManaItem;

/** Each item used as the game uses it, on a stand-in player and world. */
@RunWith(LaunchedRunner.class)
public class ItemsTest {
    private final WorldServer world = Stage.world();

    @Test
    public void whiteOrbTeachesItsSkillsAndPointsOnceThenFails() {
        // setOrbSP gives 2, 0, 1 and the stack holds two orbs. One use adds 2 blue points and
        // takes one orb.
        ItemStack orb = PGItems.whiteOrbCorporealize.func_77946_l();
        PGLearnHelper.setOrbSP(orb, 2, 0, 1);
        orb.field_77994_a = 2;
        EntityPlayerMP p = Stage.mage(world, orb);
        int blue = SkillData.For(p).getSpellPoints(SkillPointTypes.BLUE);
        PGItems.resource.func_77659_a(orb, world, p);
        assertTrue(PGLearnHelper.isSkillKnown(p, PGSpells.corporealize));
        assertEquals(blue + 2, SkillData.For(p).getSpellPoints(SkillPointTypes.BLUE));
        assertEquals(1, orb.field_77994_a);
        // An orb used by a player who already knows the skill is not consumed, so its size stays
        // 1.
        ItemStack known = PGItems.whiteOrbCorporealize.func_77946_l();
        PGItems.resource.func_77659_a(known, world, p);
        assertEquals(1, known.field_77994_a);
        // A player with magic level 0 gets nothing from the remaining orb: it stays at size 1 and
        // the skill stays unknown.
        EntityPlayerMP novice = Stage.mage(world, orb);
        ExtendedProperties.For(novice).setMagicLevel(0);
        PGItems.resource.func_77659_a(orb, world, novice);
        assertEquals(1, orb.field_77994_a);
        assertFalse(PGLearnHelper.isSkillKnown(novice, PGSpells.corporealize));
    }

    @Test
    public void dumplingGivesItsBuffsWhenEaten() {
        // Two dumplings are eaten once, leaving one.
        ItemStack food = new ItemStack(PGItems.arcaneDumpling, 2);
        EntityPlayerMP p = Stage.mage(world, food);
        ((ItemArcaneDumpling) PGItems.arcaneDumpling).func_77654_b(food, world, p);
        assertEquals(1, food.field_77994_a);
        int buffs = 0;
        for (Object o : p.func_70651_bq()) {
            PotionEffect e = (PotionEffect) o;
            // Four effects are counted: the three AM2 buffs and the potion whose id matches
            // Potion.field_76429_m, each with func_76459_b of 12000.
            if (e instanceof BuffEffectBurnoutReduction || e instanceof BuffEffectManaRegen || e instanceof BuffEffectXPBoost || e.func_76456_a() == Potion.field_76429_m.field_76415_H) {
                assertEquals(12000, e.func_76459_b());
                buffs++;
            }
            // Every effect's func_76458_c is 1 for BuffEffect subclasses and 2 for plain potions.
            assertEquals(e instanceof BuffEffect ? 1 : 2, e.func_76458_c());
        }
        assertEquals(4, buffs);
        // The effect under Potion.field_76428_l is separate and has func_76459_b of 240.
        assertEquals(240, p.func_70660_b(Potion.field_76428_l).func_76459_b());
    }

    @Test
    public void altarBuilderBuildsTheAltarOrOpensItsScreenWhenSneaking() {
        ItemStack builder = ItemAltarBuilder.createBuilder(new ItemStack(Blocks.field_150343_Z), new ItemStack(Blocks.field_150385_bj), new ItemStack(Blocks.field_150387_bl));
        EntityPlayerMP p = Stage.mage(world, builder);
        // Used on (10, 60, 10), the builder builds around that column. The altar lands four above
        // at y 64, the first createBuilder block fills the clicked position, and the second fills
        // corner (8, 60, 8), two steps out on x and z.
        assertTrue(((ItemAltarBuilder) PGItems.altarBuilder).onItemUseFirst(builder, p, world, 10, 60, 10, 1, 0.5F, 1F, 0.5F));
        assertSame(BlocksCommonProxy.craftingAltar, world.func_147439_a(10, 64, 10));
        assertSame(Blocks.field_150343_Z, world.func_147439_a(10, 60, 10));
        assertSame(Blocks.field_150385_bj, world.func_147439_a(8, 60, 8));
        assertSame(BlocksCommonProxy.magicWall, world.func_147439_a(8, 62, 10));
        assertSame(Blocks.field_150442_at, world.func_147439_a(12, 62, 8));
        assertSame(BlocksCommonProxy.blockLectern, world.func_147439_a(8, 61, 8));
        // With func_70095_a(true), the same use returns false and builds nothing, so (30, 64, 30)
        // passes func_147437_c.
        p.func_70095_a(true);
        assertFalse(((ItemAltarBuilder) PGItems.altarBuilder).onItemUseFirst(builder, p, world, 30, 60, 30, 1, 0.5F, 1F, 0.5F));
        assertTrue(world.func_147437_c(30, 64, 30));
        // A right-click in that state opens the builder's container instead.
        builder.func_77973_b().func_77659_a(builder, world, p);
        assertTrue(p.field_71070_bA instanceof ContainerAltarBuilder);
    }

    @Test
    public void scytheDrainsManaOnHitAndAddsFireDamageWithFireAspect() {
        EntityPlayerMP attacker = Stage.mage(world, PGItems.hellScytheInstance.func_77946_l());
        EntityPlayerMP target = Stage.mage(world, null);
        // The attacker starts with no mana, so any mana it holds after the hit came from the
        // target.
        ExtendedProperties.For(attacker).setCurrentMana(0);
        float before = ExtendedProperties.For(target).getCurrentMana();
        assertTrue(PGItems.hellScythe.func_77644_a(attacker.func_70694_bm(), target, attacker));
        assertTrue(ExtendedProperties.For(target).getCurrentMana() < before);
        // What the target lost equals what the attacker gained, within 0.01.
        assertEquals(before - ExtendedProperties.For(target).getCurrentMana(), ExtendedProperties.For(attacker).getCurrentMana(), 0.01);
        // The fire damage modifier appears only on hellScytheInstance, not on a plain scythe
        // stack.
        assertTrue(PGItems.hellScythe.getAttributeModifiers(PGItems.hellScytheInstance).containsKey(PGMiscHelper.fireDamage.func_111108_a()));
        assertFalse(PGItems.hellScythe.getAttributeModifiers(new ItemStack(PGItems.hellScythe)).containsKey(PGMiscHelper.fireDamage.func_111108_a()));
    }

    @Test
    public void grimoireSwitchesLinesAndOpensItsPagesWhenSneaking() {
        ItemStack book = PGItems.grimoireInstance.func_77946_l();
        EntityPlayerMP p = Stage.mage(world, book);
        ItemGrimoire grimoire = (ItemGrimoire) PGItems.grimoire;
        assertEquals(1, grimoire.SetNextSlot(book));
        assertEquals(0, grimoire.SetPrevSlot(book));
        assertEquals(7, grimoire.SetPrevSlot(book));
        p.func_70095_a(true);
        grimoire.func_77659_a(book, world, p);
        assertTrue(p.field_71070_bA instanceof ContainerGrimoireSpells);
        // After func_77659_a in that state, page 0 opened the spells container, and page 1 opens
        // the recipes container.
        InventoryGrimoireSpell.setPage(book, (byte) 1);
        grimoire.func_77659_a(book, world, p);
        assertTrue(p.field_71070_bA instanceof ContainerGrimoireRecipes);
    }

    @Test
    public void grimoireCastsItsSelectedSpellWhenReleased() {
        ItemStack book = PGItems.grimoireInstance.func_77946_l();
        ItemStack heal = Stage.spell("Self", "Heal");
        // The spell stack is switched to ItemsCommonProxy.spell with func_150996_a before the book
        // stores it as its current spell.
        heal.func_150996_a(am2.items.ItemsCommonProxy.spell);
        InventoryGrimoireSpell.setCurrentSpell(book, heal);
        EntityPlayerMP p = Stage.mage(world, book);
        p.func_70606_j(10);
        float mana = ExtendedProperties.For(p).getCurrentMana();
        // Release with count 0 casts the stored Heal: the value read by func_110143_aJ rises above
        // 10 and mana is spent.
        PGItems.grimoire.func_77615_a(book, world, p, 0);
        assertTrue(p.func_110143_aJ() > 10);
        assertTrue(ExtendedProperties.For(p).getCurrentMana() < mana);
        // Releasing in the func_70095_a(true) state opens the spells container instead of casting.
        p.func_70095_a(true);
        PGItems.grimoire.func_77615_a(book, world, p, 0);
        assertTrue(p.field_71070_bA instanceof ContainerGrimoireSpells);
    }

    @Test
    public void grimoireAndRecursionRingDropTheirSessionMarkOnceTheirScreenIsClosed() {
        ItemStack book = PGItems.grimoireInstance.func_77946_l();
        ItemStack ring = new ItemStack(PGItems.recursionRing);
        EntityPlayerMP p = Stage.mage(world, book);
        // Both stacks get a session mark, then one update call each, with no item screen opened
        // for p between. The book's update passes true and the ring's false, and both marks are
        // gone afterwards.
        PGNBTHelper.genAndSetSessionHash(book, p);
        PGNBTHelper.genAndSetSessionHash(ring, p);
        PGItems.grimoire.func_77663_a(book, world, p, 0, true);
        PGItems.recursionRing.func_77663_a(ring, world, p, 1, false);
        assertNull(PGNBTHelper.getSessionHash(book));
        assertNull(PGNBTHelper.getSessionHash(ring));
    }

    @Test
    public void cannonItemPlacesTheCannonOnTheBlockLookedAt() {
        ItemStack cannon = new ItemStack(PGItems.balconyMagicCannon, 2);
        EntityPlayerMP p = Stage.mage(world, cannon);
        // The block at (0, 62, 0) is where the cannon goes, and field_70125_A is set to 90 before
        // use.
        world.func_147449_b(0, 62, 0, Blocks.field_150348_b);
        p.field_70125_A = 90F;
        PGItems.balconyMagicCannon.func_77659_a(cannon, world, p);
        EntityMagicCannon placed = null;
        for (Object e : world.field_72996_f)
            if (e instanceof EntityMagicCannon)
                placed = (EntityMagicCannon) e;
        // The cannon's field_70163_u is 63.5 within 0.5, just above the block at y 62, and one of
        // the two items is used.
        assertEquals(63.5, placed.field_70163_u, 0.5);
        assertEquals(1, cannon.field_77994_a);
    }

    @Test
    public void burnoutSigilBindsTogglesAndPaysBurnoutWithLP() {
        ItemStack sigil = new ItemStack(PGItems.burnoutSigil);
        EntityPlayerMP p = Stage.mage(world, sigil);
        // The first use binds the sigil to the player's name and sets its damage to 1.
        PGItems.burnoutSigil.func_77659_a(sigil, world, p);
        assertEquals(p.func_70005_c_(), SoulNetworkHandler.getOwnerName(sigil));
        assertEquals(1, sigil.func_77960_j());
        SoulNetworkHandler.setCurrentEssence(p.func_70005_c_(), 1000);
        ExtendedProperties.For(p).setCurrentFatigue(30);
        // With 1000 essence, one update takes fatigue from 30 to 10 and empties the network: 20
        // burnout cost 1000 LP, 50 per point.
        PGItems.burnoutSigil.func_77663_a(sigil, world, p, 0, true);
        assertEquals(10, ExtendedProperties.For(p).getCurrentFatigue(), 0.01);
        assertEquals(0, SoulNetworkHandler.getCurrentEssence(p.func_70005_c_()));
        // With no essence left, the next update sets the damage back to 0.
        PGItems.burnoutSigil.func_77663_a(sigil, world, p, 0, true);
        assertEquals(0, sigil.func_77960_j());
    }

    @Test
    public void bloodAmuletPaysBurnoutWithLPThenWithHealthAndRaisesMaxBurnout() {
        ItemStack amulet = new ItemStack(PGItems.bloodAmulet);
        EntityPlayerMP p = Stage.mage(world, null);
        ItemBaublesBase item = (ItemBaublesBase) PGItems.bloodAmulet;
        float max = ExtendedProperties.For(p).getMaxFatigue();
        // Equipping raises max fatigue by 100, and unequipping restores the original value.
        item.onEquipped(amulet, p);
        assertEquals(max + 100, ExtendedProperties.For(p).getMaxFatigue(), 0.01);
        SoulNetworkHandler.setCurrentEssence(p.func_70005_c_(), 100);
        ExtendedProperties.For(p).setCurrentFatigue(10);
        // With 100 essence, a tick takes fatigue from 10 to 6 and grants burnoutReduction.
        item.onWornTick(amulet, p);
        assertEquals(6, ExtendedProperties.For(p).getCurrentFatigue(), 0.01);
        assertTrue(p.func_70644_a(BuffList.burnoutReduction));
        float health = p.func_110143_aJ();
        // The next tick at field_70173_aa 20 finds no essence: fatigue drops by 1 to 5, and the
        // value read by func_110143_aJ drops by 1.
        p.field_70173_aa = 20;
        item.onWornTick(amulet, p);
        assertEquals(5, ExtendedProperties.For(p).getCurrentFatigue(), 0.01);
        assertEquals(health - 1, p.func_110143_aJ(), 0.01);
        item.onUnequipped(amulet, p);
        assertEquals(max, ExtendedProperties.For(p).getMaxFatigue(), 0.01);
    }

    @Test
    public void warpAmuletTurnsBurnoutIntoTemporaryWarp() {
        EntityPlayerMP p = Stage.mage(world, null);
        // 250 fatigue is fully removed in one tick and recorded as 2 temporary warp under the
        // player's name.
        ExtendedProperties.For(p).setCurrentFatigue(250);
        ((ItemBaublesBase) PGItems.warpAmulet).onWornTick(new ItemStack(PGItems.warpAmulet), p);
        assertEquals(0, ExtendedProperties.For(p).getCurrentFatigue(), 0.01);
        assertEquals(Integer.valueOf(2), Thaumcraft.proxy.playerKnowledge.warpTemp.get(p.func_70005_c_()));
    }

    @Test
    public void recursionRingEquipsTicksAndUnequipsTheRingsItHolds() {
        ItemStack ring = new ItemStack(PGItems.recursionRing);
        // The ring's nine slots hold a hell ring and a moonlight cloak first, with the rest empty.
        InventoryRecursionRing.setInventoryToNBT(ring, new ItemStack[] { new ItemStack(PGItems.hellRing), new ItemStack(PGItems.moonlightCloak), null, null, null, null, null, null, null });
        EntityPlayerMP p = Stage.mage(world, ring);
        ItemBaublesBase item = (ItemBaublesBase) PGItems.recursionRing;
        double fire = p.func_110140_aT().func_111151_a(PGMiscHelper.fireDamage).func_111126_e();
        // Equipping passes through to the held rings: the fire damage attribute gains 1, and a
        // tick sets func_82150_aj.
        item.onEquipped(ring, p);
        assertEquals(fire + 1, p.func_110140_aT().func_111151_a(PGMiscHelper.fireDamage).func_111126_e(), 0.01);
        item.onWornTick(ring, p);
        assertTrue(p.func_82150_aj());
        // Unequipping reverses both: func_82150_aj is false again and fire damage returns to its
        // starting value.
        item.onUnequipped(ring, p);
        assertFalse(p.func_82150_aj());
        assertEquals(fire, p.func_110140_aT().func_111151_a(PGMiscHelper.fireDamage).func_111126_e(), 0.01);
        p.func_70095_a(true);
        // A use in the func_70095_a(true) state opens the ring's own container.
        PGItems.recursionRing.func_77659_a(ring, world, p);
        assertTrue(p.field_71070_bA instanceof ContainerRecursionRing);
    }

    @Test
    public void temporalGuardianKeepsTheAnchorAndTheGuard() {
        EntityPlayerMP p = Stage.mage(world, null);
        ItemStack amulet = new ItemStack(PGItems.temporalGuardian);
        ((ItemBaublesBase) PGItems.temporalGuardian).onWornTick(amulet, p);
        assertTrue(p.func_70644_a(BuffList.temporalAnchor));
        assertTrue(MagicProperties.get(p).isGuarded);
        ((ItemBaublesBase) PGItems.temporalGuardian).onUnequipped(amulet, p);
        assertFalse(p.func_70644_a(BuffList.temporalAnchor));
        assertFalse(MagicProperties.get(p).isGuarded);
    }

    @Test
    public void droppedNoteBecomesAFlyingNoteTintedByPitch() {
        EntityPlayerMP p = Stage.mage(world, null);
        ItemStack low = new ItemStack(PGItems.note, 1, 0);
        // The dropped note becomes an EntityItemNote, and func_82790_a gives different colours for
        // damage 0 and damage 12.
        Entity note = PGItems.note.createEntity(world, p, low);
        assertTrue(note instanceof EntityItemNote);
        assertFalse(PGItems.note.func_82790_a(low, 0) == PGItems.note.func_82790_a(new ItemStack(PGItems.note, 1, 12), 0));
    }

    @Test
    public void sunstoneArmourShowsItsPiecePointsAndWearsByDamageKind() {
        EntityPlayerMP p = Stage.mage(world, null);
        // Display points per armour type 0 to 3, paired with slot 3 − type. The absorb ratio is
        // points / 25, so the chest's 8 gives 0.32.
        int[] points = { 3, 8, 6, 3 };
        for (int type = 0; type < 4; type++) {
            ItemArmorBase piece = (ItemArmorBase) PGItems.sunstoneAlloyArmorSet[type];
            ItemStack s = new ItemStack(piece);
            assertEquals(points[type], piece.getArmorDisplay(p, s, 3 - type));
            assertEquals(points[type] / 25.0, piece.getProperties(p, s, DamageSource.field_76377_j, 10, 3 - type).AbsorbRatio, 1e-6);
        }
        ItemArmorBase chest = (ItemArmorBase) PGItems.sunstoneAlloyArmorSet[1];
        ItemStack s = new ItemStack(chest);
        // Four points from DamageSource.field_76372_a leave no wear.
        chest.damageArmor(p, s, DamageSource.field_76372_a, 4, 2);
        assertEquals(0, s.func_77960_j());
        // Two points of an explosion-flagged source add 80 damage, while three points of
        // field_76377_j add exactly 3, from 80 to 83.
        chest.damageArmor(p, s, new DamageSource("explosion").func_94540_d(), 2, 2);
        assertEquals(80, s.func_77960_j());
        chest.damageArmor(p, s, DamageSource.field_76377_j, 3, 2);
        assertEquals(83, s.func_77960_j());
    }

    @Test
    public void grimoireNameShowsASpellNamedWithAPercentSign() {
        ItemStack book = PGItems.grimoireInstance.func_77946_l();
        ItemStack fire = Stage.spell("Self", "Heal").func_151001_c("100% Fire");
        fire.func_150996_a(am2.items.ItemsCommonProxy.spell);
        InventoryGrimoireSpell.setCurrentSpell(book, fire);
        // The percent sign must come through literally in the grimoire's name, after an opening
        // parenthesis.
        assertTrue(PGItems.grimoire.func_77653_i(book).contains("(100% Fire"));
    }

    @Test
    public void hellRingWithATagButNoModifierIdUnequipsQuietly() {
        EntityPlayerMP p = Stage.mage(world, null);
        double fire = p.func_110140_aT().func_111151_a(PGMiscHelper.fireDamage).func_111126_e();
        ((ItemBaublesBase) PGItems.hellRing).onUnequipped(new ItemStack(PGItems.hellRing).func_151001_c("Lava Loop"), p);
        assertEquals(fire, p.func_110140_aT().func_111151_a(PGMiscHelper.fireDamage).func_111126_e(), 0.01);
    }

    @Test
    public void recursionRingPassesManaOnPastAnEmptyFirstSlot() {
        ItemStack ring = new ItemStack(PGItems.recursionRing);
        // Slot 0 is empty and slot 1 holds a Tablet, so the ring's mana has to reach past the
        // empty first slot.
        InventoryRecursionRing.setInventoryToNBT(ring, new ItemStack[] { null, new ItemStack(Tablet.ITEM), null, null, null, null, null, null, null });
        IManaItem mana = (IManaItem) PGItems.recursionRing;
        mana.addMana(ring, 30);
        // All 30 mana added through the ring is read back through the ring.
        assertEquals(30, mana.getMana(ring));
    }

    /** A mana item holding up to 100 mana in its damage. */
    public static class Tablet extends Item implements IManaItem {
        /**
         * Registered under "am2pgtest:tablet" once, when the class is first initialised, which
         * happens when ITEM is first read.
         */
        static final Item ITEM = GameRegistry.registerItem(new Tablet(), "am2pgtest:tablet");
        /**
         * Mana is the stack's func_77960_j value, and addMana writes the sum back through
         * func_77964_b.
         */
        public int getMana(ItemStack s) { return s.func_77960_j(); }
        public int getMaxMana(ItemStack s) { return 100; }
        public void addMana(ItemStack s, int mana) { s.func_77964_b(s.func_77960_j() + mana); }
        /**
         * Every transfer check accepts and isNoExport is false, so only the recursion ring's own
         * rules decide where mana goes.
         */
        public boolean canReceiveManaFromPool(ItemStack s, TileEntity pool) { return true; }
        public boolean canReceiveManaFromItem(ItemStack s, ItemStack other) { return true; }
        public boolean canExportManaToPool(ItemStack s, TileEntity pool) { return true; }
        public boolean canExportManaToItem(ItemStack s, ItemStack other) { return true; }
        public boolean isNoExport(ItemStack s) { return false; }
    }
}
