package obdadex.am2playground.blocks.renderers;

import obdadex.am2playground.blocks.tileentities.TileEntityEtheriumOscillator;
import obdadex.am2playground.utils.helpers.PGMiscHelper;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;

import org.lwjgl.opengl.GL11;

/**
 * Draws a coloured band around the oscillator for each type it is set to: the lower band for the
 * in type, the upper band for the out type, the same halves the block reads clicks by.
 */
public class RenderEtheriumOscillator extends TileEntitySpecialRenderer {

    @Override
    public void func_147500_a(TileEntity tile, double x, double y, double z, float scale) {
        TileEntityEtheriumOscillator e = (TileEntityEtheriumOscillator) tile;
        GL11.glPushMatrix();
        GL11.glTranslated(x, y, z);
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_CULL_FACE);

        renderBand(PGMiscHelper.getColorFromPowerType(e.getTypeIn()), 0.2, 0.3);
        renderBand(PGMiscHelper.getColorFromPowerType(e.getTypeOut()), 0.7, 0.8);

        GL11.glEnable(GL11.GL_CULL_FACE);
        GL11.glEnable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        GL11.glPopMatrix();
    }

    /**
     * Four quads just outside the side faces. Colour -1 (NONE) draws nothing.
     */
    private void renderBand(int color, double minY, double maxY) {
        if (color == -1) return;

        double lo = -0.002;
        double hi = 1.002;
        Tessellator t = Tessellator.field_78398_a;
        t.func_78382_b();
        t.func_78376_a(color >> 16 & 255, color >> 8 & 255, color & 255);
        // North and south.
        quad(t, 0, lo, 1, lo, minY, maxY);
        quad(t, 0, hi, 1, hi, minY, maxY);
        // West and east.
        quad(t, lo, 0, lo, 1, minY, maxY);
        quad(t, hi, 0, hi, 1, minY, maxY);
        t.func_78381_a();
    }

    private void quad(Tessellator t, double x1, double z1, double x2, double z2, double minY, double maxY) {
        t.func_78374_a(x1, minY, z1, 0, 0);
        t.func_78374_a(x2, minY, z2, 0, 0);
        t.func_78374_a(x2, maxY, z2, 0, 0);
        t.func_78374_a(x1, maxY, z1, 0, 0);
    }
}
