/*
 * Draws the blood vortex as two spinning, tinted, textured squares laid flat 10 blocks above the
 * entity. An inner portal swirls back and forth, and a 1.25× larger frame swirls the opposite way
 * at half the rate. Each square is drawn twice, facing up and facing down, so it shows from both
 * sides. Size follows the entity's radius and tint follows its color.
 */
package obdadex.am2playground.entities.renderers;

import obdadex.am2playground.entities.EntityBloodVortex;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public class RenderBloodVortex extends Render
{
	private static final ResourceLocation PORTAL = new ResourceLocation("am2pg", "textures/entity/bloodVortex/portal.png");
	private static final ResourceLocation PORTAL_FRAME = new ResourceLocation("am2pg", "textures/entity/bloodVortex/frame.png");
	
	@Override
	public void func_76986_a(Entity entity, double x, double y, double z, float rotationYaw, float partialTicks)
	{
		EntityBloodVortex e = (EntityBloodVortex)entity;
		// Nothing is drawn for an entity whose age is 0 while the world's total time is exactly 1.
		if (e.field_70173_aa == 0 && e.field_70170_p.func_82737_E() == 1)
			return;
		
		GL11.glEnable(GL12.GL_RESCALE_NORMAL);

		// The sprite is a unit square, so scale 2 × radius makes it span the full diameter; a
		// radius of 3 gives 6 blocks.
		float scale = 2 * e.getRadius();
		GL11.glPushMatrix();
		{
			GL11.glTranslated(x, y + 10, z);
			GL11.glScalef(scale, scale, scale);
			GL11.glEnable(GL11.GL_BLEND);
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
			GL11.glDisable(GL11.GL_LIGHTING);
			GL11.glRotatef(90.0F, 1.0F, 0.0F, 0.0F);
			int color = e.getColor();
			// Each byte of the packed RGB becomes a 0–1 channel; 0xFF8000 gives (1.0, ≈0.502,
			// 0.0).
			GL11.glColor4f(((color >> 16) & 0xFF) / 255.0F, ((color >> 8) & 0xFF) / 255.0F, ((color) & 0xFF) / 255.0F, 1.0F);

			// cos(age/60) keeps the angle between −180° and 180° and repeats about every 377 ticks
			// (2π × 60).
			float rotation = MathHelper.func_76134_b(e.field_70173_aa / 60.0f);
			this.field_76990_c.field_78724_e.func_110577_a(PORTAL);
			GL11.glPushMatrix();
			{
				GL11.glRotatef(180F * rotation, 0F, 0F, 1F);
				// The two faces sit 0.001 below and above the plane, and the second is turned 180°
				// about Y to face the other way.
				GL11.glTranslatef(0, 0, -0.001f);
				renderSprite();
				GL11.glTranslatef(0, 0, 0.002f);
				GL11.glRotatef(180, 0, 1, 0);
				renderSprite();
			}
			GL11.glPopMatrix();

			rotation = MathHelper.func_76134_b(e.field_70173_aa / 120.0f);
			this.field_76990_c.field_78724_e.func_110577_a(PORTAL_FRAME);
			GL11.glPushMatrix();
			{
				GL11.glScalef(1.25f, 1.25f, 1.25f);
				// The frame uses cos(age/120) negated, so it swings against the portal at half the
				// rate.
				GL11.glRotatef(-180F * rotation, 0F, 0F, 1F);
				renderSprite();
				GL11.glRotatef(180, 0, 1, 0);
				renderSprite();
			}
			GL11.glPopMatrix();

			GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
			GL11.glDisable(GL12.GL_RESCALE_NORMAL);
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
		t.func_78380_c(0x00F000DF);
		// V runs 1 at the bottom to 0 at the top, which keeps the texture upright on the quad.
		t.func_78374_a(-0.5, -0.5, 0.0, 0.0, 1.0);
		t.func_78374_a( 0.5, -0.5, 0.0, 1.0, 1.0);
		t.func_78374_a( 0.5,  0.5, 0.0, 1.0, 0.0);
		t.func_78374_a(-0.5,  0.5, 0.0, 0.0, 0.0);
		t.func_78381_a();
	}
	
	@Override
	protected ResourceLocation func_110775_a(Entity entity)
	{
		return null;
	}
}
