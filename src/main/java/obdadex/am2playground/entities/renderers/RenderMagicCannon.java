/*
 * Draws the magic cannon entity: the barrel pitched about its pivot and the base turned to the
 * interpolated yaw, 1.9 above the entity. The roll while firing is weighted by the entity's
 * current damage, and the model flashes bright on some ticks while overcharged. The texture comes
 * from func_110775_a through the entity bind call.
 */
package obdadex.am2playground.entities.renderers;

import obdadex.am2playground.entities.EntityMagicCannon;
import obdadex.am2playground.entities.models.ModelMagicCannon;

import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class RenderMagicCannon extends Render {
	private static final ResourceLocation TEXTURE = new ResourceLocation("am2pg", "textures/entity/magicCannon/cannon.png");

	protected ModelMagicCannon model;

	public RenderMagicCannon()
	{
		super();
		// One model instance per renderer, shared by every cannon it draws; per-entity yaw is
		// written into it each frame.
		model = new ModelMagicCannon();
		// Shadow size of one block.
		field_76989_e = 1f;
	}
	
	@Override
	public void func_76986_a(Entity entity, double x, double y, double z, float rotationYaw, float partialTicks)
	{
		EntityMagicCannon e = (EntityMagicCannon)entity;
		GL11.glPushMatrix();
		{
			// Pitch is blended between ticks and capped only from above, at 20°.
			float rot = Math.min(e.field_70127_C + (e.field_70125_A - e.field_70127_C) * partialTicks, 20);
			GL11.glTranslated(x, y + 1.9F, z);

			float brightness = 1.5f;
			
			rotationYaw = interpolateRotation(e.field_70126_B, e.field_70177_z, partialTicks) + 180;
			GL11.glRotatef(-rotationYaw, 0, 1, 0);

			// Little shake and roll when firing
			float shake = e.func_70268_h() - partialTicks;
			// Damage is reduced by partialTicks and clamped at 0, so no roll is applied once it
			// runs out.
			float damage = e.getCurrentDamage() - partialTicks;
			if (damage < 0)
				damage = 0;
			// Roll is sin(shake) × shake × damage × direction / 50. For example, shake 2 with
			// damage 10 gives 0.909 × 2 × 10 / 50 ≈ 0.36°.
			if (shake > 0F)
				GL11.glRotatef(MathHelper.func_76126_a(shake) * shake * damage * e.func_70267_i() / 50, 0, 0, 1);

			func_110777_b(e);
			GL11.glScalef(-1.6F, -1.6F, 1.6F);
			if (e.isOvercharged() && e.field_70173_aa % 5 < 2)
				GL11.glColor3f(brightness * e.func_70013_c(0F), brightness * e.func_70013_c(0F), brightness * e.func_70013_c(0F));
			GL11.glPushMatrix();
			{
				GL11.glTranslatef(0, 1, 0);
				// Rotating about height 1, the barrel's 16 × 0.0625 pivot, pitches the barrel in
				// place.
				GL11.glRotatef(rot, 1, 0, 0);
				GL11.glTranslatef(0, -1, 0);
				
				model.renderBarrel(0.0625F);
			}
			GL11.glPopMatrix();
			// The base yaw is written into the shared model on every frame before the base is
			// drawn.
			float yaw = -0.017453292F * rotationYaw;
			model.base_1.field_78796_g = yaw;
			model.base_2.field_78796_g = yaw;
			model.base_stand.field_78796_g = yaw;
			model.renderBase(0.0625F);
			GL11.glColor3f(1F, 1F, 1F);
		}
		GL11.glPopMatrix();
	}
	
	private float interpolateRotation(float from, float to, float by)
	{
		return (from + MathHelper.func_76142_g(to - from) * by) % 360;
	}
	
	@Override
	protected ResourceLocation func_110775_a(Entity entity)
	{
		return TEXTURE;
	}
}
