// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.containers;

import am2.playerextensions.RiftStorage;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;

public class ContainerRiftStorage extends Container {
    public final RiftStorage storage;

    public ContainerRiftStorage(InventoryPlayer inventoryPlayer, RiftStorage storage) {
        this.storage = storage;
        for (int i = 0; i < storage.func_70302_i_(); i++) func_75146_a(new Slot(storage, i, 8 + (i % 9) * 18, 18 + (i / 9) * 18));
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++) func_75146_a(new Slot(inventoryPlayer, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
        for (int col = 0; col < 9; col++) func_75146_a(new Slot(inventoryPlayer, col, 8 + col * 18, 142));
    }

    public boolean func_75145_c(EntityPlayer player) {
        return storage.func_70300_a(player);
    }
}
