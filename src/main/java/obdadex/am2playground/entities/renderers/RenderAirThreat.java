/*
 * Draws the air threat entity as a magic cannon mounted above a spinning air orb. One outer matrix
 * is lifted 2.9 above the entity. Inside it, an inner matrix turns to the interpolated yaw, adds a
 * roll while firing, and draws the barrel pitched about its pivot and then the yawed base. After
 * the inner matrix is popped, the orb is drawn without that yaw, 3.25 lower, using the air
 * guardian texture. Both model instances are shared by every entity this renderer draws.
 */
package obdadex.am2playground.entities.renderers;

import obdadex.am2playground.entities.EntityAirThreat;
import obdadex.am2playground.entities.models.ModelAirBall;
import obdadex.am2playground.entities.models.ModelMagicCannon;

import am2.texture.ResourceManager;

import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class RenderAirThreat extends Render
{
	private static final ResourceLocation TEXTURE = new ResourceLocation("am2pg", "textures/entity/magicCannon/cannon.png");
	private static final ResourceLocation SUBTEXTURE = new ResourceLocation("arsmagica2", ResourceManager.getMobTexturePath("bosses/air_guardian.png"));
	private final ModelMagicCannon modelCannon = new ModelMagicCannon();
	private final ModelAirBall modelSled = new ModelAirBall();
	public RenderAirThreat()
	{
		super();
		field_76989_e = 1.0F;
	}
	
	@Override
	public void func_76986_a(Entity entity, double x, double y, double z, float rotationYaw, float partialTicks)
	{
		EntityAirThreat e = (EntityAirThreat)entity;
		GL11.glPushMatrix();
		{
			// Pitch is blended between the previous and current tick and capped only from above,
			// at 30°.
			float rot = Math.min(e.field_70127_C + (e.field_70125_A - e.field_70127_C) * partialTicks, 30);

			float brightness = 1.5f;
			GL11.glTranslated(x, y + 2.9, z);
			GL11.glPushMatrix();
			{
				rotationYaw = interpolateRotation(e.field_70126_B, e.field_70177_z, partialTicks) + 180;
				GL11.glRotatef(-rotationYaw, 0, 1, 0);
	
				// Little shake and roll when firing
				float shake = e.getShake() - partialTicks;
				// Roll in degrees is sin(shake) × shake × 20 × forward direction / 50. For
				// example, shake 3 gives 0.141 × 3 × 20 / 50 ≈ 0.17°.
				if (shake > 0F)
					GL11.glRotatef(MathHelper.func_76126_a(shake) * shake * 20 * e.getForwardDirection() / 50, 0, 0, 1);
				
				func_110776_a(TEXTURE);
				// Negative X and Y flip the model while all three axes are enlarged 1.6×.
				GL11.glScalef(-1.6F, -1.6F, 1.6F);
				// While overcharged, the cannon flashes on 2 of every 5 ticks (age % 5 is 0 or 1)
				// at 1.5× its brightness. The color is reset to white after the base is drawn.
				if (e.isOvercharged() && e.field_70173_aa % 5 < 2)
					GL11.glColor3f(brightness * e.func_70013_c(0F), brightness * e.func_70013_c(0F), brightness * e.func_70013_c(0F));
				GL11.glPushMatrix();
				{
					// The pivot height 1 matches the barrel's rotation point, 16 × 0.0625, so the
					// barrel pitches about its own axis.
					GL11.glTranslatef(0, 1, 0);
					GL11.glRotatef(rot, 1, 0, 0);
					GL11.glTranslatef(0, -1, 0);
					
					modelCannon.renderBarrel(0.0625F);
				}
				GL11.glPopMatrix();
				// The yaw is written into the shared model on every frame, replacing the value
				// left by the previous entity drawn.
				float yaw = -0.017453292F * rotationYaw;
				modelCannon.base_1.field_78796_g = yaw;
				modelCannon.base_2.field_78796_g = yaw;
				modelCannon.base_stand.field_78796_g = yaw;
				modelCannon.renderBase(0.0625F);
				GL11.glColor3f(1F, 1F, 1F);
			}
			GL11.glPopMatrix();
			// Net height is 2.9 − 3.25 = −0.35 relative to the entity's y.
			GL11.glTranslated(0, -3.25, 0);

			func_110776_a(SUBTEXTURE);
			modelSled.func_78088_a(e, 0, 0, 0, 0, 0, 0.0625f);
		}
		GL11.glPopMatrix();
	}
	
	private float interpolateRotation(float from, float to, float by)
	{
		// The difference is wrapped to ±180 first so the blend takes the short way round. From 350
		// to 10 at 0.5 gives 350 + 20 × 0.5 = 360, then % 360 = 0.
		return (from + MathHelper.func_76142_g(to - from) * by) % 360;
	}
	
	@Override
	protected ResourceLocation func_110775_a(Entity entity)
	{
		return TEXTURE;
	}
}
