/*
 * Checks what armour sets do on hits, how they repair themselves with mana and how their dye
 * washes out in a cauldron. Armour is put on with Ev.wear and items are held with Ev.hold. Each
 * test then either damages something directly or posts a Forge event and reads back health, mana,
 * fatigue, item damage or block metadata. The local pig helper gives attacks a target with 100
 * health, so damage reads as a plain difference.
 */
package obdadex.am2playground.event;

import static obdadex.am2playground.event.Ev.*;
import static org.junit.Assert.*;

import am2.playerextensions.ExtendedProperties;
import obdadex.am2playground.LaunchedRunner;
import obdadex.am2playground.items.PGItems;
import obdadex.am2playground.items.armor.ItemAlienArmor;

import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Armour set effects on hits, magic self-repair and washing dye in a cauldron. */
@RunWith(LaunchedRunner.class)
public class ArmourTest {
    /**
     * Raises the pig's maximum to 100 and fills it, so a hit of n leaves 100 - n.
     */
    static EntityPig pig(World w) {
        EntityPig pig = new EntityPig(w);
        pig.func_70107_b(3.5, 64, 3.5);
        w.func_72838_d(pig);
        pig.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(100);
        pig.func_70606_j(100);
        return pig;
    }

    @Test
    public void moonlightSetPaysMagicDamageWithMana() {
        EntityPlayerMP p = player();
        wear(p, PGItems.moonlightHideArmorSet, 4);
        ExtendedProperties.For(p).setCurrentMana(100);
        // One point of magic damage costs the player only 0.5 health while all 100 mana is spent.
        p.func_70097_a(DamageSource.field_76376_m, 1);
        assertEquals(p.func_110138_aP() - 0.5f, p.func_110143_aJ(), 1e-4);
        assertEquals(0, ExtendedProperties.For(p).getCurrentMana(), 1e-4);
    }

    @Test
    public void sunstoneSetTurnsFatigueIntoDamage() {
        EntityPlayerMP p = player();
        wear(p, PGItems.sunstoneAlloyArmorSet, 4);
        ExtendedProperties props = ExtendedProperties.For(p);
        props.setCurrentFatigue(100);
        float max = props.getMaxFatigue();
        EntityPig pig = pig(p.field_70170_p);
        pig.func_70097_a(new EntityDamageSource("player", p), 10);
        // The hit counts as 12, scaled by one plus half the fatigue fraction. With a maximum
        // fatigue of 200 this gives 12 * (1 + 0.25) = 15, and the pig ends at 85. The fatigue used
        // falls from 100 to 60.
        assertEquals(100 - 12 * (1 + 100 / max / 2), pig.func_110143_aJ(), 1e-3);
        assertEquals(60, props.getCurrentFatigue(), 1e-4);
    }

    @Test
    public void sunstoneSetBurnsAttackersAndDrinksFire() {
        EntityPlayerMP p = player();
        wear(p, PGItems.sunstoneAlloyArmorSet, 4);
        ExtendedProperties.For(p).setCurrentMana(0);
        EntityPig pig = pig(p.field_70170_p);
        // A fire-flagged attack of 3 from the pig leaves the player at full health, raises mana
        // from 0 to 150 and costs the pig 10 health.
        p.func_70097_a(new EntityDamageSource("mob", pig).func_76361_j(), 3);
        assertEquals(p.func_110138_aP(), p.func_110143_aJ(), 0);
        assertEquals(150, ExtendedProperties.For(p).getCurrentMana(), 1e-3);
        assertEquals(90, pig.func_110143_aJ(), 1e-3);
    }

    @Test
    public void damagedMagicArmourIsRepairedWithMana() {
        EntityPlayerMP p = player();
        ItemStack helm = new ItemStack(PGItems.moonlightHideArmorSet[0]);
        // The helm is given 40 damage and put in inventory slot 5, not worn; a single update must
        // repair it fully for 10 mana.
        helm.func_77964_b(40);
        p.field_71071_by.func_70299_a(5, helm);
        float mana = ExtendedProperties.For(p).getCurrentMana();
        post(new LivingEvent.LivingUpdateEvent(p));
        assertEquals(0, helm.func_77960_j());
        assertEquals(mana - 10, ExtendedProperties.For(p).getCurrentMana(), 1e-3);
    }

    @Test
    public void dyedArmourIsWashedInAFilledCauldron() {
        EntityPlayerMP p = player();
        World w = p.field_70170_p;
        ItemStack boots = new ItemStack(PGItems.moonlightHideArmorSet[3]);
        ItemAlienArmor item = (ItemAlienArmor) boots.func_77973_b();
        item.setDyedColor(boots, 0x123456);
        hold(p, boots);
        // The cauldron starts with metadata 3, and one right-click with dyed boots clears the dye
        // and lowers the metadata to 2.
        w.func_147465_d(2, 64, 2, Blocks.field_150383_bp, 3, 3);
        post(new PlayerInteractEvent(p, PlayerInteractEvent.Action.RIGHT_CLICK_BLOCK, 2, 64, 2, 1, w));
        assertFalse(item.isDyed(boots));
        assertEquals(2, w.func_72805_g(2, 64, 2));
        // At metadata 0 the same click must leave the fresh dye in place.
        w.func_72921_c(2, 64, 2, 0, 3);
        item.setDyedColor(boots, 0x123456);
        post(new PlayerInteractEvent(p, PlayerInteractEvent.Action.RIGHT_CLICK_BLOCK, 2, 64, 2, 1, w));
        assertTrue(item.isDyed(boots));
    }
}
