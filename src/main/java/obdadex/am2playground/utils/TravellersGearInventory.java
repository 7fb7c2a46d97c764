/*
 * Presents a player's Traveller's Gear extended inventory as a vanilla IInventory. Each call
 * fetches the array from the API, and every change writes the whole array back. The player is held
 * through a WeakReference, so this wrapper does not keep the player alive.
 */
package obdadex.am2playground.utils;

import java.lang.ref.WeakReference;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

import travellersgear.api.TravellersGearAPI;

public class TravellersGearInventory implements IInventory {
	public WeakReference<EntityPlayer> player;

	public TravellersGearInventory(EntityPlayer player) {
		this.player = new WeakReference<EntityPlayer>(player);
	}

	private EntityPlayer player() {
		return player.get();
	}

	@Override
	public int func_70302_i_() {
		return TravellersGearAPI.getExtendedInventory(player()).length;
	}

	@Override
	public ItemStack func_70301_a(int slot) {
		return TravellersGearAPI.getExtendedInventory(player())[slot];
	}

	@Override
	public ItemStack func_70298_a(int slot, int amount) {
		ItemStack[] inventory = TravellersGearAPI.getExtendedInventory(player());
		// The slot is dereferenced here, so it must already hold a stack. If the split brings its
		// count to zero, the slot is set to null.
		ItemStack result = inventory[slot].func_77979_a(amount);
		if (inventory[slot].field_77994_a == 0) {
			inventory[slot] = null;
		}
		// The changed array goes back through the API so the change takes effect.
		TravellersGearAPI.setExtendedInventory(player(), inventory);
		return result;
	}

	@Override
	public ItemStack func_70304_b(int slot) {
		// Returns the slot's stack but leaves it in place.
		return func_70301_a(slot);
	}

	@Override
	public void func_70299_a(int slot, ItemStack s) {
		ItemStack[] inventory = TravellersGearAPI.getExtendedInventory(player());
		inventory[slot] = s;
		TravellersGearAPI.setExtendedInventory(player(), inventory);
	}

	@Override
	public String func_145825_b() {
		return "Traveller's Gear Fake Inventory";
	}

	@Override
	public boolean func_145818_k_() {
		return false;
	}

	@Override
	public int func_70297_j_() {
		return 1;
	}

	@Override
	public void func_70296_d() {
		//Doesn't actually change the set inventory
	}

	@Override
	public boolean func_70300_a(EntityPlayer p) {
		return false;
	}

	@Override
	public void func_70295_k_() {
	}

	@Override
	public void func_70305_f() {
	}

	/**
	 * Rejects every stack for every slot.
	 */
	@Override
	public boolean func_94041_b(int slot, ItemStack stack) {
		return false;
	}
}
