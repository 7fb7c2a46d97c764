/*
 * Extends the universal container for the etherium extractor with one more slot: inventory index 6
 * at (23, 18), added after the base slots, with a stack limit of 64.
 */
package obdadex.am2playground.containers;

import obdadex.am2playground.blocks.tileentities.TileEntityEtheriumExtractor;

import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;

public class ContainerSlotUniversal extends ContainerUniversal {
	public final TileEntityEtheriumExtractor e;

	public ContainerSlotUniversal(InventoryPlayer invPlayer, TileEntityEtheriumExtractor inventory) {
		super(invPlayer, inventory);
		this.e = inventory;
	}

	@Override
	protected void addContainerInventory(IInventory inventory) {
		super.addContainerInventory(inventory);
		this.func_75146_a(new Slot(inventory, 6, 23, 18) {
			@Override
			public int func_75219_a()
			{
				return 64;
			}
		});
	}
}
