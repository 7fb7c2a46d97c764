/*
 * Screen for a recursion ring's inventory, titled with the inventory's name. Every frame it checks
 * that the player still holds a stack with a session hash that matches the ring stack the
 * container opened on, and closes otherwise. The background draws a small marker for each filled
 * slot read from the ring stack's NBT. The foreground dims the restricted slot.
 */
package obdadex.am2playground.guis;

import obdadex.am2playground.containers.ContainerRecursionRing;
import obdadex.am2playground.containers.inventory.InventoryRecursionRing;
import obdadex.am2playground.utils.helpers.PGNBTHelper;

import am2.texture.ResourceManager;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class GuiRecursionRing extends GuiContainer {

	private final static ResourceLocation GUI = new ResourceLocation("am2pg", ResourceManager.GetGuiTexturePath("recursion_ring.png"));

	private final String name;

	public GuiRecursionRing(final InventoryPlayer invPlayer, final InventoryRecursionRing rings) {
		super(new ContainerRecursionRing(invPlayer, rings));
		name = rings.func_145825_b();
		field_146999_f = 176;
		field_147000_g = 130;
	}

	@Override
	public void func_73863_a(final int x, final int y, final float partialTicks) {
		final ContainerRecursionRing container = (ContainerRecursionRing) field_147002_h;
		final ItemStack curr = container.invPlayer.field_70458_d.func_70694_bm();
		// If any piece is missing, or the held stack no longer equals the ring stack by item and
		// damage, the screen closes before drawing.
		if (curr == null || PGNBTHelper.getSessionHash(curr) == null || container.rings == null || container.rings.inventoryRing == null
				|| !curr.func_77969_a(container.rings.inventoryRing)) {
			field_146297_k.field_71439_g.func_71053_j();
			return;
		}
		super.func_73863_a(x, y, partialTicks);
	}

	@Override
	protected void func_146976_a(final float partialTicks, final int mouseX, final int mouseY) {
		func_146276_q_();
		field_146297_k.field_71446_o.func_110577_a(GUI);
		GL11.glColor4f(1F, 1F, 1F, 1F);
		func_73729_b(field_147003_i, field_147009_r, 0, 0, field_146999_f, field_147000_g);

		// Tiny slots
		final ItemStack[] stacks = InventoryRecursionRing.getInventoryFromNBT(((ContainerRecursionRing) field_147002_h).rings.inventoryRing);
		for (int i = 0; i < stacks.length; i++) {
			if (stacks[i] != null) {
				func_73729_b(field_147003_i + 8 + i * 18, field_147009_r + 16, field_146999_f, 0, 16, 16);
			}
		}

		// The name is drawn in grey, 0xA0A0A0, with a shadow, at 7, 5 inside the panel.
		field_146289_q.func_78261_a(name, field_147003_i + 7, field_147009_r + 5, 0xA0A0A0);
	}

	@Override
	protected void func_146979_b(final int mouseX, final int mouseY) {
		field_146297_k.field_71446_o.func_110577_a(GUI);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glColor4f(1F, 1F, 1F, 0.5F);
		// Coordinates are relative to the panel here. Slot n is marked at 8 + 18 × n in the row at
		// y 107.
		func_73729_b(8 + 18 * getRestrictedSlot(), 107, 176, 16, 16, 16);
		GL11.glDisable(GL11.GL_BLEND);
	}

	protected int getRestrictedSlot() {
		return ((ContainerRecursionRing) field_147002_h).rings.restrictedSlot;
	}

}
