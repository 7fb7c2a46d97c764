/*
 * Runs each ritual end to end. lay places a ritual's first structure group around the core (X, Y,
 * Z), sets the core block and drops the reagents on it. A Touch spell applied through Cast.onBlock
 * or Cast.onEntity then triggers the ritual. Each test checks the drops, mobs, tile entities or
 * player state that result. Worlds come from Cast.world by dimension id, and some tests pass -1 or
 * 1 instead of 0.
 */
package obdadex.am2playground.rituals;

import static obdadex.am2playground.spell.Cast.*;
import static org.junit.Assert.*;

import java.util.List;

import WayofTime.alchemicalWizardry.common.entity.mob.EntityDemon;
import am2.api.blocks.MultiblockStructureDefinition;
import am2.spell.SpellHelper;
import obdadex.am2playground.LaunchedRunner;
import obdadex.am2playground.items.PGItems;

import net.minecraft.block.Block;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

import am2.api.spell.component.interfaces.IRitualInteraction;
import am2.blocks.BlocksCommonProxy;
import am2.entities.EntityHellCow;
import am2.entities.EntityMageVillager;
import am2.entities.EntityThrownRock;
import am2.items.ItemCrystalPhylactery;
import am2.items.ItemsCommonProxy;
import obdadex.am2playground.compat.bloodmagic.PGBloodMagicCompat;
import obdadex.am2playground.compat.thaumcraft.PGThaumcraftCompat;
import obdadex.am2playground.entities.EntityPortalDemon;
import obdadex.am2playground.spell.PGSpells;
import obdadex.am2playground.utils.helpers.PGLearnHelper;
import obdadex.am2playground.utils.properties.MagicProperties;

import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.init.Items;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.tileentity.TileEntityBrewingStand;
import net.minecraft.tileentity.TileEntityMobSpawner;

import thaumcraft.common.config.ConfigBlocks;
import thaumcraft.common.entities.monster.boss.EntityCultistPortal;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Each ritual of PGRituals, laid out around its core, fires when its spell hits and gives its result. */
@RunWith(LaunchedRunner.class)
public class RitualsTest {
    /**
     * Core position, also imported by RitualRulesTest so both classes build at the same spot;
     * players from Cast.player start far from it at (0.5, 64, 0.5).
     */
    static final int X = 10, Y = 60, Z = 10;

    /** Lays the ritual's first layout around (X, Y, Z) with the core block, and drops its reagents on the core. */
    static void lay(World w, String key, Block core) {
        // Runs before any block or item of this layout is added, also when one world is laid
        // several times in a row, as in potionInfusionsChangeTheBottles.
        w.func_72939_s();
        Ritual ritual = PGRituals.getRitual(key);
        // Math.max turns a negative meta into 0 before placing the block.
        for (MultiblockStructureDefinition.BlockPos pos : ritual.getRitualShape().getGroups().get(0).blocks)
            w.func_147465_d(X + pos.x, Y + pos.y, Z + pos.z, pos.block.get(), Math.max(pos.meta, 0), 3);
        // A null core keeps whatever the layout put at (X, Y, Z).
        if (core != null)
            w.func_147449_b(X, Y, Z, core);
        for (ItemStack s : ritual.getReagents())
            spawn(new EntityItem(w, X + 0.5, Y + 0.5, Z + 0.5, s.func_77946_l()), X + 0.5, Y + 0.5, Z + 0.5);
    }

    /**
     * Returns the stack of the last live item entity in the world's list, or null when none is
     * left; tests read a ritual's output this way, so stray reagents left behind could be picked
     * instead.
     */
    static ItemStack dropped(World w) {
        List<EntityItem> items = all(w, EntityItem.class);
        return items.isEmpty() ? null : items.get(items.size() - 1).func_92059_d();
    }

