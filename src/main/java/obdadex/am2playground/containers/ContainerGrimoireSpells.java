/*
 * Lays out a spell grimoire's 80 book slots as ten columns of eight, with slot i*8+j at column i
 * and row j, followed by the player inventory; the grimoire inventory decides whether the
 * container stays usable.
 */
package obdadex.am2playground.containers;

import obdadex.am2playground.containers.inventory.InventoryGrimoireSpell;
import obdadex.am2playground.containers.slots.SlotSpellbook;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;

public class ContainerGrimoireSpells extends AbstractContainerGrimoire {

	private final InventoryGrimoireSpell data;

	public ContainerGrimoireSpells(InventoryPlayer invPlayer, ItemStack item, InventoryGrimoireSpell data) {
		super(invPlayer, item, data);
		this.data = data;

		int xOffsetGrimore = 25;
		int yOffsetGrimore = 5;

		// Columns 5–9 shift right by 12 pixels, leaving a gap between the halves; e.g. column 5
		// sits at x = 25 + 100 + 12 = 137.
		int bookGap = 12;
		for(int i = 0; i < 10; i++) {
			for(int j = 0; j < 8; j++) {
				this.func_75146_a(new SlotSpellbook(data, i * 8 + j, xOffsetGrimore + i * 20 + (i > 4 ? bookGap : 0), yOffsetGrimore + j * 18));
			}
		}
		addPlayerInventory(invPlayer);
	}

	@Override
	public boolean func_75145_c(EntityPlayer p) {
		return data.func_70300_a(p);
	}

}
