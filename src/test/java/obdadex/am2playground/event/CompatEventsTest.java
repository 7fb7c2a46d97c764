/*
 * Checks the coremod hooks into other mods (Aether, Baubles, Botania, Thaumcraft, LOTR, Tinkers
 * and Witchery), and the compat event handlers that no compat-specific test drives. Each test
 * calls a PGHooks, PGEventFactories or PGWitcheryHooks entry point, or changes the other mod's
 * state, and then checks the effect on AM2 player data or on the other mod's data. The Witchery
 * test depends on call order: a spell must be bound before its strokes match, and its ID must be
 * in the player's entity data before channelling works.
 */
package obdadex.am2playground.event;

import static obdadex.am2playground.event.Ev.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Map;

import am2.api.spell.component.interfaces.ISpellComponent;
import am2.api.spell.enums.Affinity;
import am2.playerextensions.AffinityData;
import am2.playerextensions.ExtendedProperties;
import am2.playerextensions.SkillData;
import am2.spell.SkillManager;
import baubles.api.BaublesApi;
import com.emoniph.witchery.entity.EntityCovenWitch;
import cpw.mods.fml.common.registry.GameRegistry;
import obdadex.am2playground.LaunchedRunner;
import obdadex.am2playground.compat.aether.PGAetherCompat;
import obdadex.am2playground.compat.thaumcraft.PGThaumcraftCompat;
import obdadex.am2playground.compat.thaumcraft.researches.PGResearches;
import obdadex.am2playground.compat.witchery.properties.WitcherySpellProperties;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.preloader.PGEventFactories;
import obdadex.am2playground.preloader.PGHooks;
import obdadex.am2playground.preloader.PGWitcheryHooks;
import obdadex.am2playground.spell.PGSpells;
import obdadex.am2playground.utils.helpers.PGLearnHelper;

import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.Test;
import org.junit.runner.RunWith;

import tconstruct.library.armor.ArmorPart;
import thaumcraft.common.Thaumcraft;
import thaumcraft.common.config.ConfigItems;
import thaumcraft.common.items.wands.ItemWandCasting;
import thaumcraft.api.wands.WandRod;
import vazkii.botania.api.item.ICosmeticAttachable;
import vazkii.botania.common.item.equipment.bauble.ItemMonocle;

/** The coremod's hooks into the other mods, and the compat event handlers no compat test drives. */
@RunWith(LaunchedRunner.class)
public class CompatEventsTest {
    @Test
    public void aetherSlotsEquipPGAccessoriesAndHoldTheMonocle() {
        EntityPlayerMP p = player();
        float max = ExtendedProperties.For(p).getMaxFatigue();
        IInventory slots = PGAetherCompat.getAccessoriesInventory(p);
        // Putting the amulet into accessory slot 0 adds 100 to maximum fatigue, and emptying the
        // slot takes the 100 away again.
        slots.func_70299_a(0, new ItemStack(PGItems.bloodAmulet));
        assertEquals(max + 100, ExtendedProperties.For(p).getMaxFatigue(), 1e-3);
        assertNull(PGHooks.renderAetherAccessory(slots.func_70301_a(0)));
        slots.func_70299_a(0, null);
        assertEquals(max, ExtendedProperties.For(p).getMaxFatigue(), 1e-3);
        assertFalse(ItemMonocle.hasMonocle(p));
        slots.func_70299_a(1, new ItemStack(new ItemMonocle()));
        assertTrue(ItemMonocle.hasMonocle(p));
        ItemStack amulet = new ItemStack(PGItems.bloodAmulet);
        ((ICosmeticAttachable) PGItems.bloodAmulet).setCosmeticItem(amulet, new ItemStack(GameRegistry.findItem("Botania", "monocle")));
        slots.func_70299_a(1, amulet);
        assertTrue(ItemMonocle.hasMonocle(p));
    }

    @Test
    public void wornGaugesShowTheLPBarAndWandsHideTheSanityBar() {
        EntityPlayerMP p = player();
        assertFalse(PGHooks.canSeeLpBar(p));
        // Only the amulet in bauble slot 0 turns the LP bar on; holding a casting wand then hides
        // the sanity bar.
        BaublesApi.getBaubles(p).func_70299_a(0, new ItemStack(PGItems.bloodAmulet));
        assertTrue(PGHooks.canSeeLpBar(p));
        hold(p, new ItemStack(ConfigItems.itemWandCasting));
        assertFalse(PGHooks.canSeeSanityBar(p));
    }

    @Test
    public void pgCapsOverchargeWandsAndDiscountForbiddenWands() {
        ItemWandCasting wands = (ItemWandCasting) ConfigItems.itemWandCasting;
        ItemStack iron = new ItemStack(wands);
        ItemStack sun = new ItemStack(wands);
        wands.setCap(sun, PGThaumcraftCompat.wandCapSun);
        // A sun cap gives 6 / 5 of the iron cap's maximum vis and cuts a forbidden-wand cost of 10
        // to 9; an iron cap leaves the cost at 10.
        assertEquals(wands.getMaxVis(iron) * 6 / 5, wands.getMaxVis(sun));
        assertEquals(9f, PGHooks.forbiddenWandManacost(10, sun), 1e-4);
        assertEquals(10f, PGHooks.forbiddenWandManacost(10, iron), 1e-4);
        wands.setRod(sun, WandRod.rods.get("mana"));
        EntityPlayerMP p = player();
        float mana = ExtendedProperties.For(p).getCurrentMana();
        wands.func_77663_a(sun, p.field_70170_p, p, 0, true);
        // One update with the mana rod fitted drains 6 * 1.4 * 0.9 = 7.56 mana from the holder.
        assertEquals(mana - 6 * 1.4f * 0.9f, ExtendedProperties.For(p).getCurrentMana(), 1e-3);
    }

