/*
 * Exercises PGRituals' layout and reagent checks directly, without casting any spell. The drop and
 * shape helpers build a structure group around the core position (X, Y, Z) imported from
 * RitualsTest and drop item entities onto the core. Each test then calls checkStructure, rotNWSE,
 * preformRitual or preformRitualAndReturnKeyItem and inspects the world afterwards. Every world
 * comes fresh from Cast.world, so no test sees another's blocks or items.
 */
package obdadex.am2playground.rituals;

import static obdadex.am2playground.rituals.RitualsTest.*;
import static obdadex.am2playground.spell.Cast.*;
import static org.junit.Assert.*;

import am2.api.blocks.MultiblockStructureDefinition;
import obdadex.am2playground.LaunchedRunner;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.WorldServer;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The layout and reagent matching every ritual rests on. */
@RunWith(LaunchedRunner.class)
public class RitualRulesTest {
    /**
     * Spawns the stack as an item entity at the centre of the core block, the same spot
     * RitualsTest.lay drops reagents on.
     */
    static EntityItem drop(WorldServer w, ItemStack s) {
        return spawn(new EntityItem(w, X + 0.5, Y + 0.5, Z + 0.5, s), X + 0.5, Y + 0.5, Z + 0.5);
    }

    /**
     * Builds a fresh dimension-0 world and places every block of the chosen group of def offset
     * from the core; callers set the core block themselves afterwards.
     */
    static WorldServer shape(MultiblockStructureDefinition def, int group) {
        WorldServer w = world(0);
        for (MultiblockStructureDefinition.BlockPos pos : def.getGroups().get(group).blocks)
            w.func_147465_d(X + pos.x, Y + pos.y, Z + pos.z, pos.block.get(), 0, 3);
        return w;
    }

    @Test
    public void everyRotationOfALayoutMatchesAndTheCoreIsChecked() {
        Ritual song = PGRituals.getRitual("hellReapersSong");
        // Groups 0 to 3 of callOfHell are each laid in their own world, so a block left over from
        // one group cannot help another pass checkStructure.
        for (int rot = 0; rot < 4; rot++) {
            WorldServer w = shape(PGRituals.callOfHell, rot);
            w.func_147449_b(X, Y, Z, Blocks.field_150467_bQ);
            assertTrue(song.getRitualShape().checkStructure(w, X, Y, Z));
        }
        // Worked case: rotNWSE with 3 maps the offset (1, -2) to (2, -1), and the expected pair
        // pins that mapping.
        assertArrayEquals(new int[] {2, -1}, PGRituals.rotNWSE(3, new int[][] {{1, -2}})[0]);
        Ritual ritual = new Ritual("x", PGRituals.tornSpace, new ItemStack(Items.field_151034_e));
        WorldServer w = shape(PGRituals.tornSpace, 1);
        w.func_147449_b(X, Y, Z, Blocks.field_150357_h);
        drop(w, new ItemStack(Items.field_151034_e));
        // The core passed here differs from the block placed at the core, so the ritual fails;
        // with null the same layout and reagent pass.
        assertFalse(PGRituals.preformRitual(ritual, w, X, Y, Z, Blocks.field_150467_bQ, false));
        assertTrue(PGRituals.preformRitual(ritual, w, X, Y, Z, null, false));
        // Replacing the block at X + 1 with field_150350_a breaks group 1 of tornSpace, so the
        // same call now returns false.
        w.func_147449_b(X + 1, Y, Z, Blocks.field_150350_a);
        assertFalse(PGRituals.preformRitual(ritual, w, X, Y, Z, null, false));
    }

    @Test
    public void reagentsMustMatchOneForOne() {
        ItemStack apple = new ItemStack(Items.field_151034_e);
        Ritual twoApples = new Ritual("x", PGRituals.tornSpace, apple, apple);
        WorldServer w = shape(PGRituals.tornSpace, 0);
        w.func_147449_b(X, Y, Z, Blocks.field_150357_h);
        // One matching apple and one unrelated stack cannot fill two apple reagents, so the ritual
        // fails and, per the next assertion, both entities stay alive.
        EntityItem one = drop(w, apple.func_77946_l()), other = drop(w, new ItemStack(Items.field_151042_j));
        assertFalse(PGRituals.preformRitual(twoApples, w, X, Y, Z, null, false));
        assertFalse(one.field_70128_L || other.field_70128_L);
        other.func_70106_y();
        w.func_72939_s();
        // A single stack of 3 apples must not count as the two single-apple reagents; the ritual
        // still fails, and the count of three live item entities afterwards shows that stack now
        // lies as three entities.
        one.func_92059_d().field_77994_a = 3;
        assertFalse(PGRituals.preformRitual(twoApples, w, X, Y, Z, null, false));
        assertEquals(3, all(w, EntityItem.class).size());
        // Killing one of the three leaves two single apples, which match the two reagents one for
        // one, so the ritual succeeds and no item entity survives.
        all(w, EntityItem.class).get(0).func_70106_y();
        w.func_72939_s();
        assertTrue(PGRituals.preformRitual(twoApples, w, X, Y, Z, null, false));
        assertTrue(all(w, EntityItem.class).isEmpty());
    }

    @Test
    public void nbtCountsForRitualsButNotForTheKeyItemSearch() {
        ItemStack tagged = new ItemStack(Items.field_151034_e);
        // An NBT tag on the dropped apple makes preformRitual reject it against the untagged apple
        // reagent.
        tagged.func_77982_d(new NBTTagCompound());
        tagged.func_77978_p().func_74778_a("SpawnClassName", "Pig");
        Ritual ritual = new Ritual("x", PGRituals.tornSpace, new ItemStack(Items.field_151034_e));
        WorldServer w = shape(PGRituals.tornSpace, 0);
        w.func_147449_b(X, Y, Z, Blocks.field_150357_h);
        drop(w, tagged);
        assertFalse(PGRituals.preformRitual(ritual, w, X, Y, Z, null, false));
        // The predicate picks the tagged stack, and the very same instance comes back; this call
        // passes true where the others pass false, and afterwards no item entities remain and
        // func_147437_c holds at X - 1.
        ItemStack key = PGRituals.preformRitualAndReturnKeyItem(ritual, w, X, Y, Z, Blocks.field_150357_h, true, s -> s.func_77942_o());
        assertSame(tagged, key);
        assertTrue(all(w, EntityItem.class).isEmpty());
        assertTrue(w.func_147437_c(X - 1, Y, Z));
    }
}
