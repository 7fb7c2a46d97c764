/*
 * Edits the inventory of a ring: a row of ring slots, then the player's 27 main slots and the
 * hotbar, leaving out the hotbar slot that holds the opened ring (restrictedSlot). Several
 * overrides protect that ring. Clicks and shift-clicks cannot move it, and after a click the
 * server puts inventoryRing back into restrictedSlot. The screen closes if the slot stops
 * matching, and on close the ring is written back into the slot found by checkDuplicate. Slot
 * updates with a negative index set both inventoryRing and that hotbar slot.
 */
package obdadex.am2playground.containers;

import obdadex.am2playground.containers.inventory.InventoryRecursionRing;
import obdadex.am2playground.containers.slots.SlotAnyRing;
import obdadex.am2playground.utils.helpers.PGMiscHelper;
import obdadex.am2playground.utils.helpers.PGNBTHelper;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public class ContainerRecursionRing extends Container {

	public final InventoryRecursionRing rings;
	public final InventoryPlayer invPlayer;

	public ContainerRecursionRing(InventoryPlayer invPlayer, InventoryRecursionRing rings) {
		this.rings = rings;
		this.invPlayer = invPlayer;
		for(int i = 0; i < rings.func_70302_i_(); i++) {
			this.func_75146_a(new SlotAnyRing(rings, i, 8 + i * 18, 16));
		}
		// The ring row sits at y=16; the player inventory grid starts at (8, 49).
		addPlayerInventory(invPlayer, 8, 49);
	}

	protected void addPlayerInventory(InventoryPlayer invPlayer, int x, int y) {
		for(int i = 0; i < 3; i++) {
			for(int j = 0; j < 9; j++) {
				// Player indices 9–35 are the main rows; the hotbar (indices 0–8) follows 58
				// pixels below the grid's top.
				this.func_75146_a(new Slot(invPlayer, j + i * 9 + 9, x + j * 18, y + i * 18));
			}
		}
		for(int i = 0; i < 9; i++) {
			// No container slot exists for the restricted hotbar index, so it cannot be clicked
			// directly.
			if(i != rings.restrictedSlot)
				this.func_75146_a(new Slot(invPlayer, i, x + i * 18, y + 58));
		}
	}

	@Override
	public void func_75134_a(EntityPlayer p) {
		super.func_75134_a(p);
		// On the server, if the player still carries the ring, inventoryRing overwrites the slot
		// checkDuplicate finds; the ring inventory is closed on both sides afterwards.
		if (!p.field_70170_p.field_72995_K) {
			if (invPlayer.func_70431_c(rings.inventoryRing)) {
				int i = checkDuplicate(invPlayer.func_70301_a(rings.restrictedSlot));
				if(i > -1)
					invPlayer.func_70299_a(i, rings.inventoryRing);
			}
		}
		rings.func_70305_f();
	}
	/**
	 * Returns restrictedSlot when the given stack is the same object as inventoryRing. Otherwise
	 * it searches the whole player inventory for a PGNBTHelper hash match, giving its index or -1.
	 * A null stack or null ring gives -1.
	 */
	protected int checkDuplicate(ItemStack another) {
		if(another == null)
			return -1;
		if(rings.inventoryRing != another) {
			if(rings.inventoryRing == null)
				return -1;
			for(int i = 0; i < invPlayer.func_70302_i_(); i++) {
				if(PGNBTHelper.isItemsHashEquals(invPlayer.func_70301_a(i), rings.inventoryRing))
					return i;
			}
			return -1;
		}
		return rings.restrictedSlot;
	}

	@Override
	public boolean func_75145_c(EntityPlayer p) {
		return rings.func_70300_a(p);
	}

	@Override
	public ItemStack func_82846_b(EntityPlayer p, int i) {
		// Container indices: 0 to containerSize-1 are ring slots, then 27 main slots, then the
		// hotbar.
		int containerSize = rings.func_70302_i_();
		int inventorySize = containerSize + 27;
		int hotbarSize = inventorySize + 9;

		Slot slot = (Slot) this.field_75151_b.get(i);

		// Empty slots and the slot backed by restrictedSlot are never shift-moved.
		if (slot != null && slot.func_75216_d() && !slot.func_75217_a(invPlayer, rings.restrictedSlot)) {
			ItemStack stack1 = slot.func_75211_c();
			ItemStack stack = stack1.func_77946_l();

			if (i < containerSize) {
				// Ring slots empty into the player slots, filled from the end.
				if (!this.func_75135_a(stack1, containerSize, hotbarSize - 1, true))
					return null;
			} else if (i < inventorySize) {
				// One item, keeping its damage and NBT, goes into the first empty ring slot that
				// accepts it, and the source shrinks by one and clears at zero; only if no ring
				// slot accepts it does the stack move to the hotbar.
				for(int n = 0; n < containerSize; n++) {
					Slot scrollSlot = (Slot) this.field_75151_b.get(n);
					if(!scrollSlot.func_75216_d() && scrollSlot.func_75214_a(stack1)) {
						ItemStack newStack = new ItemStack(stack1.func_77973_b(), 1, stack1.func_77960_j());
						newStack.func_77982_d(stack1.func_77978_p());
						scrollSlot.func_75215_d(newStack);
						scrollSlot.func_75218_e();
						stack1.field_77994_a--;
						if(stack1.field_77994_a == 0) {
							slot.func_75215_d(null);
							slot.func_75218_e();
						}
						return null;
					}
				}
				if (!this.func_75135_a(stack1, inventorySize, hotbarSize - 1, false))
					return null;
			} else if (i < hotbarSize) {
				// Hotbar items try the same single-item placement, then fall back to the main
				// rows.
				for(int n = 0; n < containerSize; n++) {
					Slot scrollSlot = (Slot) this.field_75151_b.get(n);
					if(!scrollSlot.func_75216_d() && scrollSlot.func_75214_a(stack1)) {
						ItemStack newStack = new ItemStack(stack1.func_77973_b(), 1, stack1.func_77960_j());
						newStack.func_77982_d(stack1.func_77978_p());
						scrollSlot.func_75215_d(newStack);
						scrollSlot.func_75218_e();
						stack1.field_77994_a--;
						if(stack1.field_77994_a == 0) {
							slot.func_75215_d(null);
							slot.func_75218_e();
						}
						return null;
					}
				}
				if (!this.func_75135_a(stack1, containerSize, inventorySize, false))
					return null;
			}else
				if (!this.func_75135_a(stack1, containerSize, hotbarSize - 1, false))
					return null;

			if (stack1.field_77994_a == 0)
				slot.func_75215_d(null);
			else
				slot.func_75218_e();

			if (stack1.field_77994_a == stack.field_77994_a)
				return null;

			slot.func_75220_a(stack1, stack);


			return null;
		} else
			return null;
	}

	@Override
	public ItemStack func_75144_a(int slotId, int targetSlot, int mode, EntityPlayer p) {
		// Refuses every click while the ring slot no longer matches inventoryRing, and any mode-2
		// click targeting restrictedSlot, by returning an empty air stack.
		if(!PGMiscHelper.fastItemEqual(invPlayer.func_70301_a(rings.restrictedSlot), rings.inventoryRing) || (mode == 2 && targetSlot == rings.restrictedSlot))
			return new ItemStack(Blocks.field_150350_a, 0);
		ItemStack content = super.func_75144_a(slotId, targetSlot, mode, p);
		// After an allowed click, the server restores inventoryRing if the ring slot changed.
		if(!p.field_70170_p.field_72995_K) {
			if (!PGMiscHelper.fastItemEqual(invPlayer.func_70301_a(rings.restrictedSlot), rings.inventoryRing))
				invPlayer.func_70299_a(rings.restrictedSlot, rings.inventoryRing);
		}
		return content;
	}

	@Override
	public void func_75142_b() {
		// The server closes the player's screen once the restricted slot stops matching, then
		// broadcasts changes as usual.
		if(!invPlayer.field_70458_d.field_70170_p.field_72995_K &&
				!PGMiscHelper.fastItemEqual(invPlayer.func_70301_a(rings.restrictedSlot), rings.inventoryRing)) {
			invPlayer.field_70458_d.func_71053_j();
		}
		super.func_75142_b();
	}

	@Override
	public Slot func_75147_a(IInventory i, int slot) {
		// For the restricted hotbar index, returns a detached off-screen slot numbered -1,
		// matching the negative-index branch of func_75141_a, since no real slot exists for it.
		if((i instanceof InventoryPlayer) && (slot == rings.restrictedSlot)) {
			Slot fakeSlot = new Slot(invPlayer, rings.restrictedSlot, Integer.MIN_VALUE, Integer.MIN_VALUE);
			fakeSlot.field_75222_d = -1;
			return fakeSlot;
		}else
			return super.func_75147_a(i, slot);
	}

	@Override
	public void func_75141_a(int slot, ItemStack item) {
		// A negative index writes the stack to both inventoryRing and the restricted hotbar slot,
		// keeping the two in step.
		if(slot < 0) {
			rings.inventoryRing = item;
			invPlayer.func_70299_a(rings.restrictedSlot, item);
		}else
			super.func_75141_a(slot, item);
	}

}
