/*
 * Drives items whose use reaches Blood Magic's soul network, AM2 spellbooks, Thaumcraft aspects
 * and client screens, and reads their tooltip lines. It calls the item methods directly rather
 * than going through player input. Each test builds its players with Stage.mage in the world held
 * by the test instance, then asserts LP, mana, health, the open container, the screen or the
 * tooltip contents. The client test replaces Minecraft's player, world and screen, which is why
 * every test ends with Stage.reset.
 */
package obdadex.am2playground.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import obdadex.am2playground.LaunchedRunner;
import obdadex.am2playground.compat.bloodmagic.PGBloodMagicCompat;
import obdadex.am2playground.compat.thaumcraft.PGAspects;
import obdadex.am2playground.guis.GuiWitcherySpellbook;
import obdadex.am2playground.guis.GuiXylophone;
import obdadex.am2playground.items.baubles.ItemBaublesAspectRing;

import am2.api.spell.enums.Affinity;
import am2.playerextensions.AffinityData;

import WayofTime.alchemicalWizardry.api.soulNetwork.SoulNetworkHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.world.WorldServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import thaumcraft.api.aspects.Aspect;

/** The items whose use reaches other mods or the client, and the items' tooltips. */
@RunWith(LaunchedRunner.class)
public class MoreItemsTest {
    /**
     * JUnit 4 makes a new instance for each test method, so every test gets its own WorldServer
     * from Stage.world.
     */
    private final WorldServer world = Stage.world();

    @After
    public void reset() {
        // Runs even when a test fails, so a leftover screen or loopback sender cannot change the
        // next test's outcome.
        Stage.reset();
    }

    @Test
    public void vinteumCrystalPaysLPForEachCraftAndGoesOffWithoutIt() {
        ItemStack crystal = new ItemStack(PGBloodMagicCompat.vinteumCrystal);
        EntityPlayerMP p = Stage.mage(world, crystal);
        // Calls func_77659_a with p before any LP exists. The later checks read p's network, so
        // the charges land on the player who used the crystal here.
        crystal.func_77973_b().func_77659_a(crystal, world, p);
        SoulNetworkHandler.setCurrentEssence(p.func_70005_c_(), 20);
        // With 20 LP, one container-item call leaves the crystal at value 0 and the network at 5,
        // so a craft costs 15 LP.
        ItemStack left = crystal.func_77973_b().getContainerItem(crystal);
        assertEquals(0, left.func_77960_j());
        assertEquals(5, SoulNetworkHandler.getCurrentEssence(p.func_70005_c_()));
        // Calling again on the returned stack with only 5 LP, under the 15 a craft costs, gives
        // back a stack at value 1, the state the test name calls off.
        ItemStack off = crystal.func_77973_b().getContainerItem(left);
        assertEquals(1, off.func_77960_j());
        // Refilling to exactly 15 and running func_77663_a once turns the stack back to 0 and
        // empties the network, so switching back on takes a full 15.
        SoulNetworkHandler.setCurrentEssence(p.func_70005_c_(), 15);
        off.func_77973_b().func_77663_a(off, world, p, 0, false);
        assertEquals(0, off.func_77960_j());
        assertEquals(0, SoulNetworkHandler.getCurrentEssence(p.func_70005_c_()));
    }

    @Test
    public void boundBooksAreClaimedThenCastWithTheOwnersLP() {
        // Both book kinds go through the same steps: AM2's bound spellbook and the grimoire marked
        // bound by setBound.
        ItemStack[] books = { new ItemStack(PGItems.boundSpellbook), ItemGrimoire.setBound(PGItems.grimoireInstance.func_77946_l(), true) };
        for (ItemStack book : books) {
            EntityPlayerMP p = Stage.mage(world, book);
            // Using the book claims it, so its soul-network owner becomes p's name.
            book.func_77973_b().func_77659_a(book, world, p);
            assertEquals(p.func_70005_c_(), SoulNetworkHandler.getOwnerName(book));
            // The two container fields still hold the same object, so claiming opened nothing.
            assertTrue(p.field_71070_bA == p.field_71069_bz);
            // A Self/Heal spell stack, moved onto AM2's spell item with func_150996_a, becomes the
            // book's active entry.
            ItemStack heal = Stage.spell("Self", "Heal");
            heal.func_150996_a(am2.items.ItemsCommonProxy.spell);
            ((am2.items.ItemSpellBook) book.func_77973_b()).replaceAciveItemStack(book, heal);
            // So much LP that the cast cannot run short; the check afterwards only needs the total
            // to fall below this.
            SoulNetworkHandler.setCurrentEssence(p.func_70005_c_(), 100000);
            // func_70606_j(10) sets the health reading that the heal is measured against.
            p.func_70606_j(10);
            float mana = am2.playerextensions.ExtendedProperties.For(p).getCurrentMana();
            // Casting must raise health past 10, leave mana within 0.01 of its earlier value and
            // lower LP, so the spell is paid from the owner's network instead of from mana.
            book.func_77973_b().func_77615_a(book, world, p, 0);
            assertTrue(p.func_110143_aJ() > 10);
            assertEquals(mana, am2.playerextensions.ExtendedProperties.For(p).getCurrentMana(), 0.01);
            assertTrue(SoulNetworkHandler.getCurrentEssence(p.func_70005_c_()) < 100000);
        }
    }

