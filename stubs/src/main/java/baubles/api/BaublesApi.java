// Stand-in for Baubles: only the members this mod uses.
package baubles.api;

import baubles.common.InventoryBaubles;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;

public class BaublesApi {
    public static IInventory getBaubles(EntityPlayer player) {
        return InventoryBaubles.get(player);
    }
}
