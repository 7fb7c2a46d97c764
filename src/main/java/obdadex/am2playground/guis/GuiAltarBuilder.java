/*
 * Shows a turning preview of an altar built from the builder's three slots, drawn over a normal
 * 176 by 228 slot screen. After the parent draws the background and slots,
 * ItemAltarBuilder.buildAltar runs with no world and a callback that renders each placed stack as
 * a block. The callback works through a fake block access. The preview's angle follows AM2's GUI
 * tickers. The block access and block renderer are static, so all instances share them, and each
 * block overwrites the fake state set for the one before.
 */
package obdadex.am2playground.guis;

import obdadex.am2playground.containers.ContainerAltarBuilder;
import obdadex.am2playground.containers.inventory.InventoryAltarBuilder;
import obdadex.am2playground.items.ItemAltarBuilder;

import am2.guis.AMGuiHelper;
import am2.guis.GuiBlockAccess;
import am2.texture.ResourceManager;

import net.minecraft.block.Block;
import net.minecraft.block.ITileEntityProvider;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

import org.lwjgl.opengl.GL11;

public class GuiAltarBuilder extends GuiContainer {

	/**
	 * Distance in pixels that the preview's origin is raised above the screen centre.
	 */
	private final static int yAltar = 55;

	private final static GuiBlockAccess blockAccess = new GuiBlockAccess();

	private final static RenderBlocks renderBlocks = new RenderBlocks(blockAccess);

	private final static ResourceLocation TEXTURE = new ResourceLocation("am2pg", ResourceManager.GetGuiTexturePath("altar_builder.png"));

	public GuiAltarBuilder(final InventoryPlayer invPlayer, final InventoryAltarBuilder builder) {
		super(new ContainerAltarBuilder(invPlayer, builder));
		field_146999_f = 176;
		field_147000_g = 228;
	}

	@Override
	public void func_73866_w_() {
		super.func_73866_w_();
		// Sets AM2's compendium ticker flag. am2Tick reads that helper's tickers to turn the
		// preview.
		AMGuiHelper.instance.runCompendiumTicker = true;
	}

	@Override
	protected void func_146976_a(final float partialTicks, final int mouseX, final int mouseY) {
		field_146297_k.field_71446_o.func_110577_a(TEXTURE);
		// Centring from the full screen size gives the same corner as guiLeft and guiTop.
		func_73729_b((field_146294_l - field_146999_f) / 2, (field_146295_m - field_147000_g) / 2, 0, 0, field_146999_f, field_147000_g);
	}

	@Override
	public void func_73863_a(final int x, final int y, final float scale) {
		super.func_73863_a(x, y, scale);
		// Drawn after super so the structure sits over the background and slots.
		renderStructure();
	}

	private void renderStructure() {
		GL11.glPushMatrix();
		GL11.glDisable(GL11.GL_CULL_FACE);
		RenderHelper.func_74518_a();
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		renderBlocks.field_147837_f = false;
		GL11.glTranslated(field_146294_l / 2D, field_146295_m / 2D - GuiAltarBuilder.yAltar, 0);
		final float scale = 14;
		// A scale of 14 makes one block 14 pixels wide. The negative factors flip the axes, so
		// world up points up the screen even though GUI y grows downward.
		GL11.glScalef(-scale, -scale, -scale);
		GL11.glTranslated(0, 0, -4);
		GL11.glRotatef(-30, 1F, 0F, 0F);
		// The multiply and modulo bind before the add, so the angle is -45 plus (2 × tick) mod
		// 360. At tick 200 that is -45 + 40 = -5 degrees.
		GL11.glRotatef(-45F + 2F * am2Tick() % 360F, 0F, 1F, 0F);
		GL11.glTranslated(-0.5, -2, -0.5);
		field_146297_k.field_71446_o.func_110577_a(TextureMap.field_110575_b);
		final InventoryAltarBuilder builder = ((ContainerAltarBuilder) field_147002_h).builder;
		// The null world and the renderBlock callback let the build routine lay out the altar
		// without placing anything. The builder stacks are passed in slot order 1, 2, 0.
		ItemAltarBuilder.buildAltar(null, 0, 0, 0, 0, builder.func_70301_a(1), builder.func_70301_a(2), builder.func_70301_a(0), GuiAltarBuilder::renderBlock);
		RenderHelper.func_74519_b();
		GL11.glPopMatrix();
	}

	private int am2Tick() {
		final AMGuiHelper ticker = AMGuiHelper.instance;
		// Each slow tick is weighted as 40 fast ones, so fast 10 and slow 3 give 130.
		return ticker.getFastTicker() + ticker.getSlowTicker() * 40;
	}

	private static void renderBlock(final World world, final int x, final int y, final int z, final ItemStack stack) {
		final Block block = Block.func_149634_a(stack.func_77973_b());
		final int meta = stack.func_77960_j();
		// Items with no block map to air, which is skipped.
		if (block == Blocks.field_150350_a) {
			return;
		}
		renderBlockInWorld(block, meta, x, y, z);
	}

	private static void renderBlockInWorld(final Block block, final int meta, final int x, final int y, final int z) {
		// The fake access now reports this block and meta at these coordinates, so the colour and
		// render calls below see it as placed there.
		blockAccess.setFakeBlockAndMeta(block, meta);
		blockAccess.setOverrideCoords(x, y, z);
		// A block drawn by a tile-entity special renderer skips normal block rendering.
		if (renderTESR(block, meta, x, y, z)) {
			return;
		}
		// The block's colour multiplier is split into channels and used as the draw colour. White,
		// 0xFFFFFF, leaves the texture unchanged.
		final int color = block.func_149720_d(blockAccess, x, y, z);
		final float r = (color >> 16 & 0xFF) / 255F;
		final float g = (color >> 8 & 0xFF) / 255F;
		final float b = (color & 0xFF) / 255F;
		GL11.glColor4f(r, g, b, 1F);
		final Tessellator tessellator = Tessellator.field_78398_a;
		tessellator.func_78382_b();
		tessellator.func_78383_c();
		renderBlocks.func_147805_b(block, x, y, z);
		tessellator.func_78381_a();
	}

	private static boolean renderTESR(final Block block, final int meta, final int x, final int y, final int z) {
		if (block instanceof ITileEntityProvider) {
			// A new tile entity is created from the client world for each such block on every
			// frame.
			final TileEntity te = block.createTileEntity(Minecraft.func_71410_x().field_71441_e, meta);
			blockAccess.setControllingTileEntity(te);
			if (te != null && TileEntityRendererDispatcher.field_147556_a.field_147559_m.containsKey(te.getClass())) {
				final TileEntitySpecialRenderer tesr = (TileEntitySpecialRenderer) TileEntityRendererDispatcher.field_147556_a.field_147559_m.get(te.getClass());
				if (tesr != null) {
					GL11.glColor4f(1F, 1F, 1F, 1F);
					GL11.glPushMatrix();
					TileEntityRendererDispatcher.field_147556_a.func_147549_a(te, x, y, z, 0F);
					GL11.glPopMatrix();
					// Returns true only when a special renderer is registered for the tile
					// entity's class and has drawn it.
					return true;
				}
			}
		}
		return false;
	}

}
