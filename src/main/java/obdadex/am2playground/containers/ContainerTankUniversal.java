/*
 * Extends the universal container for the etherium condenser with two liquid-container slots,
 * input (index 6) and output (index 7), and replaces clicks on them with tank exchanges using the
 * stack on the player's cursor. The input slot passes that stack to drainFromStack, the output
 * slot to fillToStack, and all other clicks go to the base container. input and output are
 * assigned in addContainerInventory and must be set before any click arrives.
 */
package obdadex.am2playground.containers;

import obdadex.am2playground.blocks.tileentities.TileEntityEtheriumCondenser;
import obdadex.am2playground.containers.slots.SlotLiquidContainer;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public class ContainerTankUniversal extends ContainerUniversal {
	private Slot input;
	private Slot output;

	public final TileEntityEtheriumCondenser e;
	public ContainerTankUniversal(InventoryPlayer invPlayer, TileEntityEtheriumCondenser inventory) {
		super(invPlayer, inventory);
		this.e = inventory;
	}

	@Override
	protected void addContainerInventory(IInventory inventory) {
		super.addContainerInventory(inventory);
		this.input = this.func_75146_a(new SlotLiquidContainer(inventory, 6, 23, 18));
		this.output = this.func_75146_a(new SlotLiquidContainer(inventory, 7, 137, 18));
	}

	@Override
	public ItemStack func_75144_a(int slotId, int targetSlot, int mode, EntityPlayer p) {
		// Slots are matched by container slot number; clicks on them never touch the slot's own
		// contents.
		if(this.input.field_75222_d == slotId) {
			ItemStack container = p.field_71071_by.func_70445_o();
			ItemStack result = e.drainFromStack(p.field_71071_by.func_70445_o());
			if(result != null) {
				// Example: with 3 containers held, one is used, 2 stay on the cursor, and the
				// result goes into the inventory or is dropped when it is full; a single held
				// container is replaced by the result on the cursor.
				if(container.field_77994_a > 1) {
					container.field_77994_a--;
					if(!p.field_71071_by.func_70441_a(result))
						p.func_71019_a(result, false);
					p.field_71069_bz.func_75142_b();
					return p.field_71071_by.func_70445_o();
				}
				p.field_71071_by.func_70437_b(result);
				p.field_71069_bz.func_75142_b();
				return result;
			}
			// A null result leaves everything unchanged and returns the current cursor stack.
			return p.field_71071_by.func_70445_o();
		}else if(this.output.field_75222_d == slotId) {
			// Mirrors the input branch, using fillToStack for the output slot.
			ItemStack container = p.field_71071_by.func_70445_o();
			ItemStack result = e.fillToStack(p.field_71071_by.func_70445_o());
			if(result != null) {
				if(container.field_77994_a > 1) {
					container.field_77994_a--;
					if(!p.field_71071_by.func_70441_a(result))
						p.func_71019_a(result, false);
					p.field_71069_bz.func_75142_b();
					return p.field_71071_by.func_70445_o();
				}
				p.field_71071_by.func_70437_b(result);
				p.field_71069_bz.func_75142_b();
				return result;
			}
			return p.field_71071_by.func_70445_o();
		}else
			return super.func_75144_a(slotId, targetSlot, mode, p);
	}
}
