/*
 * Makes a cloak accessory that keeps its wearer invisible, offered to Baubles as an amulet or
 * cape, to Aether as a cape and to Travellers Gear through its gear hooks. The Travellers Gear
 * tick, equip and unequip hooks forward to the shared wornTick, equip and unequip. equip sets the
 * invisible flag and unequip clears it. While the cloak is worn, wornTick restores the flag and
 * reapplies a short invisibility effect every tick.
 */
package obdadex.am2playground.items.baubles;

import obdadex.am2playground.compat.PGCompat;
import obdadex.am2playground.items.PGItems;

import baubles.api.BaubleType;
import baubles.api.expanded.IBaubleExpanded;

import com.gildedgames.the_aether.api.accessories.AccessoryType;

import cpw.mods.fml.common.Optional;

import java.util.List;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.StatCollector;

import travellersgear.api.ITravellersGear;

@Optional.InterfaceList(value = { @Optional.Interface(iface = "travellersgear.api.ITravellersGear", modid = "TravellersGear", striprefs = true),
		@Optional.Interface(iface = "baubles.api.expanded.IBaubleExpanded", modid = "Baubles", striprefs = true) })
public class ItemBaublesMoonlightCloak extends ItemBaublesBase implements ITravellersGear, IBaubleExpanded {

	public ItemBaublesMoonlightCloak() {
		super("moonlightHide_cloak", "baubles");
	}

	// The slot line is added only when shift is held and Travellers Gear is loaded; its key is
	// built from getSlot, so the lookup is TG.desc.gearSlot.tg.0.
	@Override
	public void addText(ItemStack stack, EntityPlayer player, List<String> tooltip, boolean devMode) {
		tooltip.add(StatCollector.func_74838_a("am2pg.tooltip.moonlightHide_cloak"));
		if (GuiScreen.func_146272_n() && PGCompat.travellersgearLoaded) {
			tooltip.add(StatCollector.func_74837_a("TG.desc.gearSlot.tg." + this.getSlot(stack), new Object[0]));
		}
		super.addText(stack, player, tooltip, devMode);
	}

	@Override
	public void func_150895_a(Item item, CreativeTabs tab, List list) {
		// A copy is added so the creative tab never hands out the shared preset stack itself.
		list.add(PGItems.moonlightCloakInstance.func_77946_l());
	}

	//Baubles
	@Override
	@Optional.Method(modid = "Baubles")
	public BaubleType getBaubleType(ItemStack stack) {
		return BaubleType.AMULET;
	}

	@Override
	@Optional.Method(modid = "Baubles")
	public String[] getBaubleTypes(ItemStack itemstack) {
		return new String[] { "amulet", "cape" };
	}
	
	@Override
	@Optional.Method(modid = "aether_legacy")
	public AccessoryType getAccessoryType(ItemStack stack) {
		return AccessoryType.CAPE;
	}

	// Always 0; the tooltip also reads this value to pick its slot line.
	@Optional.Method(modid = "TravellersGear")
	public int getSlot(ItemStack stack) {
		return 0;
	}

	@Override
	@Optional.Method(modid = "TravellersGear")
	public void onTravelGearTick(EntityPlayer player, ItemStack stack) {
		wornTick(stack, player);
	}

	@Override
	@Optional.Method(modid = "TravellersGear")
	public void onTravelGearEquip(EntityPlayer player, ItemStack stack) {
		equip(stack, player);
	}

	@Optional.Method(modid = "TravellersGear")
	public void onTravelGearUnequip(EntityPlayer player, ItemStack stack) {
		unequip(stack, player);
	}

	@Override
	protected void wornTick(ItemStack stack, EntityLivingBase player) {
		// Restores the flag if something else cleared it while the cloak is still being ticked.
		if (!player.func_82150_aj()) {
			player.func_82142_c(true);
		}
		// The effect lasts only 2 ticks, so it must be renewed every tick and fades soon after the
		// cloak stops ticking.
		player.func_70690_d(getBuffEffect());
	}

	private PotionEffect getBuffEffect() {
		PotionEffect effect = new PotionEffect(Potion.field_76441_p.field_76415_H, 2, 0xFF, true);
		// Emptying the curative list means curative items such as milk cannot strip this effect.
		effect.getCurativeItems().clear();
		return effect;
	}

	@Override
	protected void equip(ItemStack stack, EntityLivingBase player) {
		player.func_82142_c(true);
	}

	@Override
	protected void unequip(ItemStack stack, EntityLivingBase player) {
		player.func_82142_c(false);
	}
}
