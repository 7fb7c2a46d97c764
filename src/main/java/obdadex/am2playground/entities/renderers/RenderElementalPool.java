/*
 * Draws the brew pool as a flat, tinted, mostly opaque texture lying just above the entity's
 * position. It is widened with the pool's radius and drawn facing both up and down. Lighting and
 * depth testing are off while it is drawn and are switched back on afterwards.
 */
package obdadex.am2playground.entities.renderers;

import obdadex.am2playground.entities.EntityBrewPool;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class RenderElementalPool extends Render
{
	private static final ResourceLocation POOL = new ResourceLocation("am2pg", "textures/entity/elementalPool/pool.png");
	
	@Override
	public void func_76986_a(Entity entity, double x, double y, double z, float rotationYaw, float partialTicks)
	{
		EntityBrewPool e = (EntityBrewPool)entity;
		GL11.glPushMatrix();
		{
			// The 0.05 lift keeps the sprite a little above the entity's y.
			GL11.glTranslated(x, y + 0.05, z);
			// The unit sprite grows to 1 + radius on X and Z only; a radius of 2 gives a 3-block
			// span.
			float scale = 1 + e.getRadius();
			GL11.glScalef(scale, 1, scale);
			int color = e.getColor();
			GL11.glDisable(GL11.GL_LIGHTING);
			GL11.glDisable(GL11.GL_DEPTH_TEST);
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
			// The tint comes from the packed RGB with a fixed alpha of 240 out of 255, about 94%
			// opaque.
			GL11.glColor4ub((byte)((color >> 16) & 0xFF), (byte)((color >> 8) & 0xFF), (byte)((color) & 0xFF), (byte)240);
			this.func_110776_a(POOL);
			// −90° about X lays the quad flat facing up. The further 180° turns it to face down,
			// so the pool is seen from above and below.
			GL11.glRotatef(-90F, 1F, 0F, 0F);
			renderSprite();
			GL11.glRotatef(180F, 1F, 0F, 0F);
			renderSprite();
			GL11.glColor4f(1F, 1F, 1F, 1F);
			GL11.glDisable(GL11.GL_BLEND);
			GL11.glEnable(GL11.GL_LIGHTING);
			GL11.glEnable(GL11.GL_DEPTH_TEST);
		}
		GL11.glPopMatrix();
	}

	private void renderSprite()
	{

		Tessellator t = Tessellator.field_78398_a;
		t.func_78382_b();
		t.func_78380_c(0x00FFFFFF);
		t.func_78374_a(-0.5, -0.5, 0.0, 0.0, 1.0);
		t.func_78374_a( 0.5, -0.5, 0.0, 1.0, 1.0);
		t.func_78374_a( 0.5,  0.5, 0.0, 1.0, 0.0);
		t.func_78374_a(-0.5,  0.5, 0.0, 0.0, 0.0);
		t.func_78381_a();
	}
	
	@Override
	protected ResourceLocation func_110775_a(Entity entity)
	{
		return POOL;
	}
}
