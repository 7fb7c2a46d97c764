/*
 * Presents nine slots held in a ring item's NBT list as an inventory, with no cached array: every
 * slot read or write goes straight to the ring's tag. The constructor records the player's
 * selected hotbar slot and gives the ring a session hash through PGNBTHelper, which closing
 * removes. Stacks that carry a session hash are refused by setInventorySlotContents. Static
 * helpers convert between the tag list and an array, a plain list or a single slot.
 */
package obdadex.am2playground.containers.inventory;

import obdadex.am2playground.utils.helpers.PGNBTHelper;

import java.util.LinkedList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.StatCollector;

public class InventoryRecursionRing implements IInventory {
	private static final String RING_INVENTORY = "ring_inventory";
	private static final int inventorySize = 9;
	public final int restrictedSlot;
	public ItemStack inventoryRing;
	public final EntityPlayer player;

	public InventoryRecursionRing(EntityPlayer p, ItemStack s) {
		player = p;
		// The hotbar index the player had selected when opening, or 0 without a player.
		restrictedSlot = p != null ? p.field_71071_by.field_70461_c : 0;
		inventoryRing = s;
		PGNBTHelper.genAndSetSessionHash(s, p);
	}

	/**
	 * Only non-empty entries with an item are returned, in list order, so slot positions are not
	 * kept.
	 */
	public static List<ItemStack> getListFromStack(ItemStack ring) {
		LinkedList<ItemStack> stacks = new LinkedList<>();
		ItemStack stack;

		if (ring.func_77978_p() == null)
			return stacks;

		NBTTagList list = ring.func_77978_p().func_150295_c(RING_INVENTORY, 10);

		for (int i = 0; i < list.func_74745_c(); ++i) {
			NBTTagCompound stackTag = list.func_150305_b(i);
			if (stackTag != null && !stackTag.func_82582_d()) {
				stack = ItemStack.func_77949_a(stackTag);
				if (stack != null && stack.func_77973_b() != null)
					stacks.add(stack);
			}
		}

		return stacks;
	}

	public static ItemStack[] getInventoryFromNBT(ItemStack ring) {
		ItemStack[] inventory = new ItemStack[inventorySize];

		if (ring.func_77978_p() == null)
			return inventory;

		NBTTagList list = ring.func_77978_p().func_150295_c(RING_INVENTORY, 10);

		// Entry i fills slot i, and empty compounds become null, so the array always has nine
		// entries.
		for (int i = 0; i < inventory.length; i++) {
			NBTTagCompound stackTag = list.func_150305_b(i);
			inventory[i] = stackTag == null || stackTag.func_82582_d() ? null : ItemStack.func_77949_a(stackTag);
		}

		return inventory;
	}

	public static void setInventoryToNBT(ItemStack ring, ItemStack[] inventory) {
		NBTTagCompound tag = ring.func_77978_p();
		if (tag == null) {
			tag = new NBTTagCompound();
			ring.func_77982_d(tag);
		}

		NBTTagList list = new NBTTagList();
		// The list is attached before it is filled; it is the same object, so the entries still
		// end up in the tag.
		tag.func_74782_a(RING_INVENTORY, list);

		for (ItemStack itemStack : inventory) {
			NBTTagCompound item = new NBTTagCompound();
			// Null slots are written as empty compounds so positions stay aligned with slot
			// indices.
			list.func_74742_a(itemStack == null ? item : itemStack.func_77955_b(item));
		}
	}

	public static ItemStack getItemFromNBT(ItemStack ring, int index) {
		if (ring.func_77978_p() == null)
			return null;

		NBTTagList list = ring.func_77978_p().func_150295_c(RING_INVENTORY, 10);
		NBTTagCompound stackTag = list.func_150305_b(index);
		// Each call builds a new stack, so changing it has no effect on the ring until it is
		// written back.
		return stackTag == null || stackTag.func_82582_d() ? null : ItemStack.func_77949_a(stackTag);
	}

	public static void setItemToNBT(ItemStack ring, ItemStack stack, int index) {
		NBTTagCompound tag = ring.func_77978_p();
		if (tag == null) {
			tag = new NBTTagCompound();
			ring.func_77982_d(tag);
		}

		NBTTagList list = ring.func_77978_p().func_150295_c(RING_INVENTORY, 10);
		// If the list is not exactly nine entries, it is rebuilt empty, so the indexed set below
		// stays in range; any old contents are dropped in that case.
		if (list == null || list.func_74745_c() != inventorySize) {
			list = new NBTTagList();
			tag.func_74782_a(RING_INVENTORY, list);

			for (int i = 0; i < inventorySize; i++)
				list.func_74742_a(new NBTTagCompound());
		}

		list.func_150304_a(index, stack == null ? new NBTTagCompound() : stack.func_77955_b(new NBTTagCompound()));
	}

	@Override
	public int func_70302_i_() {
		return inventorySize;
	}

	@Override
	public ItemStack func_70301_a(int index) {
		return getItemFromNBT(inventoryRing, index);
	}

	@Override
	public ItemStack func_70298_a(int index, int amount) {
		ItemStack stack = getItemFromNBT(inventoryRing, index);
		if (stack == null)
			return null;
		ItemStack ret = stack.func_77979_a(amount);
		// For example, 10 items with an amount of 4 returns 4 and writes the remaining 6 back; a
		// remainder of 0 clears the slot.
		func_70299_a(index, stack.field_77994_a > 0 ? stack : null);

		return ret;
	}

	@Override
	public ItemStack func_70304_b(int index) {
		// Returns the stored stack without clearing the slot.
		return func_70301_a(index);
	}

	@Override
	public void func_70299_a(int index, ItemStack stack) {
		// Blocks any stack carrying a session hash, such as the ring this inventory was opened
		// with, from being stored in itself.
		if (stack != null && PGNBTHelper.getSessionHash(stack) != null)
			return;
		setItemToNBT(inventoryRing, stack, index);
	}

	@Override
	public String func_145825_b() {
		if (this.func_145818_k_()) {
			// The custom name comes from display/Name; otherwise the localized default is used.
			return inventoryRing.func_77978_p().func_74775_l("display").func_74779_i("Name");
		} else
			return StatCollector.func_74838_a("am2pg.inventory.recursion_ring");
	}

	@Override
	public boolean func_145818_k_() {
		return inventoryRing.func_77942_o() && inventoryRing.func_77978_p().func_74764_b("display")
				&& inventoryRing.func_77978_p().func_74775_l("display").func_74764_b("Name");
	}

	@Override
	public int func_70297_j_() {
		return 1;
	}

	@Override
	public void func_70296_d() {
		// Slot changes are written to the ring's NBT immediately
	}

	@Override
	public boolean func_70300_a(EntityPlayer p) {
		return true;
	}

	@Override
	public void func_70295_k_() {
		// Items are read from the ring's NBT on demand
	}

	@Override
	public void func_70305_f() {
		// Clears the session hash set when the inventory was opened
		PGNBTHelper.removeSessionHash(inventoryRing);
	}

	@Override
	public boolean func_94041_b(int index, ItemStack stack) {
		// Every item passes here; the only refusal is the session hash check on insertion.
		return true;
	}
}
