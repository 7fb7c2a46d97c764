/*
 * Base container for a book-like stack held in the hotbar slot that is selected when the container
 * opens; that slot stays guarded while the container is open. The constructor tags the book with a
 * session hash. On close, that hash finds the book if it has moved, the book stack is written
 * there and the hash is removed. Clicks, number-key swaps and sync checks refuse or undo anything
 * that takes the book out of its slot, and the server closes the screen if it is gone. The
 * shift-click index math expects the inventory's slots at the lowest indices, followed by 27
 * main-inventory slots and then the hotbar.
 */
package obdadex.am2playground.containers;

import obdadex.am2playground.utils.helpers.PGMiscHelper;
import obdadex.am2playground.utils.helpers.PGNBTHelper;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public abstract class AbstractContainerGrimoire extends Container {

    public final InventoryPlayer invPlayer;
    /**
     * Hotbar index selected at open; the book is expected to stay in that slot.
     */
    public final int restrictedSlot;
    protected final IInventory inventory;
    protected ItemStack bookStack;

    public AbstractContainerGrimoire(InventoryPlayer invPlayer, ItemStack stack, IInventory inventory) {
        super();
        this.invPlayer = invPlayer;
        restrictedSlot = invPlayer.field_70461_c;
        bookStack = stack;
        this.inventory = inventory;
        PGNBTHelper.genAndSetSessionHash(stack, invPlayer.field_70458_d);
    }

    protected void addPlayerInventory(InventoryPlayer invPlayer) {
        int xOffsetInventory = 49;
        int yOffsetInventory = 167;

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 9; j++) {
                func_75146_a(new Slot(invPlayer,
                        j + i * 9 + 9,
                        xOffsetInventory + j * 18,
                        yOffsetInventory + i * 18));
            }
        }
        // The book's hotbar slot is left out, so the hotbar row gets eight slots.
        for (int i = 0; i < 9; i++) {
            if (i != restrictedSlot) {
                func_75146_a(new Slot(invPlayer, i, xOffsetInventory + i * 18, yOffsetInventory + 58));
            }
        }
    }

    @Override
    public void func_75134_a(EntityPlayer player) {
        // The inventory is closed first, even when no book is tracked.
        inventory.func_70305_f();

        if (bookStack == null) {
            super.func_75134_a(player);
            return;
        }

        // Only on the server, and only if the player inventory still holds an equal book. If the
        // held slot's stack is not the book object itself, the book stack is written into the slot
        // whose stack has a matching session hash.
        if (!player.field_70170_p.field_72995_K && invPlayer.func_70431_c(bookStack)) {
            int i = checkDuplicate(invPlayer.func_70301_a(restrictedSlot));
            if (i > -1) {
                invPlayer.func_70299_a(i, bookStack);
            }
        }
        PGNBTHelper.removeSessionHash(bookStack);
        super.func_75134_a(player);
    }

    /**
     * Returns restrictedSlot when another is the book object itself. Otherwise it returns the
     * first inventory index whose stack has the book's session hash, or -1. A null another or a
     * null book also gives -1.
     */
    protected int checkDuplicate(ItemStack another) {
        if (another == null) {
            return -1;
        }
        if (bookStack == another) {
            return restrictedSlot;
        }
        if (bookStack == null){
            return -1;
        }
        for (int i = 0; i < invPlayer.func_70302_i_(); i++) {
            if (PGNBTHelper.isItemsHashEquals(invPlayer.func_70301_a(i), bookStack)) {
                return i;
            }
        }
        return -1;
    }

    public ItemStack getItemStack() {
        return bookStack;
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer player, int index) {
        // Because the book's hotbar slot is missing, hotbarSize - 1 is the real slot count. For
        // containerSize 4, main inventory is 4..30 and hotbar 31..38.
        int containerSize = inventory.func_70302_i_();
        int inventorySize = containerSize + 27;
        int hotbarSize = inventorySize + 9;
        Slot slot = (Slot) field_75151_b.get(index);

        // An empty slot, a missing slot or the book's own slot can't be shift-clicked.
        if (slot == null || !slot.func_75216_d() || slot.func_75217_a(invPlayer, restrictedSlot)) {
            return null;
        }

        ItemStack stack1 = slot.func_75211_c();
        ItemStack stack = stack1.func_77946_l();

        if (index < containerSize) {
            // Inventory slots empty into the player slots, filled from the end.
            if (!func_75135_a(stack1, containerSize, hotbarSize - 1, true)) {
                return null;
            }
        } else  if (index < inventorySize) {
            // A main-inventory stack first tries to put a single copy, with its damage and tag,
            // into the first empty inventory slot that accepts it. A stack of 5 leaves 4 behind
            // and stops there; the source slot is cleared only when it reaches 0.
            for (int n = 0; n < containerSize; n++) {
                Slot scrollSlot = (Slot) field_75151_b.get(n);
                if (!scrollSlot.func_75216_d() && scrollSlot.func_75214_a(stack1)) {
                    ItemStack newStack = new ItemStack(stack1.func_77973_b(), 1, stack1.func_77960_j());
                    newStack.func_77982_d(stack1.func_77978_p());
                    scrollSlot.func_75215_d(newStack);
                    scrollSlot.func_75218_e();
                    stack1.field_77994_a--;
                    if (stack1.field_77994_a == 0) {
                        slot.func_75215_d(null);
                        slot.func_75218_e();
                    }
                    return null;
                }
            }
            // With no free slot in the inventory, the stack merges into the hotbar instead.
            if (!func_75135_a(stack1, inventorySize, hotbarSize - 1, false)) {
                return null;
            }
        } else if (index < hotbarSize) {
            for (int n = 0; n < containerSize; n++) {
                Slot scrollSlot = (Slot) field_75151_b.get(n);
                if (!scrollSlot.func_75216_d() && scrollSlot.func_75214_a(stack1)) {
                    ItemStack newStack = new ItemStack(stack1.func_77973_b(), 1, stack1.func_77960_j());
                    newStack.func_77982_d(stack1.func_77978_p());
                    scrollSlot.func_75215_d(newStack);
                    scrollSlot.func_75218_e();
                    stack1.field_77994_a--;
                    if (stack1.field_77994_a == 0) {
                        slot.func_75215_d(null);
                        slot.func_75218_e();
                    }
                    return null;
                }
            }
            // Hotbar stacks fall back to the main inventory.
            if (!func_75135_a(stack1, containerSize, inventorySize, false)) {
                return null;
            }
        } else if (!func_75135_a(stack1, containerSize, hotbarSize - 1, false)) {
            return null;
        }

        if (stack1.field_77994_a == 0) {
            slot.func_75215_d(null);
        } else {
            slot.func_75218_e();
        }

        if (stack1.field_77994_a != stack.field_77994_a) {
            slot.func_75220_a(stack1, stack);
        }
        // Every path returns null, so the click handler gets no stack back.
        return null;
    }

    @Override
    public ItemStack func_75144_a(int slotId, int targetSlot, int mode, EntityPlayer player) {
        // The click is refused with an empty stack when the held slot no longer matches the book,
        // or when a number-key swap (mode 2) targets the book's hotbar index.
        if (!PGMiscHelper.fastItemEqual(invPlayer.func_70301_a(restrictedSlot),bookStack) || mode == 2 && targetSlot == restrictedSlot ) {
            return new ItemStack(Blocks.field_150350_a,0);
        }
        ItemStack content = super.func_75144_a(slotId, targetSlot, mode, player);
        // After the click, the server marks the inventory dirty and puts the book back into its
        // slot if the click displaced it.
        if (!player.field_70170_p.field_72995_K) {
            inventory.func_70296_d();
            if (!PGMiscHelper.fastItemEqual(invPlayer.func_70301_a(restrictedSlot),bookStack)) {
                    invPlayer.func_70299_a(restrictedSlot, bookStack);
            }
        }
        return content;
    }

    @Override
    public void func_75142_b() {
        // If the book left its slot by any other route, the server closes the player's screen.
        if (!invPlayer.field_70458_d.field_70170_p.field_72995_K &&
                !PGMiscHelper.fastItemEqual(invPlayer.func_70301_a(restrictedSlot), bookStack)) {
            invPlayer.field_70458_d.func_71053_j();
        }
        super.func_75142_b();
    }

    @Override
    public Slot func_75147_a(IInventory otherInventory, int slot) {
        // The book's slot is given an off-screen placeholder numbered -1, which is the negative
        // case that putStackInSlot below handles.
        if (otherInventory instanceof InventoryPlayer && slot == restrictedSlot) {
            Slot fakeSlot = new Slot(invPlayer, restrictedSlot, Integer.MIN_VALUE, Integer.MIN_VALUE);
            fakeSlot.field_75222_d = -1;
            return fakeSlot;
        }
        return super.func_75147_a(otherInventory, slot);
    }

    @Override
    public void func_75141_a(int slot, ItemStack stack) {
        // A negative slot number updates the book: the tracked stack and the held hotbar slot both
        // take the new stack.
        if (slot < 0) {
            bookStack = stack;
            invPlayer.func_70299_a(restrictedSlot, stack);
            return;
        }
        super.func_75141_a(slot, stack);
    }

}
