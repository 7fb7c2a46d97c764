/*
 * Calls the PGHooks entry points that patched AM2 code uses, each with the arguments its caller
 * would pass, and checks the return value or the change made to stacks, NBT, worlds or players.
 * Some hooks are reached only through the AM2 code they sit in, such as the spellbook packet, the
 * inscription container, affinity text and potion adding, so those tests check the hook and its
 * patch together. Each test builds a fresh player or world through the Ev helpers, so no test
 * relies on another's state. The LEAVES block is the one shared value, used as an identity marker.
 */
package obdadex.am2playground.event;

import static obdadex.am2playground.event.Ev.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import am2.api.power.PowerTypes;
import am2.api.spell.component.interfaces.ISpellModifier;
import am2.api.spell.component.interfaces.ISpellPart;
import am2.api.spell.enums.Affinity;
import am2.armor.ArmorHelper;
import am2.blocks.BlocksCommonProxy;
import am2.blocks.tileentities.TileEntityInscriptionTable;
import am2.buffs.BuffEffect;
import am2.buffs.BuffList;
import am2.containers.ContainerInscriptionTable;
import am2.items.ItemsCommonProxy;
import am2.network.AMNetHandler;
import am2.playerextensions.AffinityData;
import am2.playerextensions.ExtendedProperties;
import am2.spell.SkillManager;
import am2.utility.EntityUtilities;
import am2.utility.KeyValuePair;
import cpw.mods.fml.common.network.NetworkRegistry;
import obdadex.am2playground.LaunchedRunner;
import obdadex.am2playground.containers.inventory.InventoryGrimoireSpell;
import obdadex.am2playground.imbuement.PGImbuements;
import obdadex.am2playground.items.ItemResource;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.preloader.PGHooks;
import obdadex.am2playground.spell.PGSpells;
import obdadex.am2playground.utils.helpers.PGMiscHelper;
import obdadex.am2playground.utils.helpers.PGSpellHelper;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.passive.EntityTameable;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.potion.PotionEffect;
import net.minecraft.world.World;

import org.junit.Test;
import org.junit.runner.RunWith;

import vazkii.botania.common.item.ModItems;

/** The PGHooks the AM2 transformers call, each called as its patched caller calls it. */
@RunWith(LaunchedRunner.class)
public class HooksTest {
    /**
     * A bare block of the leaves material, made once for the class. The sickle test places it,
     * then finds cleared positions by comparing each block with this instance by identity.
     */
    static final Block LEAVES = new Block(Material.field_151584_j) {
    };

    @Test
    public void spellBookPacketCyclesTheGrimoiresInlineSlot() {
        EntityPlayerMP p = player();
        // A server net handler is attached and the player is set as the loopback player, so the
        // packets sent below through AMNetHandler are handled for this player inside the test.
        new NetHandlerPlayServer(p.field_71133_b, null, p);
        NetworkRegistry.INSTANCE.setLoopbackPlayer(p);
        ItemStack book = new ItemStack(PGItems.grimoire);
        // The grimoire sits in inventory slot 3, the same slot number both packets name.
        p.field_71071_by.func_70299_a(3, book);
        // Starting from inline value 7 makes the two packets give results that can be told apart.
        // Byte 0 must leave 0, and byte 1 must bring the earlier 7 back.
        InventoryGrimoireSpell.setInline(book, 7);
        AMNetHandler.INSTANCE.sendSpellbookSlotChange(3, (byte) 0);
        assertEquals(0, InventoryGrimoireSpell.getInline(book));
        AMNetHandler.INSTANCE.sendSpellbookSlotChange(3, (byte) 1);
        assertEquals(7, InventoryGrimoireSpell.getInline(book));
        // A stack that is not a grimoire, here AM2's arcane spellbook, gets false from the hook.
        assertFalse(PGHooks.spellBookChangeActiveSlot(0, new ItemStack(ItemsCommonProxy.arcaneSpellbook)));
    }

    @Test
    public void lecternTakesGrimoireAndLexiconAndListedBooks() {
        ArrayList<net.minecraft.item.Item> items = new ArrayList<net.minecraft.item.Item>();
        // The hook appends to the list it is given. Starting from an empty list, it must add
        // exactly the grimoire and then the lexicon, in that order.
        PGHooks.lecternGetValidItems(items);
        assertEquals(Arrays.asList(PGItems.grimoire, ModItems.lexicon), items);
        // Validation differs from the valid-items list: a vanilla book item and the playground
        // note are refused, while AM2's arcane spellbook, which lecternGetValidItems does not add,
        // is accepted.
        assertFalse(PGHooks.lecternValidate(new ItemStack(Items.field_151134_bR)));
        assertFalse(PGHooks.lecternValidate(new ItemStack(PGItems.note)));
        assertTrue(PGHooks.lecternValidate(new ItemStack(ItemsCommonProxy.arcaneSpellbook)));
    }

