// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.guis;

import am2.containers.ContainerRiftStorage;
import am2.playerextensions.RiftStorage;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.InventoryPlayer;

public class GuiRiftStorage extends GuiContainer {
    public GuiRiftStorage(InventoryPlayer inventoryPlayer, RiftStorage storage) {
        super(new ContainerRiftStorage(inventoryPlayer, storage));
    }

    /**
     * This empty body draws no background in this stub, unlike Ars Magica 2, which draws the
     * storage window's texture here.
     */
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
    }
}