    @Test
    public void tornSpaceEnchantsAVoidParadox() {
        WorldServer w = world(0);
        EntityPlayerMP p = player(w, 0);
        lay(w, "tornSpace", Blocks.field_150357_h);
        onBlock(p, X, Y, Z, 0, "VoidDamage");
        ItemStack out = dropped(w);
        assertSame(PGItems.resource, out.func_77973_b());
        assertTrue(out.func_77948_v());
    }

    @Test
    public void ritualCheckedOnTheClientAddsNoSplitItems() {
        WorldServer w = laid(0, "tornSpace", Blocks.field_150357_h);
        spawn(new EntityItem(w, X + 0.5, Y + 0.5, Z + 0.5, new ItemStack(Items.field_151045_i, 3)), X + 0.5, Y + 0.5, Z + 0.5);
        int items = all(w, EntityItem.class).size();
        // With field_72995_K set, running the ritual must leave the item-entity count unchanged,
        // so the stack of 3 dropped above is not split into extra entities.
        w.field_72995_K = true;
        PGRituals.preformRitual(PGRituals.getRitual("tornSpace"), w, X, Y, Z, null, false);
        assertEquals(items, all(w, EntityItem.class).size());
    }

    /**
     * Fresh world in dimension dim with the ritual laid; the hell rituals use -1,
     * originOfKnowledge and impactEvent use 1.
     */
    static WorldServer laid(int dim, String key, Block core) {
        WorldServer w = world(dim);
        lay(w, key, core);
        return w;
    }

    @Test
    public void hellRitualsGiveTheScytheOrSummonTheCowOrADemon() {
        WorldServer w = laid(-1, "hellReapersSong", Blocks.field_150467_bQ);
        // The three hell rituals each get their own world and core block but the same spell part
        // and face 1.
        onBlock(player(w, 0), X, Y, Z, 1, "EnderIntervention");
        assertSame(PGItems.hellScytheInstance.func_77973_b(), dropped(w).func_77973_b());
        w = laid(-1, "hellspawnCall_hellCow", Blocks.field_150480_ab);
        onBlock(player(w, 0), X, Y, Z, 1, "EnderIntervention");
        assertEquals(1, all(w, EntityHellCow.class).size());
        // No item entity survives the cow ritual: its reagents are used up and nothing is dropped
        // in their place.
        assertTrue(all(w, EntityItem.class).isEmpty());
        w = laid(-1, "hellspawnCall_airElemental", PGBloodMagicCompat.blockAltar);
        onBlock(player(w, 0), X, Y, Z, 1, "EnderIntervention");
        // The name EntityList gives the first EntityDemon tells which kind was summoned.
        assertEquals("AWWayofTime.AirElemental", EntityList.func_75621_b(all(w, EntityDemon.class).get(0)));
    }

    @Test
    public void originOfKnowledgeGivesTheGrimoireInTheEnd() {
        WorldServer w = laid(1, "originOfKnowledge", Blocks.field_150381_bn);
        onBlock(player(w, 0), X, Y, Z, 1, "NetherIntervention");
        assertSame(PGItems.grimoireInstance.func_77973_b(), dropped(w).func_77973_b());
    }

    @Test
    public void villageCallsSummonTheirVillager() {
        WorldServer w = laid(0, "villageCall_villager", null);
        onBlock(player(w, 0), X, Y, Z, 1, "DivineIntervention");
        // The villager is expected one and a half blocks above the core, at 61.5 with Y = 60.
        assertEquals(Y + 1.5, all(w, EntityVillager.class).get(0).field_70163_u, 1e-9);
        w = laid(0, "villageCall_mobMageVillager", null);
        onBlock(player(w, 0), X, Y, Z, 1, "DivineIntervention");
        assertEquals(1, all(w, EntityMageVillager.class).size());
    }

    /**
     * Takes the tile entity at the core as a brewing stand and puts bottle into slot 0; it throws
     * ClassCastException if the laid layout left no brewing stand there.
     */
    static TileEntityBrewingStand stand(WorldServer w, ItemStack bottle) {
        TileEntityBrewingStand brew = (TileEntityBrewingStand) w.func_147438_o(X, Y, Z);
        brew.func_70299_a(0, bottle);
        return brew;
    }

