/*
 * Spell page of the grimoire. It reserves ten button ids for bookmarks and adds three icon
 * buttons, ids 10 to 12, which the parent turns into page changes 0 to 2. The foreground marks the
 * selected bookmark and row from the stack's stored slot index, and dims the restricted inventory
 * slot. Clicking a bookmark sends the line to the server and also sets it on the client stack at
 * once.
 */
package obdadex.am2playground.guis;

import obdadex.am2playground.containers.ContainerGrimoireSpells;
import obdadex.am2playground.containers.inventory.InventoryGrimoireSpell;
import obdadex.am2playground.guis.elements.GuiBookmarkButton;
import obdadex.am2playground.guis.elements.GuiIconButton;
import obdadex.am2playground.net.PGNetEvent;

import am2.items.ItemsCommonProxy;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class GuiGrimoireSpells extends AbstractGuiGrimoire {

	public GuiGrimoireSpells(final InventoryPlayer invPlayer, final ItemStack stack, final InventoryGrimoireSpell invBook) {
		super(10, new ContainerGrimoireSpells(invPlayer, stack, invBook));
	}

	@Override
	ResourceLocation guiRL() {
		return SPELLS;
	}

	@Override
	public void func_73866_w_() {
		super.func_73866_w_();

		final int xOffset = 25 + field_147003_i;
		final int yOffset = 4 + field_147009_r + 144;

		final int xOffsetInventory = 21 + field_147003_i;
		final int yOffsetInventory = 164 + field_147009_r;
		final int bookGap = 12;

		// Clearing first keeps the bookmarks at list positions 0 to 9, which setSelectedBookmark
		// relies on.
		field_146292_n.clear();

		// Bookmark buttons
		for (int x = 0; x < 10; x++) {
			// Bookmarks are 20 pixels apart, with an extra 12-pixel gap after the fifth. Bookmark
			// 5 therefore lands 25 + 100 + 12 = 137 pixels from the left edge.
			field_146292_n.add(new GuiBookmarkButton(x, xOffset + x * 20 + (x > 4 ? bookGap : 0), yOffset));
		}

		field_146292_n.add(new GuiIconButton(10, xOffsetInventory, yOffsetInventory, 0, 64, 16, 16, false));
		field_146292_n.add(new GuiIconButton(11, xOffsetInventory, yOffsetInventory + 20, 0, 80, 16, 16));
		field_146292_n.add(new GuiIconButton(12, xOffsetInventory, yOffsetInventory + 40, ItemsCommonProxy.arcaneCompendium.func_77617_a(0)));
	}

	@Override
	protected void func_146979_b(final int mouseX, final int mouseY) {

		final int xOffset = 23;
		final int yOffset = 3;

		final int xOffsetInventory = 49;
		final int yOffsetInventory = 225;
		final int bookGap = 12;

		final int slot = InventoryGrimoireSpell.getSlot(getItemStack());
		// Eight slots per line. Slot 19 gives bookmark 2 and row 3, drawn at 23 + 40 and 3 + 54.
		final int x = slot / 8, y = slot % 8;

		field_146297_k.field_71446_o.func_110577_a(ICONS);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glColor4f(1F, 1F, 1F, 1F);

		// Draw selected bookmark
		setSelectedBookmark(x);
		// Raising the z level draws the highlight above the buttons. It is reset afterwards so
		// later drawing is unaffected.
		field_73735_i = 150;
		func_73729_b(xOffset + x * 20 + (x > 4 ? bookGap : 0), yOffset + y * 18, 2 * 8, 0, 20, 20);
		field_73735_i = 0;

		GL11.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glColor4f(1F, 1F, 1F, 0.5F);
		// A half-transparent mark goes over the restricted slot in the inventory row at y 225, 18
		// pixels per slot.
		func_73729_b(xOffsetInventory + 18 * getRestrictedSlot(), yOffsetInventory, 0, 3 * 16, 16, 16);
		GL11.glDisable(GL11.GL_BLEND);
	}

	@Override
	protected void onButtonPress(final GuiButton button) {
		// Bookmarks
		final byte subID = (byte) button.field_146127_k;
		// Tell the server
		PGNetEvent.sendSpellbookLineChange(subID);
		// Update the client-side stack
		InventoryGrimoireSpell.setLine(getItemStack(), subID);
	}

	private void setSelectedBookmark(final int selected) {
		// The selected bookmark is disabled, so it can't be clicked again.
		for (int i = 0; i < 10; i++) {
			((GuiButton) field_146292_n.get(i)).field_146124_l = i != selected;
		}
	}

}
