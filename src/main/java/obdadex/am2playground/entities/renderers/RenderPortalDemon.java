/*
 * Draws a boss portal as two camera-facing sprites: a tinted, slowly rocking portal and, while the
 * entity is alive, a larger opaque frame spinning the other way. One path serves the world and
 * another the compendium view, which is detected when the yaw is exactly 90. The compendium path
 * replaces the caller's top matrix, pins the model at a fixed size and angle, and overwrites the
 * entity's field_70173_aa from the client player's counter. The world path registers the entity
 * with BossStatus and pushes an extra matrix that is popped at the very end. The push and pop
 * counts balance on both paths.
 */
package obdadex.am2playground.entities.renderers;

import obdadex.am2playground.entities.EntityPortalDemon;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.entity.boss.BossStatus;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public class RenderPortalDemon extends Render {

	private static final ResourceLocation PORTAL = new ResourceLocation("am2pg", "textures/entity/portalDemon/portal.png");
	private static final ResourceLocation PORTAL_FRAME = new ResourceLocation("am2pg", "textures/entity/portalDemon/frame.png");

	@Override
	public void func_76986_a(Entity ent, double x, double y, double z, float yaw, float partialTicks) {
		EntityPortalDemon e = (EntityPortalDemon) ent;
		// Nothing is drawn when both of these counters equal these exact values.
		if (e.field_70173_aa == 0 && e.field_70170_p.func_82737_E() == 1) return;
		boolean compendium = isInCompendium(yaw);
		GL11.glEnable(GL12.GL_RESCALE_NORMAL);
		float scale = e.getScale();
		if (compendium) {
			// Swaps out the matrix the caller already pushed instead of pushing a new one, so this
			// path must not pop an extra time at the end.
			GL11.glPopMatrix();
			GL11.glPushMatrix();
			// Fits the model to a fixed size: the larger field_70130_N is, the smaller the scale.
			scale = 1.6F / e.field_70130_N;
			GL11.glTranslatef(0, 1.45F, 0);
			GL11.glScalef(scale, scale, scale);
			GL11.glRotatef(45, 0, 1, 0);
			GL11.glRotatef(-30, 1, 0, 0);
			// Overwrites the entity's own counter so the animations below follow the player's
			// counter, wrapped to 0..359.
			e.field_70173_aa = Minecraft.func_71410_x().field_71439_g.field_70173_aa %360;
		} else {
			BossStatus.func_82824_a(e, true);
			// The translate and glScalef use double the entity's scale, and halving it again
			// afterwards leaves scale at the base value for the rotation division further down.
			scale *= 2;
			GL11.glPushMatrix();
			GL11.glTranslated(x, y + 0.75, z);
			GL11.glScalef(scale, scale, scale);
			scale /= 2;
		}

		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glDisable(GL11.GL_LIGHTING);
		if (!compendium) {
			// Turns the flat sprite toward the render manager's angles; the pitch sign is reversed
			// when field_74320_O equals 2.
			GL11.glRotatef(180.0F - field_76990_c.field_78735_i, 0.0F, 1.0F, 0.0F);
			if (Minecraft.func_71410_x().field_71474_y.field_74320_O == 2) {
				GL11.glRotatef(field_76990_c.field_78732_j, 1.0F, 0.0F, 0.0F);
			} else {
				GL11.glRotatef(-field_76990_c.field_78732_j, 1.0F, 0.0F, 0.0F);
			}
		}
		// Tints the portal by element at 0.9 alpha; any element not listed here is drawn untinted.
		switch (e.getElement()) {
		case Fire:
			GL11.glColor4f(0.8F, 0.6F, 0.6F, 0.9F);
			break;
		case Wind:
			GL11.glColor4f(0.6F, 1F, 0.6F, 0.9F);
			break;
		case Ice:
			GL11.glColor4f(0.4F, 0.6F, 1F, 0.9F);
			break;
		case Earth:
			GL11.glColor4f(0.5F, 0.25F, 0.2F, 0.9F);
			break;
		default:
			GL11.glColor4f(1, 1, 1, 0.9F);
			break;
		}
		GL11.glPushMatrix();
		if (!compendium && e.field_70737_aN > 0 && !e.field_70128_L) {
			// Squashes the portal while field_70737_aN is above zero, narrowing x by hurt and y by
			// half of hurt; the amount is 0.25 times func_76126_a of pi * field_70737_aN / 10.
			float hurt = MathHelper.func_76126_a((float) Math.PI *e.field_70737_aN /10.0F) *0.25F;
			GL11.glScalef(1.0F - hurt, 1.0F - hurt /2, 1);
		}
		float rotation = 180 *MathHelper.func_76134_b(e.field_70173_aa /120F);
		field_76990_c.field_78724_e.func_110577_a(PORTAL);
		GL11.glPushMatrix();
		// Dividing by scale makes a larger demon rock through a smaller angle.
		GL11.glRotatef(rotation /scale, 0, 0, 1);
		// Moves the portal slightly back along z from the frame drawn next in the same plane.
		GL11.glTranslatef(0, 0, -0.01F);
		renderSprite();
		GL11.glPopMatrix();
		if (!e.field_70128_L && e.func_110143_aJ() > 0.0005F) {
			// Resets to opaque white so the element tint does not carry over to the frame.
			GL11.glColor4f(1, 1, 1, 1);
			field_76990_c.field_78724_e.func_110577_a(PORTAL_FRAME);
			GL11.glPushMatrix();
			GL11.glScalef(1.45F, 1.45F, 1.45F);
			// The frame spins opposite to the counter, one degree per count, wrapping at 360.
			GL11.glRotatef(-(e.field_70173_aa %360), 0, 0, 1);
			renderSprite();
			GL11.glPopMatrix();
		}
		GL11.glDisable(GL12.GL_RESCALE_NORMAL);
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glEnable(GL11.GL_LIGHTING);
		GL11.glEnable(GL11.GL_DEPTH_TEST);
		GL11.glPopMatrix();
		if (!compendium) GL11.glPopMatrix();
	}

	/**
	 * Draws a unit quad centred on the origin in the xy plane, using the full texture, with
	 * corners (0,1) at the bottom-left through (0,0) at the top-left.
	 */
	private void renderSprite() {
		Tessellator t = Tessellator.field_78398_a;
		t.func_78382_b();
		t.func_78380_c(15728863);
		t.func_78374_a(-0.5, -0.5, 0, 0, 1);
		t.func_78374_a(0.5, -0.5, 0, 1, 1);
		t.func_78374_a(0.5, 0.5, 0, 1, 0);
		t.func_78374_a(-0.5, 0.5, 0, 0, 0);
		t.func_78381_a();
	}

	private boolean isInCompendium(float yaw) {
		return yaw == 90F;
	}

	@Override
	protected ResourceLocation func_110775_a(Entity entity) {
		// Both textures are bound directly in the render method, so nothing is returned here.
		return null;
	}

}