    static List<PotionEffect> effects(ItemStack bottle) {
        return Items.field_151068_bn.func_77832_l(bottle);
    }

    @Test
    public void potionInfusionsChangeTheBottles() {
        WorldServer w = laid(0, "potionInfusion_heal", null);
        ItemStack bottle = new ItemStack(Items.field_151068_bn);
        stand(w, bottle);
        EntityPlayerMP p = player(w, 0);
        onBlock(p, X, Y, Z, 1, "Heal");
        assertEquals(Potion.field_76432_h.field_76415_H, effects(bottle).get(0).func_76456_a());
        assertEquals(8197, bottle.func_77960_j());
        // The same stand and bottle stay in place while two more rituals are laid over this world,
        // so each step acts on what the last one left: two effects after harm, then only
        // field_76433_i after clear.
        lay(w, "potionInfusion_harm", null);
        onBlock(p, X, Y, Z, 1, "MagicDamage");
        assertEquals(2, effects(bottle).size());
        lay(w, "potionInfusion_clear", null);
        onBlock(p, X, Y, Z, 1, "Dispel");
        assertEquals(Potion.field_76433_i.field_76415_H, effects(bottle).get(0).func_76456_a());
        // No item entity is left after the three rituals, so every reagent lay dropped was
        // consumed.
        assertTrue(all(w, EntityItem.class).isEmpty());
        // A fresh world and an untouched bottle, so the single effect counted comes from the
        // random infusion alone.
        w = laid(0, "potionInfusion_random", null);
        ItemStack water = new ItemStack(Items.field_151068_bn);
        stand(w, water);
        onBlock(player(w, 0), X, Y, Z, 1, "RandomDamage");
        assertEquals(1, effects(water).size());
    }

    @Test
    public void hourglassPartsInfuseTheirEffectIntoBottles() {
        WorldServer w = laid(0, "potionInfusion_heal", null);
        ItemStack bottle = new ItemStack(Items.field_151068_bn);
        NBTTagList own = new NBTTagList();
        // The bottle's own effect is field_76424_c for 100 ticks at amplifier 0, stored as a
        // CustomPotionEffects list in its NBT.
        own.func_74742_a(new PotionEffect(Potion.field_76424_c.field_76415_H, 100, 0).func_82719_a(new NBTTagCompound()));
        bottle.func_77982_d(new NBTTagCompound());
        bottle.func_77978_p().func_74782_a("CustomPotionEffects", own);
        stand(w, bottle);
        // The heal ritual's own reagents are killed and the maximization part's reagents dropped
        // instead, so the ritual runs through that part's IRitualInteraction when Maximization is
        // cast.
        for (EntityItem e : all(w, EntityItem.class))
            e.func_70106_y();
        w.func_72939_s();
        for (ItemStack s : ((IRitualInteraction<?>) PGSpells.maximization).getReagents())
            spawn(new EntityItem(w, X + 0.5, Y + 0.5, Z + 0.5, s.func_77946_l()), X + 0.5, Y + 0.5, Z + 0.5);
        onBlock(player(w, 0), X, Y, Z, 1, "Maximization");
        PotionEffect speed = effects(bottle).get(0);
        // After the cast the effect reads amplifier 1 and duration 1800, up from 0 and 100.
        assertEquals(1, speed.func_76458_c());
        assertEquals(1800, speed.func_76459_b());
    }

    static void phylactery(WorldServer w, String mob) {
        // Writes mob under ItemCrystalPhylactery.SPAWN_CLASS in a new tag on each phylactery item
        // in the world, replacing any tag it had; items of other kinds are left alone.
        for (EntityItem e : all(w, EntityItem.class))
            if (e.func_92059_d().func_77973_b() == ItemsCommonProxy.crystalPhylactery) {
                e.func_92059_d().func_77982_d(new NBTTagCompound());
                e.func_92059_d().func_77978_p().func_74778_a(ItemCrystalPhylactery.SPAWN_CLASS, mob);
            }
    }

