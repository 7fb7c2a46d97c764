/*
 * Builds a block model from seventeen box parts on a 32 by 16 texture and draws it with OpenGL.
 * The constructor positions and angles every part once, and render then draws them on each call.
 * Some parts are stretched about their own pivot, and the top cube turns by an angle the caller
 * gives. The coil is attached as a child of the cube, so it follows the cube's scale and spin. The
 * r helper writes the three tilt angles.
 */
package obdadex.am2playground.blocks.models;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;

import org.lwjgl.opengl.GL11;

public class ModelEtheriumSprinkler extends ModelBase {

	public ModelRenderer BaseB1;
	public ModelRenderer BaseB2;
	public ModelRenderer BaseB3;
	public ModelRenderer BaseB4;
	public ModelRenderer BaseB5;
	public ModelRenderer BaseB6;
	public ModelRenderer BaseB7;
	public ModelRenderer BaseB8;
	public ModelRenderer BaseU1;
	public ModelRenderer BaseU1L1;
	public ModelRenderer BaseU1L2;
	public ModelRenderer BaseU2;
	public ModelRenderer BaseU2L1;
	public ModelRenderer BaseU2L2;
	public ModelRenderer BaseTorch;
	public ModelRenderer Spinner;
	public ModelRenderer SpinnerCoil;

	public ModelEtheriumSprinkler() {
		// The u and v pairs passed to each part below index into this 32 by 16 sheet.
		field_78090_t = 32;
		field_78089_u = 16;

		BaseU2 = new ModelRenderer(this, 0, 8);
		BaseU2.func_78793_a(0F, -1F, 0F);
		BaseU2.func_78790_a(-3F, -0.5F, -1F, 6, 1, 2, 0F);
		// 1.5707964 rad is 90°, so this bar lies across BaseU1, which is left unturned, and the
		// two form a cross.
		r(BaseU2, 0F, 1.5707964F, 0F);
		BaseTorch = new ModelRenderer(this, 24, 0);
		BaseTorch.func_78793_a(0F, -4F, 0F);
		BaseTorch.func_78790_a(-1F, 0F, -1F, 2, 3, 2, 0F);
		Spinner = new ModelRenderer(this, 16, 5);
		// The 4-pixel cube is centred on this pivot, which is what lets render scale and spin it
		// about the cube's own centre.
		Spinner.func_78793_a(0F, -6.5F, 0F);
		Spinner.func_78790_a(-2F, -2F, -2F, 4, 4, 4, 0F);
		BaseU1 = new ModelRenderer(this, 0, 8);
		BaseU1.func_78793_a(0F, -1F, 0F);
		BaseU1.func_78790_a(-3F, -0.5F, -1F, 6, 1, 2, 0F);
		BaseB4 = new ModelRenderer(this, 0, 0);
		BaseB4.func_78793_a(0F, -1F, 0F);
		BaseB4.func_78790_a(-3F, 0F, 6F, 6, 1, 1, 0F);
		BaseB5 = new ModelRenderer(this, 0, 0);
		BaseB5.func_78793_a(0F, -1F, 0F);
		// BaseB1 to B4 sit at 0° and ±90°, and B5 to B8 sit at ±45° (0.7853982 rad), so together
		// they form eight bars around the centre. The diagonal ones use -0.1 inflation and are
		// pushed out to ±7.1 and 6.1.
		BaseB5.func_78790_a(-3F, 0F, -7.1F, 6, 1, 1, -0.1F);
		r(BaseB5, 0F, -0.7853982F, 0F);
		BaseU2L1 = new ModelRenderer(this, 14, 0);
		BaseU2L1.func_78793_a(-6.2F, -0.82F, 0F);
		BaseU2L1.func_78790_a(-2F, -0.5F, -0.5F, 4, 1, 1, 0F);
		// The four tilted bars sit 6.2 pixels out, one on each side of each axis. That is just
		// past the ±6 ends of the cross bars once render doubles them (6 × 2 = 12, centred).
		// 0.52447146 rad is about 30°.
		r(BaseU2L1, 0.52447146F, 1.5707964F, 0F);
		SpinnerCoil = new ModelRenderer(this, 0, 2);
		SpinnerCoil.func_78793_a(0F, 0F, 0F);
		SpinnerCoil.func_78790_a(-2.5F, -0.5F, -2.5F, 5, 1, 5, 0F);
		BaseB3 = new ModelRenderer(this, 0, 0);
		BaseB3.func_78793_a(0F, -1F, 0F);
		BaseB3.func_78790_a(-3F, 0F, -7F, 6, 1, 1, 0F);
		BaseU1L2 = new ModelRenderer(this, 14, 0);
		BaseU1L2.func_78793_a(0F, -0.82F, 6.2F);
		BaseU1L2.func_78790_a(-2F, -0.5F, -0.5F, 4, 1, 1, 0F);
		// This tilt has the opposite sign to BaseU1L1, which is mirrored at z -6.2, so the pair
		// leans symmetrically about the centre.
		r(BaseU1L2, -0.52447146F, 0F, 0F);
		BaseB8 = new ModelRenderer(this, 0, 0);
		BaseB8.func_78793_a(0F, -1F, 0F);
		BaseB8.func_78790_a(-3F, 0F, 6.1F, 6, 1, 1, -0.1F);
		r(BaseB8, 0F, 0.7853982F, 0F);
		BaseB7 = new ModelRenderer(this, 0, 0);
		BaseB7.func_78793_a(0F, -1F, 0F);
		BaseB7.func_78790_a(-3F, 0F, 6.1F, 6, 1, 1, -0.1F);
		r(BaseB7, 0F, -0.7853982F, 0F);
		BaseB1 = new ModelRenderer(this, 0, 0);
		BaseB1.func_78793_a(0F, -1F, 0F);
		BaseB1.func_78790_a(-3F, 0F, -7F, 6, 1, 1, 0F);
		r(BaseB1, 0F, 1.5707964F, 0F);
		BaseU1L1 = new ModelRenderer(this, 14, 0);
		BaseU1L1.func_78793_a(0F, -0.82F, -6.2F);
		BaseU1L1.func_78790_a(-2F, -0.5F, -0.5F, 4, 1, 1, 0F);
		r(BaseU1L1, 0.52447146F, 0F, 0F);
		BaseB2 = new ModelRenderer(this, 0, 0);
		BaseB2.func_78793_a(0F, -1F, 0F);
		BaseB2.func_78790_a(-3F, 0F, -7F, 6, 1, 1, 0F);
		r(BaseB2, 0F, -1.5707964F, 0F);
		BaseU2L2 = new ModelRenderer(this, 14, 0);
		BaseU2L2.func_78793_a(6.2F, -0.82F, 0F);
		BaseU2L2.func_78790_a(-2F, -0.5F, -0.5F, 4, 1, 1, 0F);
		r(BaseU2L2, -0.52447146F, 1.5707964F, 0F);
		BaseB6 = new ModelRenderer(this, 0, 0);
		BaseB6.func_78793_a(0F, -1F, 0F);
		BaseB6.func_78790_a(-3F, 0F, -7.1F, 6, 1, 1, -0.1F);
		r(BaseB6, 0F, 0.7853982F, 0F);
		// As a child, the coil is drawn by Spinner's own draw call, using Spinner's pivot and
		// transforms. Its pivot of 0,0,0 is therefore relative to Spinner's pivot, and render
		// never draws the coil separately.
		Spinner.func_78792_a(SpinnerCoil);
	}

