/*
 * Builds a container whose first six slots come from the given inventory, followed by 27 main
 * player slots and 9 hotbar slots. Clicks on ghost slots go to slotClickGhost, which writes a
 * copied stack or a new count into the slot instead of moving items. All other clicks go to the
 * superclass. Shift-clicks split slot indices at the inventory's reported size, then at 27 and 9
 * more, and only move stacks among the player ranges.
 */
package obdadex.am2playground.containers;

import am2.containers.slots.IGhostSlot;
import am2.containers.slots.SlotFocusOnly;
import am2.containers.slots.SlotGhostItem;
import am2.containers.slots.SlotGhostRune;
import am2.utility.InventoryUtilities;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public class ContainerUniversal extends Container {

    public static final int xKeystone = 62;
    public static final int yKeystone = 8;
    public static final int xFocus = 62;
    public static final int yFocus = 28;
    public static final int xPlayer = 8;
    public static final int yPlayer = 54;

    public final IInventory inventory;
    public final InventoryPlayer invPlayer;

    public ContainerUniversal(InventoryPlayer invPlayer, IInventory inventory) {
        this.invPlayer = invPlayer;
        this.inventory = inventory;
        addContainerInventory(inventory);
        addPlayerInventory(invPlayer, xPlayer, yPlayer);
    }

    protected void addContainerInventory(IInventory inventory) {
        // Three rune ghost slots use inventory indices 0–2, on one row at x 62, 80 and 98.
        for (int i = 0; i < 3; i++) func_75146_a(new SlotGhostRune(inventory, i, xKeystone + i * 18, yKeystone));
        // Three focus-only slots use indices 3–5 on the row below, at y 28.
        for (int i = 0; i < 3; i++) func_75146_a(new SlotFocusOnly(inventory, 3 + i, xFocus + i * 18, yFocus));
    }

    protected void addPlayerInventory(InventoryPlayer invPlayer, int x, int y) {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 9; j++) {
                // Main rows use player indices 9–35; for example, i 2 and j 8 give index 35 at
                // (152, 90).
                func_75146_a(new Slot(invPlayer, j + i * 9 + 9, x + j * 18, y + i * 18));
            }
        }
        for (int i = 0; i < 9; i++) {
            // Hotbar indices 0–8 sit 58 pixels below the first main row, which leaves a 4-pixel
            // gap under the third row at y+36.
            func_75146_a(new Slot(invPlayer, i, x + i * 18, y + 58));
        }
    }

    @Override
    public ItemStack func_75144_a(int slotId, int targetSlot, int mode, EntityPlayer player) {
        // A negative slotId skips the lookup, and the null slot then falls through to the
        // superclass.
        Slot slot = slotId < 0 ? null : (Slot) field_75151_b.get(slotId);
        if (slot instanceof SlotGhostItem) return slotClickGhost(slot, targetSlot, mode, player);
        return super.func_75144_a(slotId, targetSlot, mode, player);
    }

    /**
     * @param slot        the ghost slot clicked.
     * @param mouseButton 0 (left) or 1 (right) click for held object interaction, 2 for slot clearing.
     * @param modifier    1 if shift is held down.
     * @param player      what created the click.
     * @return a copy of the slot's original item stack, or null if the slot was empty.
     */
    public ItemStack slotClickGhost(Slot slot, int mouseButton, int modifier, EntityPlayer player) {
        ItemStack stack = null;

        // Button 2 clears the slot, but only when the ghost slot allows adjustment.
        if (mouseButton == 2) {
            if (((IGhostSlot) slot).canAdjust()) slot.func_75215_d(null);
        } else if ((mouseButton == 0) || (mouseButton == 1)) {
            InventoryPlayer playerInv = player.field_71071_by;
            slot.func_75218_e();

            ItemStack stackSlot = slot.func_75211_c();
            ItemStack stackHeld = playerInv.func_70445_o();

            // The copy is taken before any change, so the return value is the slot's contents
            // before the click.
            if (stackSlot != null) stack = stackSlot.func_77946_l();

            // An empty slot takes a copy of the held stack only when the slot's check on it
            // passes.
            if (stackSlot == null) {
                if (stackHeld != null && slot.func_75214_a(stackHeld)) fillGhostSlot(slot, stackHeld, mouseButton, modifier);
            } else if (stackHeld == null) {
                adjustGhostSlot(slot, mouseButton, modifier);
                slot.func_82870_a(player, playerInv.func_70445_o());
            } else if (slot.func_75214_a(stackHeld)) {
                // A held stack that merges with the ghost stack changes its count; a different one
                // replaces it.
                if (InventoryUtilities.canStacksMerge(stackSlot, stackHeld)) adjustGhostSlot(slot, mouseButton,
                        modifier);
                else fillGhostSlot(slot, stackHeld, mouseButton, modifier);
            }
        }
        return stack;
    }

    private void adjustGhostSlot(Slot slot, int mouseButton, int modifier) {
        if (!((IGhostSlot) slot).canAdjust()) return;
        ItemStack stackSlot = slot.func_75211_c();
        int stackSize;

        // For a count of 5: shift-left halves rounding up to 3, shift-right gives 7, left gives 4,
        // right gives 6.
        if (modifier == 1) stackSize = (mouseButton == 0 ? ((stackSlot.field_77994_a + 1) / 2) : (stackSlot.field_77994_a + 2));
        else stackSize = (mouseButton == 0 ? (stackSlot.field_77994_a - 1) : (stackSlot.field_77994_a + 1));

        // The count is capped at the slot's limit and has no lower bound here.
        if (stackSize > slot.func_75219_a()) stackSize = slot.func_75219_a();
        stackSlot.field_77994_a = stackSize;
        // A count of 1 left-clicked drops to 0, so the slot is emptied.
        if (stackSlot.field_77994_a <= 0) slot.func_75215_d(null);
    }

    private void fillGhostSlot(Slot slot, ItemStack stackHeld, int mouseButton, int modifier) {
        if (!((IGhostSlot) slot).canAdjust()) return;
        // Left click copies the held count and right click copies one item; the copy leaves the
        // held stack's size unchanged.
        int stackSize = (mouseButton == 0 ? stackHeld.field_77994_a : 1);
        if (stackSize > slot.func_75219_a()) stackSize = slot.func_75219_a();
        ItemStack ghostStack = stackHeld.func_77946_l();
        ghostStack.field_77994_a = stackSize;
        slot.func_75215_d(ghostStack);
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        // Whether the player may keep using the container is left to the backing inventory.
        return inventory.func_70300_a(player);
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer player, int slotIndex) {
        int containerSize = inventory.func_70302_i_();
        int inventorySize = containerSize + 27;
        // With a reported size of 6, the bounds become 6, 33 and 42.
        int hotbarSize = inventorySize + 9;

        Slot slot = (Slot) field_75151_b.get(slotIndex);
        if (slot != null && slot.func_75216_d()) {
            ItemStack stackInSlot = slot.func_75211_c();
            ItemStack copyOfStack = stackInSlot.func_77946_l();

            // Shift-clicking a container slot does nothing.
            if (slotIndex < containerSize) return null;
            else if (slotIndex < inventorySize) {
                // Main inventory stacks go to the hotbar range.
                if (!func_75135_a(stackInSlot, inventorySize, hotbarSize, false)) return null;
            } else if (slotIndex < hotbarSize) {
                // Hotbar stacks go to the main inventory range.
                if (!func_75135_a(stackInSlot, containerSize, inventorySize, false)) return null;
            } else {
                // Indices past the hotbar try the whole player range.
                if (!func_75135_a(stackInSlot, containerSize, hotbarSize, false)) return null;
            }

            // A fully moved stack leaves the slot empty.
            if (stackInSlot.field_77994_a == 0) slot.func_75215_d(null);
            else slot.func_75218_e();
            if (stackInSlot.field_77994_a != copyOfStack.field_77994_a) slot.func_75220_a(stackInSlot, copyOfStack);
        }

        return null;
    }
}
