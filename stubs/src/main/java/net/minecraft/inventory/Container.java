// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;

public abstract class Container {
    public List field_75153_a = new ArrayList();
    public List field_75151_b = new ArrayList();
    public int field_75152_c;

    protected Slot func_75146_a(Slot slot) {
        slot.field_75222_d = field_75151_b.size();
        field_75151_b.add(slot);
        field_75153_a.add(null);
        return slot;
    }

    public Slot func_75139_a(int index) {
        return (Slot) field_75151_b.get(index);
    }

    public Slot func_75147_a(IInventory inventory, int index) {
        for (Object o : field_75151_b) {
            Slot slot = (Slot) o;
            if (slot.func_75217_a(inventory, index)) return slot;
        }
        return null;
    }

    public List<ItemStack> func_75138_a() {
        List<ItemStack> list = new ArrayList<ItemStack>();
        for (Object o : field_75151_b) list.add(((Slot) o).func_75211_c());
        return list;
    }

    /**
     * Only refreshes the kept copies. Minecraft's version also sends each changed stack to the
     * container's listeners, and this stub keeps no listeners.
     */
    public void func_75142_b() {
        for (int i = 0; i < field_75151_b.size(); i++) {
            ItemStack current = ((Slot) field_75151_b.get(i)).func_75211_c();
            ItemStack known = (ItemStack) field_75153_a.get(i);
            if (!ItemStack.func_77989_b(known, current)) field_75153_a.set(i, current == null ? null : current.func_77946_l());
        }
    }

    public abstract boolean func_75145_c(EntityPlayer player);

    public ItemStack func_82846_b(EntityPlayer player, int index) {
        Slot slot = (Slot) field_75151_b.get(index);
        return slot != null ? slot.func_75211_c() : null;
    }

    public void func_75141_a(int index, ItemStack stack) {
        func_75139_a(index).func_75215_d(stack);
    }

    public void func_75134_a(EntityPlayer player) {
        InventoryPlayer inventory = player.field_71071_by;
        if (inventory.func_70445_o() != null) {
            player.func_71019_a(inventory.func_70445_o(), false);
            inventory.func_70437_b(null);
        }
    }

    public void func_75130_a(IInventory inventory) {
        func_75142_b();
    }

    /**
     * Only modes 0 and 1 are handled, and mode 1 makes one transfer without retrying. Any other
     * mode, or a slot number outside the list, returns null and changes nothing. Minecraft also
     * handles hotbar swaps, cloning, throwing, dragging and double-click gathering, and drops the
     * held stack on a click outside the window.
     */
    public ItemStack func_75144_a(int slotId, int button, int mode, EntityPlayer player) {
        InventoryPlayer inventory = player.field_71071_by;
        if (slotId < 0 || slotId >= field_75151_b.size()) return null;
        Slot slot = (Slot) field_75151_b.get(slotId);
        if (mode == 1) {
            ItemStack moved = func_82846_b(player, slotId);
            return moved == null ? null : moved.func_77946_l();
        }
        if (mode != 0 || slot == null) return null;
        ItemStack inSlot = slot.func_75211_c();
        ItemStack held = inventory.func_70445_o();
        ItemStack result = inSlot == null ? null : inSlot.func_77946_l();
        if (inSlot == null) {
            if (held != null && slot.func_75214_a(held)) {
                int amount = button == 0 ? held.field_77994_a : 1;
                amount = Math.min(amount, slot.func_75219_a());
                slot.func_75215_d(held.func_77979_a(amount));
                if (held.field_77994_a == 0) inventory.func_70437_b(null);
            }
        } else if (slot.func_82869_a(player)) {
            if (held == null) {
                int amount = button == 0 ? inSlot.field_77994_a : (inSlot.field_77994_a + 1) / 2;
                ItemStack taken = slot.func_75209_a(amount);
                inventory.func_70437_b(taken);
                if (inSlot.field_77994_a == 0) slot.func_75215_d(null);
                slot.func_82870_a(player, taken);
            } else if (slot.func_75214_a(held)) {
                if (inSlot.func_77969_a(held) && ItemStack.func_77970_a(inSlot, held)) {
                    int amount = button == 0 ? held.field_77994_a : 1;
                    amount = Math.min(amount, Math.min(slot.func_75219_a(), inSlot.func_77976_d()) - inSlot.field_77994_a);
                    if (amount > 0) {
                        held.func_77979_a(amount);
                        inSlot.field_77994_a += amount;
                        if (held.field_77994_a == 0) inventory.func_70437_b(null);
                        slot.func_75218_e();
                    }
                } else if (held.field_77994_a <= slot.func_75219_a()) {
                    slot.func_75215_d(held);
                    inventory.func_70437_b(inSlot);
                }
            }
        }
        return result;
    }

    protected boolean func_75135_a(ItemStack stack, int start, int end, boolean backwards) {
        boolean changed = false;
        if (stack.func_77985_e()) {
            int i = backwards ? end - 1 : start;
            while (stack.field_77994_a > 0 && (backwards ? i >= start : i < end)) {
                Slot slot = (Slot) field_75151_b.get(i);
                ItemStack target = slot.func_75211_c();
                if (target != null && target.func_77973_b() == stack.func_77973_b()
                        && (!stack.func_77981_g() || stack.func_77960_j() == target.func_77960_j())
                        && ItemStack.func_77970_a(stack, target)) {
                    int total = target.field_77994_a + stack.field_77994_a;
                    if (total <= stack.func_77976_d()) {
                        stack.field_77994_a = 0;
                        target.field_77994_a = total;
                        slot.func_75218_e();
                        changed = true;
                    } else if (target.field_77994_a < stack.func_77976_d()) {
                        stack.field_77994_a -= stack.func_77976_d() - target.field_77994_a;
                        target.field_77994_a = stack.func_77976_d();
                        slot.func_75218_e();
                        changed = true;
                    }
                }
                i += backwards ? -1 : 1;
            }
        }
        if (stack.field_77994_a > 0) {
            int i = backwards ? end - 1 : start;
            while (backwards ? i >= start : i < end) {
                Slot slot = (Slot) field_75151_b.get(i);
                // An empty slot is filled only if it accepts the stack. Minecraft's merge in this
                // version fills the first empty slot without asking.
                if (slot.func_75211_c() == null && slot.func_75214_a(stack)) {
                    slot.func_75215_d(stack.func_77946_l());
                    slot.func_75218_e();
                    stack.field_77994_a = 0;
                    changed = true;
                    break;
                }
                i += backwards ? -1 : 1;
            }
        }
        return changed;
    }
}
