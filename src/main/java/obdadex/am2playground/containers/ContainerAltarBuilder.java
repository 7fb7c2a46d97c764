/*
 * Container for an altar builder with three builder slots, then the player's main inventory and
 * hotbar. The hotbar slot of the selected item is locked. openSlot holds that slot's container
 * index: clicks, number-key swaps and shift-clicks on it are refused, and stack updates for it go
 * to builder.stack instead of the slot. Clicks on ghost-item slots are routed to slotClickGhost,
 * which copies or resizes a display stack without moving held items. Closing shuts the builder on
 * the server, and the builder decides who may use the container.
 */
package obdadex.am2playground.containers;

import obdadex.am2playground.containers.inventory.InventoryAltarBuilder;
import obdadex.am2playground.containers.slots.SlotOpaque;
import obdadex.am2playground.containers.slots.SlotStairs;

import am2.containers.slots.IGhostSlot;
import am2.containers.slots.SlotGhostItem;
import am2.utility.InventoryUtilities;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public class ContainerAltarBuilder extends Container {
 
    public static final int xBuilder = 62;
    public static final int yBuilder = 122;
 
    public static final int xPlayer = 8;
    public static final int yPlayer = 146;
 
    public final InventoryAltarBuilder builder;
    public final InventoryPlayer invPlayer;
    /**
     * Container index of the selected hotbar slot: 3 builder slots plus 27 main slots make 30, so
     * selected item 2 gives 32.
     */
    public int openSlot;
 
    public ContainerAltarBuilder(InventoryPlayer invPlayer, InventoryAltarBuilder builder) {
        this.invPlayer = invPlayer;
        this.builder = builder;
        func_75146_a(new SlotOpaque(builder, 0, xBuilder, yBuilder));
        func_75146_a(new SlotOpaque(builder, 1, xBuilder + 18, yBuilder));
        func_75146_a(new SlotStairs(builder, 2, xBuilder + 36, yBuilder));
        addPlayerInventory(invPlayer, xPlayer, yPlayer);
    }
 
    protected void addPlayerInventory(InventoryPlayer invPlayer, int xPlayer, int yPlayer) {
 
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 9; j++) {
                func_75146_a(new Slot(invPlayer, j + i * 9 + 9, xPlayer + j * 18, yPlayer + i * 18));
            }
        }
 
        for (int i = 0; i < 9; i++) {
            if (i == invPlayer.field_70461_c) {
                openSlot = field_75151_b.size();
            }
            func_75146_a(new Slot(invPlayer, i, xPlayer + i * 18, yPlayer + 58));
        }

    }
 
    @Override
    public ItemStack func_75144_a(int slotId, int targetSlot, int mode, EntityPlayer player) {
 
        // Refuses a click on the locked slot, and a number-key swap (mode 2) whose hotbar key is
        // the locked slot's inventory index.
        if (slotId == openSlot || (mode == 2 && targetSlot == func_75139_a(openSlot).getSlotIndex())) {
            return null;
        }
 
        // A negative id has no slot and goes to the normal handler.
        Slot slot = slotId < 0 ? null : (Slot) field_75151_b.get(slotId);
        if (slot instanceof SlotGhostItem) {
        	return slotClickGhost(slot, targetSlot, mode, player);
        }
        return super.func_75144_a(slotId, targetSlot, mode, player);
    }
    
    /**
     * slotClick passes its target-slot and mode arguments here as mouse button and modifier. The
     * middle button clears an adjustable ghost slot, while left and right fill or resize it from
     * the held stack, which is only copied and never placed. Returns a copy of the slot's previous
     * contents, or null.
     */
    public ItemStack slotClickGhost(Slot slot, int mouseButton, int modifier, EntityPlayer player) {
		ItemStack stack = null;
		if (mouseButton == 2) {
			if (((IGhostSlot) slot).canAdjust()) {
				slot.func_75215_d(null);
			}
		} else if (mouseButton == 0 || mouseButton == 1) {
			InventoryPlayer playerInv = player.field_71071_by;
			slot.func_75218_e();
			ItemStack stackSlot = slot.func_75211_c();
			ItemStack stackHeld = playerInv.func_70445_o();
			if (stackSlot != null)
				stack = stackSlot.func_77946_l();
			if (stackSlot == null) {
				if (stackHeld != null
						&& slot.func_75214_a(stackHeld)) {
					fillGhostSlot(slot, stackHeld, mouseButton, modifier);
				}
			} else if (stackHeld == null) {
				// With nothing held, the count is adjusted and the slot's pickup hook runs with
				// the empty cursor.
				adjustGhostSlot(slot, mouseButton, modifier);
				slot.func_82870_a(player, playerInv.func_70445_o());
			} else if (slot.func_75214_a(stackHeld)) {
				// Holding the same kind resizes the ghost stack; holding a different kind replaces
				// it with a copy.
				if (InventoryUtilities.canStacksMerge(stackSlot, stackHeld)) {
					adjustGhostSlot(slot, mouseButton, modifier);
				} else {
					fillGhostSlot(slot, stackHeld, mouseButton, modifier);
				}
			}
		}
		return stack;
	}

	private void adjustGhostSlot(Slot slot, int mouseButton, int modifier) {
		if (!((IGhostSlot) slot).canAdjust()) {
			return;
		}

		ItemStack stackSlot = slot.func_75211_c(); // item currently in the ghost slot
		int stackSize;
		// With modifier 1, left halves the count rounding up (5 becomes 3) and right adds 2;
		// otherwise the count changes by 1. The result is capped at the slot limit, and a count of
		// 0 or less empties the slot.
		if (modifier == 1) {
			stackSize = (mouseButton == 0 ? (stackSlot.field_77994_a + 1) / 2 // left (subtract)
					: stackSlot.field_77994_a + 2); // right  (add)
		} else {
			stackSize = (mouseButton == 0 ? stackSlot.field_77994_a - 1 // left (subtract)
			: stackSlot.field_77994_a + 1); // right (add)
		}
		if (stackSize > slot.func_75219_a()) {
			stackSize = slot.func_75219_a();
		}
		stackSlot.field_77994_a = stackSize;
		if (stackSlot.field_77994_a <= 0) {
			slot.func_75215_d(null);
		}
	}

	private void fillGhostSlot(Slot slot, ItemStack stackHeld, int mouseButton, int modifier) {
		if (!((IGhostSlot) slot).canAdjust()) {
			return;
		}

		// Left click copies the whole held count and right click copies 1, capped at the slot
		// limit; holding 64 with a limit of 16 gives a ghost of 16.
		int stackSize = (mouseButton == 0 ? stackHeld.field_77994_a : 1);
		if (stackSize > slot.func_75219_a()) {
			stackSize = slot.func_75219_a();
		}

		ItemStack ghostStack = stackHeld.func_77946_l();
		ghostStack.field_77994_a = stackSize;
		slot.func_75215_d(ghostStack);
	}
	
    @Override
    public void func_75134_a(EntityPlayer player) {
        // Only the server closes the builder inventory.
        if (!player.field_70170_p.field_72995_K) {
            this.builder.func_70305_f();
        }
        super.func_75134_a(player);
    }
 
    @Override
    public Slot func_75147_a(IInventory otherInventory, int slot) {
        // Looking up the locked hotbar slot also mirrors its stack into builder.stack, then
        // returns the normal slot.
        if (otherInventory instanceof InventoryPlayer && slot == func_75139_a(openSlot).getSlotIndex()) {
            builder.stack = otherInventory.func_70301_a(slot);
        }
        return super.func_75147_a(otherInventory, slot);
    }
 
    @Override
    public void func_75141_a(int slot, ItemStack stack) {
        // An update for the locked slot goes only to builder.stack; the slot itself is not
        // written.
        if (slot == openSlot) {
            builder.stack = stack;
            return;
        }
        super.func_75141_a(slot, stack);
    }
 
    @Override
    public boolean func_75145_c(EntityPlayer player) {
        return this.builder.func_70300_a(player);
    }
 
    @Override
    public ItemStack func_82846_b(EntityPlayer player, int index) {
        int containerSize = builder.func_70302_i_();
        int inventorySize = containerSize + 27;
        int hotbarSize = inventorySize + 9;
 
        if (index == openSlot) {
            return null;
        }
 
        Slot slot = (Slot) field_75151_b.get(index);
 
        if (slot == null || !slot.func_75216_d()) {
            return null;
        }
 
        ItemStack stack1 = slot.func_75211_c();
        ItemStack stack = stack1.func_77946_l();
 
        // Builder slots don't shift-click out; the locked slot was already refused above.
        if (index < containerSize) {
            return null;
        }
        
        if (index < inventorySize) {
            // Main inventory merges into the hotbar range [inventorySize, hotbarSize), and the
            // hotbar merges into the main range [containerSize, inventorySize).
            if (!func_75135_a(stack1, inventorySize, hotbarSize, false)) {
                return null;
            }
        } else if (index < hotbarSize) {
            if (!func_75135_a(stack1, containerSize, inventorySize, false)) {
                return null;
            }
        } else if (!func_75135_a(stack1, containerSize, hotbarSize, false)) {
            return null;
        }
        
        // An emptied source slot is cleared; otherwise its change is signalled.
        if (stack1.field_77994_a == 0) {
            slot.func_75215_d(null);
        } else {
            slot.func_75218_e();
        }
 
        if (stack1.field_77994_a != stack.field_77994_a) {
            slot.func_75220_a(stack1, stack);
        }
        return null;
    }
 
}