    @Test
    public void modifierLimitFollowsTheScribesLevel() {
        EntityPlayerMP p = player();
        TileEntityInscriptionTable table = new TileEntityInscriptionTable();
        ISpellModifier radius = (ISpellModifier) SkillManager.instance.getSkill("Radius");
        ContainerInscriptionTable screen = new ContainerInscriptionTable(table, p.field_71071_by);
        // At the default level 10, with an empty recipe, one Radius modifier may be added.
        assertTrue(screen.modifierCanBeAdded(radius));
        // The level is raised after the container was built, so the check must read the player's
        // level when it is asked. Under that level, a recipe already holding two Radius modifiers
        // still accepts a third.
        ExtendedProperties.For(p).setMagicLevel(40);
        table.currentRecipe.add(radius);
        table.currentRecipe.add(radius);
        assertTrue(screen.modifierCanBeAdded(radius));
    }

    @Test
    public void altarShapeListIsPaddedToTheIndex() {
        ArrayList<ArrayList<KeyValuePair<ISpellPart, byte[]>>> groups = new ArrayList<ArrayList<KeyValuePair<ISpellPart, byte[]>>>();
        groups.add(new ArrayList<KeyValuePair<ISpellPart, byte[]>>());
        groups.add(new ArrayList<KeyValuePair<ISpellPart, byte[]>>());
        // Index 4 needs five entries, so the two-entry list is padded to size 5. The second call,
        // with index 2, is already covered and leaves the size at 5, so the hook only grows the
        // list and never trims it.
        PGHooks.craftingAltarCalcsShapes(groups, 4);
        assertEquals(5, groups.size());
        PGHooks.craftingAltarCalcsShapes(groups, 2);
        assertEquals(5, groups.size());
    }

    @Test
    public void swordsAndToolsTakeImbuementsAndTheSickleHarvestsLeaves() {
        ItemStack sword = new ItemStack(new net.minecraft.item.ItemSword(obdadex.am2playground.items.PGItems.SUNSTONE_ALLOY));
        // A sword made of the SUNSTONE_ALLOY material reports type 4 and a plain stick reports -1.
        // Below, the sword takes an imbuement and the stick is refused.
        assertEquals(4, PGHooks.getArmorType(sword));
        assertEquals(-1, PGHooks.getArmorType(new ItemStack(Items.field_151055_y)));
        assertTrue(PGHooks.imbueArmor(sword, PGImbuements.fireDamage));
        assertTrue(PGHooks.hasImbuements(sword));
        assertSame(PGImbuements.fireDamage, ArmorHelper.getInfusionsOnArmor(sword)[0]);
        // Once the fire damage imbuement is on the sword, ArmorHelper reads its level as 30.
        assertEquals(30, ArmorHelper.getArmorLevel(sword));
        assertFalse(PGHooks.imbueArmor(new ItemStack(Items.field_151055_y), PGImbuements.fireDamage));
        EntityPlayerMP p = player();
        World w = p.field_70170_p;
        ItemStack sickle = new ItemStack(ItemsCommonProxy.natureScythe);
        assertTrue(PGHooks.imbueArmor(sickle, PGImbuements.leafHarvestRadius));
        // The sickle hook needs nature affinity, so depth 1 is set before it is called.
        AffinityData.For(p).setAffinityDepth(Affinity.NATURE, 1);
        // Eleven LEAVES blocks in a row from x 5 to 15 at y 70, centred on the block the sickle is
        // used on.
        for (int x = -5; x <= 5; x++)
            w.func_147449_b(10 + x, 70, 10, LEAVES);
        float mana = ExtendedProperties.For(p).getCurrentMana();
        assertTrue(PGHooks.fixNatureSickle(p, sickle, 10, 70, 10));
        for (int x = -5; x <= 5; x++)
            assertEquals("x " + x, x == 0 || Math.abs(x) > 4, w.func_147439_a(10 + x, 70, 10) == LEAVES);
        // Mana falls by 2.5 per cleared block: 8 blocks times 2.5 gives 20.
        assertEquals(mana - 8 * 2.5f, ExtendedProperties.For(p).getCurrentMana(), 1e-3);
    }

