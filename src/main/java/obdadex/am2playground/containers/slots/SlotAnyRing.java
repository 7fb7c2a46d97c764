/*
 * Accepts into a ring's own inventory only ring-type accessories from the Baubles or Aether
 * integration. Null stacks are refused first, then stacks matching the owning ring or carrying a
 * session hash. After that, the accessory API that is loaded decides. The Baubles test runs first,
 * so when Baubles is loaded an item implementing both interfaces is judged only by it.
 */
package obdadex.am2playground.containers.slots;

import obdadex.am2playground.compat.PGCompat;
import obdadex.am2playground.compat.aether.IAetherBauble;
import obdadex.am2playground.containers.inventory.InventoryRecursionRing;
import obdadex.am2playground.utils.helpers.PGNBTHelper;

import baubles.api.BaubleType;
import baubles.api.IBauble;

import com.gildedgames.the_aether.api.accessories.AccessoryType;

import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public class SlotAnyRing extends Slot {
    /**
     * Kept as the concrete inventory type so the slot can reach the player and the owning ring
     * stack.
     */
    InventoryRecursionRing inv;

    public SlotAnyRing(InventoryRecursionRing inv, int id, int x, int y) {
        super(inv, id, x, y);
        this.inv = inv;
    }

    @Override
    public boolean func_75214_a(ItemStack stack) {
        if (stack == null || isSameRing(stack)) {
            return false;
        } else {
            // On the Baubles path the item must both report the RING type and pass canEquip for
            // the inventory's player.
            if (PGCompat.baublesLoaded && stack.func_77973_b() instanceof IBauble) {
                return ((IBauble) stack.func_77973_b()).getBaubleType(stack) == BaubleType.RING
                        && ((IBauble) stack.func_77973_b()).canEquip(stack, inv.player);
            } else if (PGCompat.aetherLoaded && stack.func_77973_b() instanceof IAetherBauble) {
                // On the Aether path only the accessory type is checked; there is no equip check.
                return ((IAetherBauble) stack.func_77973_b()).getAccessoryType(stack) == AccessoryType.RING;
            } else {
                return false;
            }
        }
    }

    // The ring that owns this inventory, or any ring bound to a session, cannot be inserted
    private boolean isSameRing(ItemStack stack) {
        return ItemStack.func_77989_b(stack, inv.inventoryRing)
                || PGNBTHelper.getSessionHash(stack) != null;
    }

}
