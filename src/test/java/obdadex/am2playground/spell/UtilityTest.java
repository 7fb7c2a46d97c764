/*
 * Casts utility parts and checks what they leave behind: chat text, dimension moves, block
 * activation, moved armor and items, removed projectiles, the caster's mark and repaired items.
 * chat returns the newest chat text a player received, and ShapesTest uses it too. Some tests step
 * the server or place tile entities in other worlds first, because the part's result depends on
 * that state.
 */
package obdadex.am2playground.spell;

import static obdadex.am2playground.spell.Cast.*;
import static org.junit.Assert.*;

import am2.api.math.AMVector3;
import am2.api.spell.enums.SpellCastResult;
import am2.blocks.tileentities.TileEntityCraftingAltar;
import am2.playerextensions.ExtendedProperties;
import obdadex.am2playground.LaunchedRunner;
import obdadex.am2playground.api.interfaces.ISpellMetadata;
import obdadex.am2playground.utils.helpers.PGSpellHelper;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.projectile.EntitySmallFireball;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Utility page parts, applied through AM2's spell plumbing. */
@RunWith(LaunchedRunner.class)
public class UtilityTest {
    /**
     * Reads the last element of receivedChat, so call it right after the cast whose message is
     * wanted; on an empty list get(-1) throws.
     */
    static String chat(EntityPlayer p) {
        return p.receivedChat.get(p.receivedChat.size() - 1).func_150260_c();
    }

    @Test
    public void debugReportsTheTargetInChat() {
        WorldServer w = world(0);
        EntityPlayerMP p = player(w, 0);
        EntityPig pig = pig(w);
        onEntity(p, pig, "Debug");
        // The entity report must contain ",x=3.5,", and the block report must contain meta=0 and
        // the block coordinates; the chat text doubles as the assertion message.
        assertTrue(chat(p), chat(p).startsWith("EntityPig[name=") && chat(p).contains(",x=3.5,"));
        w.func_147465_d(1, 60, 2, Blocks.field_150348_b, 0, 3);
        onBlock(p, 1, 60, 2, 1, "Debug");
        assertTrue(chat(p), chat(p).contains(",meta=0,") && chat(p).contains("x=1,y=60,z=2]"));
    }

    @Test
    public void netherInterventionSendsTheTargetToTheEndOnTheNextServerTick() {
        WorldServer w = world(0);
        EntityPlayerMP p = player(w, 0);
        EntityPig pig = pig(w);
        // Dimension 1's world is fetched before the cast; its result is unused.
        world(1);
        onEntity(p, pig, "NetherIntervention");
        // The move is checked only after one func_71217_p call on the server, not straight after
        // the cast.
        MinecraftServer.func_71276_C().func_71217_p();
        assertSame(MinecraftServer.func_71276_C().func_71218_a(1), pig.field_70170_p);
    }

    @Test
    public void crossDimensionalInterventionReturnsToTheAltar() {
        WorldServer nether = world(-1), w = world(0);
        EntityPlayerMP p = player(w, 0);
        TileEntityCraftingAltar altar = new TileEntityCraftingAltar();
        // The altar sits in dimension -1's world at (11,40,-7), and metadata built from it is
        // written to copy 0 of stage 0.
        nether.func_147455_a(11, 40, -7, altar);
        ItemStack spell = spell("Touch", "CrossDimensionalIntervention");
        PGSpellHelper.writeComponentMetadataToStack(spell, PGSpells.CDInvervention, 0, 0,
                ((ISpellMetadata) PGSpells.CDInvervention).getPartMetadata(new ItemStack[0], altar));
        EntityPig pig = pig(w);
        assertEquals(SpellCastResult.SUCCESS, am2.spell.SpellHelper.instance.applyStageToEntity(spell, p, w, pig, 0, false));
        // The pig lands in dimension -1 at y 40.5, the altar's y plus 0.5. A second pig cast with
        // the same stack goes there too, so the metadata is still in place after use.
        assertEquals(-1, pig.field_71093_bK);
        assertEquals(40.5, pig.field_70163_u, 1e-9);
        EntityPig again = pig(w);
        am2.spell.SpellHelper.instance.applyStageToEntity(spell, p, w, again, 0, false);
        assertEquals(-1, again.field_71093_bK);
        // The altar is then attached to a WorldServer built directly from a WorldInfo with id 7.
        // Metadata written from that state makes the cast post the cdi_unknown message, compared
        // here after translation through StatCollector.
        new WorldServer(null, new net.minecraft.world.storage.WorldInfo(1L, "unserved"), 7).func_147455_a(0, 9, 0, altar);
        PGSpellHelper.writeComponentMetadataToStack(spell, PGSpells.CDInvervention, 0, 0,
                ((ISpellMetadata) PGSpells.CDInvervention).getPartMetadata(new ItemStack[0], altar));
        // This cast targets the caster p itself, which is why the message lands in p's chat.
        am2.spell.SpellHelper.instance.applyStageToEntity(spell, p, w, p, 0, false);
        assertEquals(net.minecraft.util.StatCollector.func_74838_a("am2pg.chatmsg.cdi_unknown"), chat(p));
    }