    @Test
    public void spellAndBookNamesFallBackWhenUntitled() {
        assertEquals("Fire", PGHooks.nameSpell("Fire"));
        // The default title "Spell Recipe" is handled like an empty name, so both get the same
        // fallback.
        assertEquals(PGHooks.nameSpell(""), PGHooks.nameSpell("Spell Recipe"));
        assertTrue(PGHooks.nameSpellBook("Fire").endsWith("Fire"));
        ItemStack book = new ItemStack(Items.field_151164_bB);
        book.func_77982_d(new NBTTagCompound());
        // The "title" string in the book's NBT is the name the hook returns.
        book.func_77978_p().func_74778_a("title", "Bolt");
        assertEquals("Bolt", PGHooks.nameSpellFromBook(book));
    }

    @Test
    public void partMetadataComesFromAltarStacksAndMovesDownOnPop() {
        ItemStack rocket = new ItemStack(Items.field_151152_bP);
        NBTTagCompound fw = new NBTTagCompound();
        fw.func_74768_a("Flight", 2);
        rocket.func_77982_d(new NBTTagCompound());
        // A firework rocket with a Fireworks tag holding Flight 2, placed next to a stick on the
        // altar.
        rocket.func_77978_p().func_74782_a("Fireworks", fw);
        ArrayList<ItemStack> stacks = new ArrayList<ItemStack>(Arrays.asList(new ItemStack(Items.field_151055_y), rocket));
        // From the same stacks, the fireworks part gets non-empty metadata and Heal gets an empty
        // array, so metadata depends on the part as well as on the stacks.
        assertTrue(PGHooks.setPartMetadata(PGSpells.fireworks, stacks, null).length > 0);
        assertEquals(0, PGHooks.setPartMetadata((ISpellPart) SkillManager.instance.getSkill("Heal"), stacks, null).length);
        ItemStack from = spell("Touch", "Fireworks", "Fireworks");
        // Byte 7 is written for the second Fireworks (stage 0, index 1) only. The copy must then
        // land at the same position in an identically built spell.
        PGSpellHelper.writeComponentMetadataToStack(from, PGSpells.fireworks, 0, 1, new byte[] { 7 });
        ItemStack to = spell("Touch", "Fireworks", "Fireworks");
        PGHooks.copyComponentsMetadata(from, to);
        assertArrayEquals(new byte[] { 7 }, PGSpellHelper.getComponentMetadataFromStack(to, PGSpells.fireworks, 0, 1));
        ItemStack spell = spell("Touch", "Heal");
        NBTTagCompound t = spell.func_77978_p();
        // Stage 2 data is written by hand: two component ids, plus one metadata entry for each of
        // its two positions.
        t.func_74783_a("SpellComponentIDs_2", new int[] { 1003, 1003 });
        t.func_74773_a("SpellComponentMeta_3_2_0", new byte[] { 1 });
        t.func_74773_a("SpellComponentMeta_3_2_1", new byte[] { 2 });
        // Popping stage 2 moves each metadata key's stage number from 2 to 1, keeping the position
        // and the bytes, and removes the old stage 2 key.
        PGHooks.popSpellMetadata(spell, 2);
        assertArrayEquals(new byte[] { 1 }, t.func_74770_j("SpellComponentMeta_3_1_0"));
        assertArrayEquals(new byte[] { 2 }, t.func_74770_j("SpellComponentMeta_3_1_1"));
        assertFalse(t.func_74764_b("SpellComponentMeta_3_2_0"));
    }

    @Test
    public void deconstructorRefusesNotesAndVoidParadox() {
        // The note and the voidParadox resource are blacklisted; the moonlightHide resource, from
        // the same resource item, is not.
        assertTrue(PGHooks.deconstructorBlackList(new ItemStack(PGItems.note)));
        assertTrue(PGHooks.deconstructorBlackList(PGItems.resource(ItemResource.Types.voidParadox)));
        assertFalse(PGHooks.deconstructorBlackList(PGItems.resource(ItemResource.Types.moonlightHide)));
    }

