/*
 * Draws a spell missile in the entity's colour. It is built from two textures whose paths are
 * formed from the entity's affinity name. The model is turned along the entity's yaw and pitch,
 * interpolated between the previous and current values by partialTicks. It is drawn with blending
 * and without writing depth. The `color` method tints only the body texture, so the head keeps its
 * texture colours.
 */
package obdadex.am2playground.entities.renderers;

import obdadex.am2playground.entities.EntitySpellMissile;

import am2.particles.AMParticleIcons;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

/**
 * Used to render {@link EntitySpellMissile}s.
 */
@SideOnly(Side.CLIENT)
public class RenderSpellMissile extends Render {

	private static final String defaultParticle = "lens_flare";
	private static final String path = "textures/entity/missile/";
	/**
	 * Each entry is joined onto path plus the lowercase affinity name, so an affinity named FIRE
	 * would give textures/entity/missile/fire/missile_body.png.
	 */
	private static final String[] parts = new String[] { "/missile_body.png", "/missile_head.png" };
	private static final ResourceLocation default_texture = new ResourceLocation("am2pg", path + "missile_default.png");

	public void doRender(EntitySpellMissile e, double x, double y, double z, float f0, float partialTicks) {
		IIcon particle = AMParticleIcons.instance.getIconByName(defaultParticle);
		// The default particle icon is only used as a gate here; if it is missing, or func_94215_i
		// does not contain its name, nothing is drawn.
		if (particle == null || !particle.func_94215_i().contains(defaultParticle)) return;
		GL11.glPushMatrix();
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		// Discards only fragments whose alpha is zero, so faint translucent edges still draw.
		GL11.glAlphaFunc(GL11.GL_GREATER, 1.0F /255.0F);
		// Depth writing is turned off so the translucent quads do not hide one another; it is
		// turned back on before the final pop.
		GL11.glDepthMask(false);
		GL11.glEnable(GL12.GL_RESCALE_NORMAL);
		GL11.glTranslatef((float) x, (float) y, (float) z);
		// Blends the previous and current yaw by partialTicks, then offsets by -90; a previous
		// value of 10, a current value of 20 and partialTicks 0.5 give 15 - 90 = -75 degrees.
		float motionYaw = e.field_70126_B +(e.field_70177_z - e.field_70126_B) *partialTicks - 90;
		GL11.glRotatef(motionYaw, 0, 1, 0);
		float motionPitch = e.field_70127_C +(e.field_70125_A - e.field_70127_C) *partialTicks;
		GL11.glRotatef(motionPitch, 0, 0, 1);

		float scale = 0.05625F;
		float shakeAngle = -partialTicks;
		if (shakeAngle > 0.0F) {
			shakeAngle = -MathHelper.func_76126_a(shakeAngle *3) *shakeAngle;
			GL11.glRotatef(shakeAngle, 0, 0, 1);// rotate around z axis to simulate shake
		}

		GL11.glRotatef(45, 1, 0, 0);
		GL11.glScalef(scale, scale, scale);
		// This translate works in the scaled units set just above.
		GL11.glTranslatef(-4, 0, 0);
		GL11.glNormal3f(scale, 0, 0);

		Tessellator t = Tessellator.field_78398_a;
		int renderColor = e.getColor();
		for (String p : parts) {
			func_110776_a(new ResourceLocation("am2pg", path + e.getAffinity().name().toLowerCase() + p));
			GL11.glPushMatrix();
			t.func_78382_b();
			// The third argument is true only for the body part, so only the body takes
			// renderColor.
			color(t, renderColor, p.equals(parts[0]));
			// The two quads at x = -7 use the same corners in opposite order, so one faces each
			// way, and both map the 0..10/32 by 10/32..20/32 area of the texture.
			t.func_78374_a(-7, -2, -2, 0, 10.0/32.0);
			t.func_78374_a(-7, -2, 2, 10.0/32.0, 10.0/32.0);
			t.func_78374_a(-7, 2, 2, 10.0/32.0, 20.0/32.0);
			t.func_78374_a(-7, 2, -2, 0, 20.0/32.0);
			t.func_78381_a();
			GL11.glNormal3f(-scale, 0, 0);
			t.func_78382_b();
			color(t, renderColor, p.equals(parts[0]));
			t.func_78374_a(-7, 2, -2, 0, 10.0/32.0);
			t.func_78374_a(-7, 2, 2, 10.0/32.0, 10.0/32.0);
			t.func_78374_a(-7, -2, 2, 10.0/32.0, 20.0/32.0);
			t.func_78374_a(-7, -2, -2, 0, 20.0/32.0);
			t.func_78381_a();
			// Four quarter turns about x make four copies of one 16-by-4 quad around the axis, all
			// mapping the top 10/32 band of the texture; the pop below undoes the turns before the
			// next part.
			for (int i = 0;i < 4;++i) {
				GL11.glRotatef(90, 1, 0, 0);
				GL11.glNormal3f(0, 0, scale);
				t.func_78382_b();
				color(t, renderColor, p.equals(parts[0]));
				t.func_78374_a(-8, -2, 0, 0, 0);
				t.func_78374_a(8, -2, 0, 1, 0);
				t.func_78374_a(8, 2, 0, 1, 10.0/32.0);
				t.func_78374_a(-8, 2, 0, 0, 10.0/32.0);
				t.func_78381_a();
			}
			GL11.glPopMatrix();
		}
		GL11.glDepthMask(true);
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glDisable(GL12.GL_RESCALE_NORMAL);
		GL11.glPopMatrix();
	}

	/**
	 * Unpacks a 0xRRGGBB int into its three bytes, so 0x33CC99 becomes 51, 204 and 153.
	 */
	private void color(Tessellator t, int i, boolean should) {
		if (!should) return;
		t.func_78376_a(i >> 16 &255, i >> 8 &255, i &255);
	}

	@Override
	protected ResourceLocation func_110775_a(Entity e) {
		return default_texture;
	}

	@Override
	public void func_76986_a(Entity e, double x, double y, double z, float f0, float f1) {
		doRender((EntitySpellMissile) e, x, y, z, f0, f1);
	}

}