	/**
	 * The entity hook ignores the animation arguments, draws with no spin and uses only the scale
	 * f5.
	 */
	public void func_78088_a(Entity entity, float f, float f1, float f2, float f3, float f4, float f5) {
		render(0F, f5);
	}

	/**
	 * spin goes to glRotated, so it is in degrees.
	 */
	public void render(float spin) {
		render(spin, 0.0625F);
	}

	/* scaled parts are scaled around their own rotation point */
	public void render(float spin, float scale) {
		// Each scaled part uses the same steps: push, move to the part's offset and its pivot
		// (pixels times scale), scale, move back, draw, then pop. For example, BaseU1's pivot y of
		// -1 becomes -0.0625, so the bar keeps its height and grows from 6×2 to 12×4 pixels.
		// Without the pop, the scale would carry over to every later part.
		GL11.glPushMatrix();
		GL11.glTranslatef(BaseU2.field_82906_o, BaseU2.field_82908_p, BaseU2.field_82907_q );
		GL11.glTranslatef(BaseU2.field_78800_c * scale, BaseU2.field_78797_d * scale, BaseU2.field_78798_e * scale);
		GL11.glScaled(2, 1, 2);
		GL11.glTranslatef(-BaseU2.field_82906_o, -BaseU2.field_82908_p, -BaseU2.field_82907_q );
		GL11.glTranslatef(-BaseU2.field_78800_c * scale, -BaseU2.field_78797_d * scale, -BaseU2.field_78798_e * scale);
		BaseU2.func_78785_a(scale);
		GL11.glPopMatrix();

		GL11.glPushMatrix();
		GL11.glTranslatef(BaseU1.field_82906_o, BaseU1.field_82908_p, BaseU1.field_82907_q );
		GL11.glTranslatef(BaseU1.field_78800_c * scale, BaseU1.field_78797_d * scale, BaseU1.field_78798_e * scale);
		GL11.glScaled(2, 1, 2);
		GL11.glTranslatef(-BaseU1.field_82906_o, -BaseU1.field_82908_p, -BaseU1.field_82907_q );
		GL11.glTranslatef(-BaseU1.field_78800_c * scale, -BaseU1.field_78797_d * scale, -BaseU1.field_78798_e * scale);
		BaseU1.func_78785_a(scale);
		GL11.glPopMatrix();

		BaseB4.func_78785_a(scale);
		BaseB5.func_78785_a(scale);

		GL11.glPushMatrix();
		GL11.glTranslatef(BaseU2L1.field_82906_o, BaseU2L1.field_82908_p, BaseU2L1.field_82907_q );
		GL11.glTranslatef(BaseU2L1.field_78800_c * scale, BaseU2L1.field_78797_d * scale, BaseU2L1.field_78798_e * scale);
		// A factor of 1.17 stretches this bar by 17% along x about its own pivot at x -6.2, so it
		// lengthens without moving.
		GL11.glScaled(1.17, 1, 1);
		GL11.glTranslatef(-BaseU2L1.field_82906_o, -BaseU2L1.field_82908_p, -BaseU2L1.field_82907_q );
		GL11.glTranslatef(-BaseU2L1.field_78800_c * scale, -BaseU2L1.field_78797_d * scale, -BaseU2L1.field_78798_e * scale);
		BaseU2L1.func_78785_a(scale);
		GL11.glPopMatrix();

		BaseB3.func_78785_a(scale);

		GL11.glPushMatrix();
		GL11.glTranslatef(BaseU1L2.field_82906_o, BaseU1L2.field_82908_p, BaseU1L2.field_82907_q );
		GL11.glTranslatef(BaseU1L2.field_78800_c * scale, BaseU1L2.field_78797_d * scale, BaseU1L2.field_78798_e * scale);
		// This bar sits on the z axis at 6.2, so here the stretch is along z instead.
		GL11.glScaled(1, 1, 1.17);
		GL11.glTranslatef(-BaseU1L2.field_82906_o, -BaseU1L2.field_82908_p, -BaseU1L2.field_82907_q );
		GL11.glTranslatef(-BaseU1L2.field_78800_c * scale, -BaseU1L2.field_78797_d * scale, -BaseU1L2.field_78798_e * scale);
		BaseU1L2.func_78785_a(scale);
		GL11.glPopMatrix();

		BaseB8.func_78785_a(scale);
		BaseB7.func_78785_a(scale);
		BaseB1.func_78785_a(scale);

		GL11.glPushMatrix();
		GL11.glTranslatef(BaseU1L1.field_82906_o, BaseU1L1.field_82908_p, BaseU1L1.field_82907_q );
		GL11.glTranslatef(BaseU1L1.field_78800_c * scale, BaseU1L1.field_78797_d * scale, BaseU1L1.field_78798_e * scale);
		GL11.glScaled(1, 1, 1.17);
		GL11.glTranslatef(-BaseU1L1.field_82906_o, -BaseU1L1.field_82908_p, -BaseU1L1.field_82907_q );
		GL11.glTranslatef(-BaseU1L1.field_78800_c * scale, -BaseU1L1.field_78797_d * scale, -BaseU1L1.field_78798_e * scale);
		BaseU1L1.func_78785_a(scale);
		GL11.glPopMatrix();

		BaseB2.func_78785_a(scale);

		GL11.glPushMatrix();
		GL11.glTranslatef(BaseU2L2.field_82906_o, BaseU2L2.field_82908_p, BaseU2L2.field_82907_q );
		GL11.glTranslatef(BaseU2L2.field_78800_c * scale, BaseU2L2.field_78797_d * scale, BaseU2L2.field_78798_e * scale);
		GL11.glScaled(1.17, 1, 1);
		GL11.glTranslatef(-BaseU2L2.field_82906_o, -BaseU2L2.field_82908_p, -BaseU2L2.field_82907_q );
		GL11.glTranslatef(-BaseU2L2.field_78800_c * scale, -BaseU2L2.field_78797_d * scale, -BaseU2L2.field_78798_e * scale);
		BaseU2L2.func_78785_a(scale);
		GL11.glPopMatrix();

		BaseB6.func_78785_a(scale);

		// The torch and the rim bars need no scale, so they are drawn directly without a push and
		// pop.
		BaseTorch.func_78785_a(scale);

		GL11.glPushMatrix();
		GL11.glTranslatef(Spinner.field_82906_o, Spinner.field_82908_p, Spinner.field_82907_q );
		GL11.glTranslatef(Spinner.field_78800_c * scale, Spinner.field_78797_d * scale, Spinner.field_78798_e * scale);
		// This doubles the 4-pixel cube to 8 pixels about its centre at y -6.5. The rotation comes
		// after the move back, so it turns about the vertical axis through the model origin. That
		// axis passes through the cube's centre because the pivot's x and z are 0.
		GL11.glScaled(2, 2, 2);
		GL11.glTranslatef(-Spinner.field_82906_o, -Spinner.field_82908_p, -Spinner.field_82907_q );
		GL11.glTranslatef(-Spinner.field_78800_c * scale, -Spinner.field_78797_d * scale, -Spinner.field_78798_e * scale);
		GL11.glRotated(spin, 0 , 1 , 0);
		// Source-alpha blending lets translucent texels of the cube and coil show what is behind
		// them. Blending is switched off again before the pop, so parts drawn later are not
		// blended.
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		Spinner.func_78785_a(scale);
		GL11.glDisable(GL11.GL_BLEND);
		GL11.glPopMatrix();
	}

	/**
	 * Sets the three angles, in radians, that the part applies when it is drawn. Here it is called
	 * only from the constructor.
	 */
	public void r(ModelRenderer model, float x, float y, float z) {
		model.field_78795_f = x;
		model.field_78796_g = y;
		model.field_78808_h = z;
	}
}
