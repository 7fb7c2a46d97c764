/*
 * Draws a spell spray as a single camera-facing particle icon chosen by the entity's affinity and
 * tinted with the entity's colour at half alpha. The render method saves and restores both the
 * matrix and the colour and depth attributes around the quad. The icon's own texture bounds supply
 * the quad's corner coordinates.
 */
package obdadex.am2playground.entities.renderers;

import obdadex.am2playground.entities.EntitySpellSpray;

import am2.api.spell.enums.Affinity;
import am2.particles.AMParticleIcons;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.entity.Entity;
import net.minecraft.util.IIcon;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

/**
 * Used to render {@link EntitySpellSpray}s.
 */
@SideOnly(Side.CLIENT)
public class RenderSpellSpray extends Render {

	public void doRender(EntitySpellSpray e, double x, double y, double z, float yaw, float partialTicks) {
		int renderColor = e.getColor();

		IIcon icon = getIconFromAffinity(e.getAffinity());
		// Nothing is drawn when the affinity maps to no icon.
		if (icon == null || !icon.func_94215_i().contains(icon.func_94215_i())) return;
		GL11.glPushMatrix();
		// Saving these attribute groups lets the pop below restore the blend state and the depth
		// mask together.
		GL11.glPushAttrib(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		GL11.glDisable(GL12.GL_RESCALE_NORMAL);
		GL11.glAlphaFunc(GL11.GL_GREATER, 1.0F /255.0F);
		// Disables depth writing for the translucent quad; the attribute pop restores it.
		GL11.glDepthMask(false);
		func_110776_a(TextureMap.field_110576_c);
		GL11.glTranslated(x, y, z);
		// The quad is one unit wide before this scale, so it shows half a unit wide.
		GL11.glScalef(0.5F, 0.5F, 0.5F);
		// Turns the quad to face the shared render manager's yaw and pitch.
		GL11.glRotatef(180.0F - RenderManager.field_78727_a.field_78735_i, 0.0F, 1.0F, 0.0F);
		GL11.glRotatef(-RenderManager.field_78727_a.field_78732_j, 1.0F, 0.0F, 0.0F);
		renderIcon(icon, renderColor);
		GL11.glPopAttrib();
		GL11.glPopMatrix();
	}

	private void renderIcon(IIcon icon, int renderColor) {
		Tessellator t = Tessellator.field_78398_a;
		// Offsetting the quad corners by these values centres the quad horizontally and puts a
		// quarter of it below the origin: x runs from -0.5 to 0.5 and y from -0.25 to 0.75.
		float x = 0.5F;
		float y = 0.25F;
		float z = 0;
		RenderHelper.func_74518_a();
		t.func_78382_b();
		t.func_78370_a(renderColor >> 16 &255, renderColor >> 8 &255, renderColor &255, 128); // make the spell 50% transparent
		// The corners take their u and v values from the icon's four bound accessors, so only that
		// icon's region of the bound texture is shown.
		t.func_78374_a(0 -x, 0 -y, z, icon.func_94209_e(), icon.func_94210_h());
		t.func_78374_a(1 -x, 0 -y, z, icon.func_94212_f(), icon.func_94210_h());
		t.func_78374_a(1 -x, 1 -y, z, icon.func_94212_f(), icon.func_94206_g());
		t.func_78374_a(0 -x, 1 -y, z, icon.func_94209_e(), icon.func_94206_g());
		t.func_78381_a();
		RenderHelper.func_74519_b();
	}

	/**
	 * Maps each listed affinity to a particle icon name; any affinity not listed falls back to
	 * lens_flare.
	 */
	private static IIcon getIconFromAffinity(Affinity affinity) {
		switch (affinity) {
		case AIR:
			return AMParticleIcons.instance.getIconByName("wind");
		case ARCANE:
			return AMParticleIcons.instance.getIconByName("arcane");
		case EARTH:
			return AMParticleIcons.instance.getIconByName("rock");
		case ENDER:
			return AMParticleIcons.instance.getIconByName("pulse");
		case FIRE:
			return AMParticleIcons.instance.getIconByName("explosion_2");
		case ICE:
			return AMParticleIcons.instance.getIconByName("ember");
		case LIFE:
			return AMParticleIcons.instance.getIconByName("sparkle");
		case LIGHTNING:
			return AMParticleIcons.instance.getIconByName("lightning_hand");
		case NATURE:
			return AMParticleIcons.instance.getIconByName("plant");
		case WATER:
			return AMParticleIcons.instance.getIconByName("water_ball");
		default:
			return AMParticleIcons.instance.getIconByName("lens_flare");
		}
	}

	@Override
	protected ResourceLocation func_110775_a(Entity e) {
		return null; // the texture is bound in doRender() so this method isn't needed
	}

	@Override
	public void func_76986_a(Entity e, double x, double y, double z, float f0, float f1) {
		doRender((EntitySpellSpray) e, x, y, z, f0, f1);
	}

}