    @Test
    public void aspectRingDiscountsVisByTheWearersAffinityDepth() {
        EntityPlayerMP p = Stage.mage(world, null);
        ItemBaublesAspectRing ring = (ItemBaublesAspectRing) PGItems.aspectRing;
        ItemStack s = new ItemStack(ring);
        // The ring's discount for the first aspect tied to FIRE is read at depths 0.01, 1 and 0.5,
        // on the same player and stack.
        Aspect fire = PGAspects.getAffinityAspects(Affinity.FIRE).getAspects()[0];
        AffinityData.For(p).setAffinityDepth(Affinity.FIRE, 0.01f);
        int base = ring.getVisDiscount(s, p, fire);
        AffinityData.For(p).setAffinityDepth(Affinity.FIRE, 1f);
        int deep = ring.getVisDiscount(s, p, fire);
        AffinityData.For(p).setAffinityDepth(Affinity.FIRE, 0.5f);
        // The ordering must be strict at each step: 0.01 gives less than 0.5, which gives less
        // than 1, so the discount grows with depth.
        assertTrue(deep > ring.getVisDiscount(s, p, fire));
        assertTrue(ring.getVisDiscount(s, p, fire) > base);
    }

    @Test
    public void xylophoneAndWitcherySpellbookOpenTheirScreensOnTheClient() {
        // Stage.client makes c Minecraft's own player in a world marked remote, so the item calls
        // run as they would on the client.
        EntityClientPlayerMP c = Stage.client("player");
        ItemStack xylophone = new ItemStack(PGItems.xylophone);
        c.func_70095_a(true);
        PGItems.xylophone.func_77659_a(xylophone, c.field_70170_p, c);
        // Using the xylophone must leave a GuiXylophone as Minecraft's current screen; the
        // spellbook then replaces it with its own screen.
        assertTrue(Minecraft.func_71410_x().field_71462_r instanceof GuiXylophone);
        PGItems.witcherySpellbook.func_77659_a(new ItemStack(PGItems.witcherySpellbook), c.field_70170_p, c);
        assertTrue(Minecraft.func_71410_x().field_71462_r instanceof GuiWitcherySpellbook);
    }

    @Test
    public void tooltipsListTheBuildersBlocksAndTheSigilsOwner() {
        EntityPlayerMP p = Stage.mage(world, null);
        // An altar builder made from three block stacks; its tooltip must come out as exactly two
        // lines.
        ItemStack builder = ItemAltarBuilder.createBuilder(new ItemStack(Blocks.field_150343_Z), new ItemStack(Blocks.field_150385_bj), new ItemStack(Blocks.field_150387_bl));
        List<String> lines = new ArrayList<String>();
        PGItems.altarBuilder.func_77624_a(builder, p, lines, false);
        assertEquals(2, lines.size());
        ItemStack sigil = new ItemStack(PGItems.burnoutSigil);
        // Using the sigil with p claims it, after which the last tooltip line ends with p's name.
        PGItems.burnoutSigil.func_77659_a(sigil, world, p);
        lines.clear();
        PGItems.burnoutSigil.func_77624_a(sigil, p, lines, false);
        assertTrue(lines.get(lines.size() - 1).endsWith(p.func_70005_c_()));
        lines.clear();
        // The list is cleared before each read because the tooltip method appends to it; an
        // unbound grimoire also gives exactly two lines.
        PGItems.grimoire.func_77624_a(PGItems.grimoireInstance.func_77946_l(), p, lines, false);
        assertEquals(2, lines.size());
    }
}