    @Test
    public void triggerActivatesTheBlockAsThePlayer() {
        WorldServer w = world(0);
        EntityPlayerMP p = player(w, 0);
        final EntityPlayer[] by = new EntityPlayer[1];
        // The anonymous block records the player passed to func_149727_a and returns true, so the
        // test can check that Trigger passes the caster.
        Block button = new Block(Material.field_151576_e) {
            @Override
            public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hx, float hy, float hz) {
                by[0] = player;
                return true;
            }
        };
        w.func_147449_b(2, 60, 2, button);
        assertEquals(SpellCastResult.SUCCESS, onBlock(p, 2, 60, 2, 1, "Trigger"));
        assertSame(p, by[0]);
    }

    @Test
    public void stealArmorTakesTheArmorIntoTheCasterInventory() {
        WorldServer w = world(0);
        EntityPlayerMP p = player(w, 0);
        EntityPig pig = pig(w);
        // The pig's slot 3 holds an item. After StealArmor that slot is null, and the caster's
        // inventory slot 0 holds the same item type.
        pig.func_70062_b(3, new ItemStack(Items.field_151042_j));
        onEntity(p, pig, "StealArmor");
        assertNull(pig.func_71124_b(3));
        assertSame(Items.field_151042_j, p.field_71071_by.func_70301_a(0).func_77973_b());
    }

    @Test
    public void nullifyRemovesProjectilesButKeepsItemsAndMobs() {
        WorldServer w = world(0);
        EntityPlayerMP p = player(w, 0);
        EntityPig pig = pig(w);
        // The fireball and the item sit at x 3.5, the pig's expected x; only the fireball gets
        // field_70128_L.
        EntitySmallFireball ball = spawn(new EntitySmallFireball(w), 3.5, 64.5, 3.5);
        EntityItem item = spawn(new EntityItem(w, 3.5, 64, 3.5, new ItemStack(Items.field_151034_e)), 3.5, 64, 3.5);
        onEntity(p, pig, "Nullify");
        assertTrue(ball.field_70128_L);
        assertFalse(item.field_70128_L || pig.field_70128_L);
    }

    @Test
    public void collectBringsNearbyItemsToTheCaster() {
        WorldServer w = world(0);
        EntityPlayerMP p = player(w, 0);
        // The item floats at y 61, above the block at (20,60,20); after Collect its x and y match
        // the caster's.
        EntityItem item = spawn(new EntityItem(w, 20.5, 60, 20.5, new ItemStack(Items.field_151034_e)), 20.5, 61, 20.5);
        w.func_147449_b(20, 60, 20, Blocks.field_150348_b);
        onBlock(p, 20, 60, 20, 1, "Collect");
        assertEquals(p.field_70165_t, item.field_70165_t, 1e-9);
        assertEquals(p.field_70163_u, item.field_70163_u, 1e-9);
    }

    @Test
    public void chantMarksTheHitPoint() {
        WorldServer w = world(0);
        EntityPlayerMP p = player(w, 0);
        EntityPig pig = pig(w);
        onEntity(p, pig, "Chant");
        ExtendedProperties props = ExtendedProperties.For(p);
        AMVector3 mark = props.getMarkLocation();
        // The mark lands at x 3.5, the pig's position, in dimension 0.
        assertEquals(3.5, mark.x, 1e-6);
        assertEquals(0, props.getMarkDimension());
    }

    @Test
    public void repairMendsHeldAndWornItems() {
        WorldServer w = world(0);
        EntityPlayerMP p = player(w, 0);
        EntityPig pig = pig(w);
        // A plain Item made with func_77656_e(100) is given func_77964_b(30) and put in the pig's
        // slot 0; Repair brings the func_77960_j value from 30 down to 20.
        ItemStack sword = new ItemStack(new net.minecraft.item.Item().func_77656_e(100));
        sword.func_77964_b(30);
        pig.func_70062_b(0, sword);
        onEntity(p, pig, "Repair");
        assertEquals(20, sword.func_77960_j());
    }
}
