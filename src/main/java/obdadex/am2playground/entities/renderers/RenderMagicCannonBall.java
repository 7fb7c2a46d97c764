/*
 * Draws the magic cannon ball as a translucent, textured cube centred on the entity. The cube
 * spins about its local x axis and steps through a strip of texture frames. Both the spin and the
 * frame come from the entity's integer field_70173_aa counter, so they advance together.
 */
package obdadex.am2playground.entities.renderers;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class RenderMagicCannonBall extends Render {
	private static final ResourceLocation TEXTURE = new ResourceLocation("am2pg", "textures/entity/magicCannon/ball.png");

	public RenderMagicCannonBall() {
		field_76989_e = 0.5F;
	}

	@Override
	public void func_76986_a(Entity e, double x, double y, double z, float yaw, float partialTicks) {
		// Everything from here to the matching pop at the end stays local to this entity, so the
		// caller's matrix is left as it was.
		GL11.glPushMatrix();
		func_110777_b(e);
		GL11.glTranslated(x, y, z);
		GL11.glRotatef(yaw, 0, 1, 0);
		// The spin advances 36 degrees per count and wraps every 10 counts; a counter of 23 gives
		// 23 % 10 = 3, so 3 * 360 / 10 = 108 degrees.
		float rotation = e.field_70173_aa % 10 *360 /10F;
		GL11.glRotatef(rotation, 1, 0, -0);
		// The vertices span -0.5 to 0.5, so this scale gives a cube 0.75 units wide.
		GL11.glScalef(0.75F, 0.75F, 0.75F);
		// An alpha of 0.75 only shows through because blending is enabled with source-alpha
		// weighting right below.
		GL11.glColor4f(1, 1, 1, 0.75F);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		final Tessellator t = Tessellator.field_78398_a;
		// Picks one of 16 equal rows of the texture, each 0.0625 tall; a counter of 23 gives 23 %
		// 16 = 7, so the rows run from 0.4375 to 0.5.
		final float minV = e.field_70173_aa % 16 *0.0625F;
		final float maxV = minV + 0.0625F;
		// The 24 calls below are six groups of four corners, one group per face of the cube, with
		// the last two arguments taken from 0 or 1 and from minV or maxV.
		t.func_78382_b();
		t.func_78374_a(-0.5, 0.5, -0.5, 0, maxV);
		t.func_78374_a(0.5, 0.5, -0.5, 1, maxV);
		t.func_78374_a(0.5, -0.5, -0.5, 1, minV);
		t.func_78374_a(-0.5, -0.5, -0.5, 0, minV);
		t.func_78374_a(-0.5, -0.5, 0.5, 0, minV);
		t.func_78374_a(0.5, -0.5, 0.5, 1, minV);
		t.func_78374_a(0.5, 0.5, 0.5, 1, maxV);
		t.func_78374_a(-0.5, 0.5, 0.5, 0, maxV);
		t.func_78374_a(-0.5, -0.5, -0.5, 0, minV);
		t.func_78374_a(0.5, -0.5, -0.5, 1, minV);
		t.func_78374_a(0.5, -0.5, 0.5, 1, maxV);
		t.func_78374_a(-0.5, -0.5, 0.5, 0, maxV);
		t.func_78374_a(-0.5, 0.5, 0.5, 0, maxV);
		t.func_78374_a(0.5, 0.5, 0.5, 1, maxV);
		t.func_78374_a(0.5, 0.5, -0.5, 1, minV);
		t.func_78374_a(-0.5, 0.5, -0.5, 0, minV);
		t.func_78374_a(-0.5, -0.5, 0.5, 0, minV);
		t.func_78374_a(-0.5, 0.5, 0.5, 1, minV);
		t.func_78374_a(-0.5, 0.5, -0.5, 1, maxV);
		t.func_78374_a(-0.5, -0.5, -0.5, 0, maxV);
		t.func_78374_a(0.5, -0.5, -0.5, 0, minV);
		t.func_78374_a(0.5, 0.5, -0.5, 1, minV);
		t.func_78374_a(0.5, 0.5, 0.5, 1, maxV);
		t.func_78374_a(0.5, -0.5, 0.5, 0, maxV);
		t.func_78381_a();
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glPopMatrix();
	}

	@Override
	protected ResourceLocation func_110775_a(Entity entity) {
		return TEXTURE;
	}

}