    @Test
    public void cluelessResearchGetsItsOwnClueAndForgettingStaysInStep() {
        String clueless = PGResearches.getCluelessResearches().get(0);
        // Any clue string that contains a clueless research's name resolves to that name; other
        // strings pass through unchanged.
        assertEquals(clueless, PGHooks.strictClue(new ArrayList<String>(), "x" + clueless + "y"));
        assertEquals("OTHER", PGHooks.strictClue(new ArrayList<String>(), "OTHER"));
        // The first research-to-skill link is tested in both directions: forgetting Thaumcraft
        // research removes the skill, and clearing AM2 knowledge removes the research.
        Map.Entry<String, Integer> link = PGResearches.researchToSkill.entrySet().iterator().next();
        EntityPlayerMP p = player();
        PGLearnHelper.learnSkill(p, SkillManager.instance.getSkill(link.getValue()));
        PGHooks.thaumcraftForgetAll(p);
        assertFalse(PGLearnHelper.isSkillKnown(SkillData.For(p), link.getValue()));
        Thaumcraft.proxy.playerKnowledge.getResearchCompleted(p.func_70005_c_()).add(link.getKey());
        SkillData.For(p).clearAllKnowledge();
        assertFalse(Thaumcraft.proxy.playerKnowledge.getResearchCompleted(p.func_70005_c_()).contains(link.getKey()));
    }

    @Test
    public void iceAndFireAffinityResistLotrColdAndHeat() {
        EntityPlayerMP p = player();
        AffinityData.For(p).setAffinityDepth(Affinity.ICE, 0.5f);
        // At an ICE depth of 0.5, a frost value of 100 becomes 350 and heat stays at 100; a full
        // FIRE depth makes heat Integer.MAX_VALUE.
        assertEquals(350, PGHooks.lotrFrostEvent(100, p));
        assertEquals(100, PGHooks.lotrHeatEvent(100, p));
        AffinityData.For(p).setAffinityDepth(Affinity.FIRE, 1);
        assertEquals(Integer.MAX_VALUE, PGHooks.lotrHeatEvent(100, p));
    }

    @Test
    public void travelGogglesGetTwoMoreModifierIcons() {
        TextureMap map = new TextureMap(1, "textures/items");
        // Head armour gets an array of 7 icons with slots 5 and 6 filled, while chest armour keeps
        // 4.
        IIcon[] head = PGEventFactories.onTinkersArmorIcons(map, ArmorPart.Head.ordinal());
        assertEquals(7, head.length);
        assertNotNull(head[5]);
        assertNotNull(head[6]);
        assertEquals(4, PGEventFactories.onTinkersArmorIcons(map, ArmorPart.Chest.ordinal()).length);
    }

    @Test
    public void mysticBranchBindsChannelsAndStoresPGSpells() {
        EntityPlayerMP p = player();
        WitcherySpellProperties props = WitcherySpellProperties.get(p);
        // Binding fails until a spell is set; after that, the strokes 1, 2 are matched exactly, so
        // the single stroke 2 does not match.
        assertFalse(PGWitcheryHooks.finishBindingSpell(p));
        props.setSpell(spell("Self", "Heal"));
        props.lastStrokes = new byte[] { 1, 2 };
        assertTrue(PGWitcheryHooks.finishBindingSpell(p));
        assertTrue(PGWitcheryHooks.checkWitcherySpell(p, new byte[] { 1, 2 }));
        assertFalse(PGWitcheryHooks.checkWitcherySpell(p, new byte[] { 2 }));
        int id = props.getID(new byte[] { 1, 2 });
        assertSame(props.getSpell(id), PGWitcheryHooks.storeSpell(null, p, id));
        assertFalse(PGWitcheryHooks.channelSpell(p, 5));
        // Channelling only works once the bound ID is stored under this key in the player's entity
        // data.
        p.getEntityData().func_74768_a("WITCSpellEffectID", id);
        assertTrue(PGWitcheryHooks.channelSpell(p, 5));
        assertSame(props.getSpell(id), props.getCurrentSpell());
        // At 10 health, channelling the Self Heal spell must raise health above 10.
        p.func_70606_j(10);
        assertTrue(PGWitcheryHooks.channelSpell(p, 5));
        assertTrue(p.func_110143_aJ() > 10);
        PGWitcheryHooks.removeChannelSpell(p);
        assertNull(props.getCurrentSpell());
        EntityPlayerMP clone = player();
        // A clone event carries the binding over, so the new player matches the same strokes.
        post(new PlayerEvent.Clone(clone, p, true));
        assertTrue(PGWitcheryHooks.checkWitcherySpell(clone, new byte[] { 1, 2 }));
    }

    @Test
    public void markingACovenWitchTeachesCovenConnection() {
        EntityPlayerMP p = player();
        EntityCovenWitch witch = new EntityCovenWitch(p.field_70170_p);
        witch.func_70107_b(2, 64, 2);
        p.field_70170_p.func_72838_d(witch);
        // A Heal hit on the witch teaches nothing; applying a Touch Mark stage to her teaches
        // Coven Connection.
        PGEventFactories.onSpellHitEntityPost((ISpellComponent) SkillManager.instance.getSkill("Heal"), spell("Touch", "Heal"), p.field_70170_p, p, witch);
        assertFalse(PGLearnHelper.isSkillKnown(p, PGSpells.covenConnection));
        am2.spell.SpellHelper.instance.applyStageToEntity(spell("Touch", "Mark"), p, p.field_70170_p, witch, 0, false);
        assertTrue(PGLearnHelper.isSkillKnown(p, PGSpells.covenConnection));
    }
}