    @Test
    public void lifeAffinityShowsTraitLines() {
        EntityPlayerMP p = player();
        AffinityData.For(p).setAffinityDepth(Affinity.LIFE, 0.95f);
        List<String> lines = AffinityData.For(p).getColoredAffinityEffects(Affinity.LIFE);
        // Life depth 0.95 gives four effect lines, and the third ends in "+7". The failure message
        // is the whole list, so a mismatch shows every line.
        assertEquals(4, lines.size());
        assertTrue(lines.toString(), lines.get(2).endsWith("+7"));
    }

    @Test
    public void summonsOfALifeMageAreStrongerAndTamedByUUID() {
        EntityPlayerMP p = player();
        AffinityData.For(p).setAffinityDepth(Affinity.LIFE, 0.9f);
        EntityPig pig = new EntityPig(p.field_70170_p);
        double base = pig.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111125_b();
        // At life depth 0.9 the summoned pig's max health becomes (base + 4) * 1.8; a vanilla
        // pig's base of 10 gives 25.2.
        PGHooks.buffSummoned(p.field_70170_p, p, pig);
        assertEquals((base + 4) * 1.8, pig.func_110138_aP(), 1e-3);
        // Current health is raised to the new maximum rather than left at its old value.
        assertEquals(pig.func_110138_aP(), pig.func_110143_aJ(), 1e-3);
        EntityTameable pet = new EntityTameable(p.field_70170_p) {
        };
        EntityUtilities.makeSummon_PlayerFaction(pet, p, false);
        // The summoned tameable records the player's UUID string as its owner.
        assertEquals(p.func_110124_au().toString(), pet.func_152113_b());
    }

    @Test
    public void plainPotionsOfAM2BuffsBecomeBuffs() {
        EntityPlayerMP p = player();
        // A plain PotionEffect carrying the clarity buff's id, at amplifier 1.
        p.func_70690_d(new PotionEffect(BuffList.clarity.field_76415_H, 100, 1));
        // Adding it to the player stores a BuffEffect in its place, and the amplifier 1 is kept.
        assertTrue(p.func_70660_b(BuffList.clarity) instanceof BuffEffect);
        assertEquals(1, p.func_70660_b(BuffList.clarity).func_76458_c());
        PotionEffect speed = new PotionEffect(1, 100, 0);
        // Vanilla potion id 1 is not an AM2 buff, so the hook returns the same instance unchanged.
        assertSame(speed, PGHooks.fixAM2Potions(speed, p));
    }

    @Test
    public void batteryIsTintedByItsPowerType() {
        World w = world();
        w.func_147465_d(1, 64, 1, BlocksCommonProxy.manaBattery, PowerTypes.DARK.ID(), 3);
        // A battery with the DARK power type's id as metadata is tinted that type's colour.
        assertEquals(PGMiscHelper.getColorFromPowerType(PowerTypes.DARK), PGHooks.paintAMBattery(w, 1, 64, 1));
        w.func_147465_d(2, 64, 1, BlocksCommonProxy.manaBattery, 0, 3);
        // Metadata 0 gives plain white.
        assertEquals(0xFFFFFF, PGHooks.paintAMBattery(w, 2, 64, 1));
    }

    @Test
    public void phantomInkHidesAM2Armour() {
        ItemStack hood = new ItemStack(ItemsCommonProxy.battlemageHood);
        // Without phantom ink the given texture path passes through unchanged.
        assertEquals("orig", PGHooks.texturePhantomInk("orig", hood));
        PGHooks.setPhantomInk(hood, true);
        assertTrue(PGHooks.hasPhantomInk(hood));
        assertEquals("botania:textures/model/invisibleArmor.png", PGHooks.texturePhantomInk("orig", hood));
        // While inked, the model hook returns null and the texture hook returns Botania's
        // invisible armour texture.
        assertNull(PGHooks.modelPhantomInk(new net.minecraft.client.model.ModelBiped(), hood));
        PGHooks.setPhantomInk(hood, false);
        // Clearing the flag must remove it, not just hide it.
        assertFalse(PGHooks.hasPhantomInk(hood));
    }

    @Test
    public void refinerBranchIsTakenForRefinableItems() {
        // The patch jumps past the refiner branch when the hook answers true.
        assertFalse(PGHooks.hasNoRefinerRecipe(PGItems.resource(ItemResource.Types.sunstoneAlloy)));
        // A stick has no refiner recipe, so the hook answers true for it and false for the
        // refinable sunstone alloy.
        assertTrue(PGHooks.hasNoRefinerRecipe(new ItemStack(Items.field_151055_y)));
    }
}
