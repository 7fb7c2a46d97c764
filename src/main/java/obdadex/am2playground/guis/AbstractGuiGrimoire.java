/*
 * Shared book screen for grimoire containers, sized 256 by 249. It closes itself once the
 * container no longer yields a stack. It paints three layers over the same rectangle: the cover
 * tinted with the stack's dye colour, then the corners in their own colour, then the subclass
 * texture from guiRL with alpha blending. Players on the ArchMage list get fixed shades for cover
 * and corners. Button ids below the constructor's count go to the subclass; higher ids close the
 * screen and request a page change.
 */
package obdadex.am2playground.guis;

import obdadex.am2playground.api.interfaces.IGrimoireCorners;
import obdadex.am2playground.api.interfaces.IItemDyeable;
import obdadex.am2playground.containers.AbstractContainerGrimoire;
import obdadex.am2playground.net.PGNetEvent;
import obdadex.am2playground.utils.handlers.PGFellas;

import am2.texture.ResourceManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public abstract class AbstractGuiGrimoire extends GuiContainer {

	protected final static ResourceLocation SPELLS = new ResourceLocation("am2pg", ResourceManager.GetGuiTexturePath("grimoire/spell.png"));

	protected final static ResourceLocation RECIPES = new ResourceLocation("am2pg", ResourceManager.GetGuiTexturePath("grimoire/recipe.png"));

	public final static ResourceLocation ICONS = new ResourceLocation("am2pg", ResourceManager.GetGuiTexturePath("grimoire/icons.png"));

	private final static ResourceLocation COVER = new ResourceLocation("am2pg", ResourceManager.GetGuiTexturePath("grimoire/cover.png"));

	private final static ResourceLocation CORNERS = new ResourceLocation("am2pg", ResourceManager.GetGuiTexturePath("grimoire/corners.png"));

	protected final AbstractContainerGrimoire container;

	/**
	 * Count of button ids, starting at 0, that the subclass handles. Ids from this value upward
	 * are page tabs.
	 */
	private final int buttons;

	public AbstractGuiGrimoire(final int buttons, final AbstractContainerGrimoire container) {
		super(container);
		this.buttons = buttons;
		this.container = container;
		field_146999_f = 256;
		field_147000_g = 249;
	}

	@Override
	public void func_73866_w_() {
		super.func_73866_w_();
	}

	@Override
	public void func_73863_a(final int x, final int y, final float partialTicks) {
		// Once the container loses its stack, the player's screen is closed and nothing is drawn
		// this frame.
		if (getItemStack() == null) {
			field_146297_k.field_71439_g.func_71053_j();
			return;
		}
		super.func_73863_a(x, y, partialTicks);
	}

	@Override
	protected void func_146976_a(final float partialTicks, final int mouseX, final int mouseY) {
		final ItemStack stack = getItemStack();

		field_146297_k.field_71446_o.func_110577_a(COVER);
		int color = getCoverColor(stack);
		// Each channel is shifted out of the 0xRRGGBB value and scaled to 0..1. For the default
		// 0x9C73C0 that gives 156/255, 115/255 and 192/255, about 0.61, 0.45 and 0.75.
		GL11.glColor4f((color >> 16 & 0xFF) / 255F, (color >> 8 & 0xFF) / 255F, (color & 0xFF) / 255F, 1F);
		func_73729_b(field_147003_i, field_147009_r, 0, 0, field_146999_f, field_147000_g);

		field_146297_k.field_71446_o.func_110577_a(CORNERS);
		color = getCornersColor(stack);
		GL11.glColor4f((color >> 16 & 0xFF) / 255F, (color >> 8 & 0xFF) / 255F, (color & 0xFF) / 255F, 1F);
		func_73729_b(field_147003_i, field_147009_r, 0, 0, field_146999_f, field_147000_g);

		field_146297_k.field_71446_o.func_110577_a(guiRL());
		// Blending is on only for the top layer, so its transparent areas let the tinted cover and
		// corners show. Colour is reset to white so this layer keeps its own colours.
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glColor4f(1F, 1F, 1F, 1F);
		func_73729_b(field_147003_i, field_147009_r, 0, 0, field_146999_f, field_147000_g);
		GL11.glDisable(GL11.GL_BLEND);
	}

	private int getCoverColor(final ItemStack stack) {
		if (PGFellas.isFella(Minecraft.func_71410_x().field_71439_g, PGFellas.ArchMage)) {
			return 0x292B28;
		}
		// The held item must implement IItemDyeable or the cast throws. A null stack falls back to
		// a purple default.
		return stack == null ? 0x9C73C0 : ((IItemDyeable) stack.func_77973_b()).getDyedColor(stack);
	}

	private int getCornersColor(final ItemStack stack) {
		if (PGFellas.isFella(Minecraft.func_71410_x().field_71439_g, PGFellas.ArchMage)) {
			return 0xE0E0E0;
		}
		// The item must implement IGrimoireCorners here. A null stack gives white, which leaves
		// the corner texture untinted.
		return stack == null ? 0xFFFFFF : ((IGrimoireCorners) stack.func_77973_b()).getCorners(stack).getColor();
	}

	abstract ResourceLocation guiRL();

	@Override
	protected void func_146284_a(final GuiButton button) {
		final int x = button.field_146127_k;
		if (x < buttons) {
			onButtonPress(button);
		} else {
			field_146297_k.field_71439_g.func_71053_j();
			// With ten subclass buttons, id 10 sends page 0, id 11 page 1 and so on. The
			// restricted slot goes along in the same packet.
			PGNetEvent.sendSpellbookPageChange(getRestrictedSlot(), (byte) (x - buttons));
		}
	}

	abstract protected void onButtonPress(GuiButton button);

	@Override
	protected void func_73869_a(final char typedChar, final int keyCode) {
		// Digit keys are swallowed so they don't reach the default inventory handling
		if (!Character.isDigit(typedChar)) {
			super.func_73869_a(typedChar, keyCode);
		}
	}

	protected int getRestrictedSlot() {
		// Reads the same container object that the container field holds, reached through the
		// inherited slot-handler reference.
		return ((AbstractContainerGrimoire) field_147002_h).restrictedSlot;
	}

	protected ItemStack getItemStack() {
		return container.getItemStack();
	}

}