    @Test
    public void soultrapRitualsSetTheSpawnersMob() {
        WorldServer w = laid(0, "soultrapRevival", BlocksCommonProxy.inertSpawner);
        phylactery(w, "Pig");
        onBlock(player(w, 0), X, Y, Z, 1, "LifeTap");
        // The inert spawner at the core becomes field_150474_ac, and its tile entity reports
        // "Pig".
        assertSame(Blocks.field_150474_ac, w.func_147439_a(X, Y, Z));
        assertEquals("Pig", ((TileEntityMobSpawner) w.func_147438_o(X, Y, Z)).func_145881_a().func_98276_e());
        w = laid(0, "soultrapAlteration", Blocks.field_150474_ac);
        // The tile entity is fetched before the cast and the assertion reads that same object, so
        // it passes only if that object carries the new mob.
        TileEntityMobSpawner spawner = (TileEntityMobSpawner) w.func_147438_o(X, Y, Z);
        phylactery(w, "Villager");
        onBlock(player(w, 0), X, Y, Z, 1, "ManaLink");
        assertEquals("Villager", spawner.func_145881_a().func_98276_e());
    }

    @Test
    public void mobilizationsOpenAPortal() {
        WorldServer w = laid(0, "damnedMobilization", PGBloodMagicCompat.blockAltar);
        onBlock(player(w, 0), X, Y, Z, 1, "CrossDimensionalIntervention");
        // Both mobilizations use the same spell but differ in layout and core, and each expects
        // exactly one portal entity of its own kind.
        assertEquals(1, all(w, EntityPortalDemon.class).size());
        w = laid(0, "eldritchMobilization", ConfigBlocks.blockEldritch);
        onBlock(player(w, 0), X, Y, Z, 1, "CrossDimensionalIntervention");
        assertEquals(1, all(w, EntityCultistPortal.class).size());
    }

    /**
     * Moves a new player onto the core centre, since Cast.player always starts players at (0.5,
     * 64, 0.5).
     */
    static EntityPlayerMP standing(WorldServer w) {
        EntityPlayerMP p = player(w, 0);
        p.func_70107_b(X + 0.5, Y, Z + 0.5);
        return p;
    }

    @Test
    public void playerRitualsChangeTheTarget() {
        WorldServer w = laid(0, "breakthrough", BlocksCommonProxy.liquidEssence);
        // standing runs first, so p is the target on the core and caster a second player left at
        // the default start.
        EntityPlayerMP p = standing(w), caster = player(w, 0);
        // p must already know etheriumInjection; after the cast it knows etheriumChannels and is
        // left at 4 health.
        PGLearnHelper.learnSkill(p, PGSpells.etheriumInjection);
        onEntity(caster, p, "LifeTap");
        assertTrue(PGLearnHelper.isSkillKnown(p, PGSpells.etheriumChannels));
        assertEquals(4f, p.func_110143_aJ(), 0f);
        w = laid(0, "target", null);
        p = standing(w);
        onEntity(player(w, 0), p, "Mark");
        assertTrue(MagicProperties.get(p).isEnderPosLocked);
        w = laid(0, "chillingLook", null);
        p = standing(w);
        onEntity(player(w, 0), p, "TrueSight");
        assertTrue(p.func_70644_a(PGThaumcraftCompat.getPotionDeathGaze()));
    }

    @Test
    public void impactEventDropsAMeteorOnTheTargetInTheEnd() {
        WorldServer w = laid(1, "impactEvent", null);
        // The pig stands on the core centre, and after the cast it must hold a field_76440_q
        // effect of amplifier 4 while the first thrown rock is at y 255.
        EntityPig pig = spawn(new EntityPig(w), X + 0.5, Y, Z + 0.5);
        onEntity(player(w, 0), pig, "FallingStar");
        assertEquals(4, pig.func_70660_b(Potion.field_76440_q).func_76458_c());
        assertEquals(255, all(w, EntityThrownRock.class).get(0).field_70163_u, 1e-9);
    }
}
