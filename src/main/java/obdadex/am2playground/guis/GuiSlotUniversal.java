/*
 * Gives the universal screen a 176 by 136 panel. After the parent's background, it binds a
 * separate icon sheet and draws one 18 by 18 slot frame at 22, 17 inside the panel.
 */
package obdadex.am2playground.guis;

import obdadex.am2playground.blocks.tileentities.TileEntityEtheriumExtractor;
import obdadex.am2playground.containers.ContainerSlotUniversal;

import am2.texture.ResourceManager;

import net.minecraft.util.ResourceLocation;

public class GuiSlotUniversal extends GuiUniversal {
	
	TileEntityEtheriumExtractor e;
	private final static ResourceLocation ICONS = new ResourceLocation("am2pg", ResourceManager.GetGuiTexturePath("universal/icons.png"));

	public GuiSlotUniversal(final ContainerSlotUniversal container) {
		super(container);
		e=container.e;
		field_146999_f = 176;
		field_147000_g = 136;
	}

	@Override
	protected void func_146976_a(final float partialTicks, final int mouseX, final int mouseY) {
		super.func_146976_a(partialTicks, mouseX, mouseY);
		field_146297_k.field_71446_o.func_110577_a(ICONS);
		drawTankSlot(22, 17);
	}

	private void drawTankSlot(final int x, final int y) {
		// The frame is cut from the top-left 18 by 18 corner of the icon sheet and placed relative
		// to guiLeft and guiTop.
		func_73729_b(field_147003_i + x, field_147009_r + y, 0, 0, 18, 18);
	}	

	
}
