/*
 * Builds a magic cannon model on a 32×32 texture out of stationary base parts and barrel parts.
 * The barrel parts are laid along Z by a 90° X rotation about a shared pivot. Drawing is split
 * into renderBase and renderBarrel so a renderer can apply its own transform to the barrel alone,
 * such as a pitch, before drawing the base. The base parts' public fields let callers set their Y
 * rotation before each draw. The render override calls both halves in turn with no extra
 * transform.
 */
package obdadex.am2playground.entities.models;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;

import org.lwjgl.opengl.GL11;

public class ModelMagicCannon extends ModelBase
{
  //fields
    public ModelRenderer axis1;
    public ModelRenderer base_stand;
    public ModelRenderer base_1;
    public ModelRenderer base_2;
    public ModelRenderer console_side_r1;
    public ModelRenderer console_side_l1;
    public ModelRenderer console_main_;
    public ModelRenderer swivel_front;
    public ModelRenderer swivel_main;
    public ModelRenderer swivel_back_big;
    public ModelRenderer swivel_back_small;
    public ModelRenderer axis;
    public ModelRenderer fin_r;
    public ModelRenderer fin_l;
    public ModelRenderer fin_u;
    public ModelRenderer fin_d;
  
  public ModelMagicCannon()
  {
    field_78090_t = 32;
    field_78089_u = 32;
    
      // Barrel parts all pivot at y=16, which becomes 1.0 at the 0.0625 render scale. That is the
      // height the renderers rotate the barrel around. The 1.5707964 rad (90°) X rotation turns
      // boxes modelled along Y so they lie along Z.
      swivel_back_big = new ModelRenderer(this, 12, 0);
      swivel_back_big.func_78793_a(0F, 16F, 0F);
      swivel_back_big.func_78790_a(-2F, -0.5F, -2F, 4, 8, 4, 0F);
      setRotateAngle(swivel_back_big, 1.5707964F, 0F, 0F);
      // fin_r and fin_l turn ±0.034906585 rad (2°) about Y. fin_u and fin_d use 1.6057029 and
      // 1.5358897 rad, which is 90° ± 2° about X, so each fin is tilted 2° off the barrel axis.
      fin_r = new ModelRenderer(this, 24, 13);
      fin_r.func_78793_a(0F, 16F, 0F);
      fin_r.func_78790_a(-2F, -7.5F, -0.5F, 1, 4, 1, 0F);
      setRotateAngle(fin_r, 1.5707964F, -0.034906585F, 0F);
      fin_u = new ModelRenderer(this, 24, 13);
      fin_u.func_78793_a(0F, 16F, 0F);
      fin_u.func_78790_a(-0.5F, -7.5F, 1F, 1, 4, 1, 0F);
      setRotateAngle(fin_u, 1.6057029F, 0F, 0F);
      base_2 = new ModelRenderer(this, 16, 28);
      // Base parts pivot at y=24 and get no X or Z rotation. Only their Y rotation is changed
      // later, by the renderers.
      base_2.func_78793_a(0F, 24F, 0F);
      base_2.func_78790_a(-1.5F, -3F, -1.5F, 3, 1, 3, 0F);
      base_1 = new ModelRenderer(this, 0, 26);
      base_1.func_78793_a(0F, 24F, 0F);
      base_1.func_78790_a(-2F, -2F, -2F, 4, 2, 4, 0F);
      console_main_ = new ModelRenderer(this, 12, 20);
      console_main_.func_78793_a(0F, 20F, 0F);
      console_main_.func_78790_a(-2.5F, -1F, -1F, 5, 1, 2, 0F);
      swivel_main = new ModelRenderer(this, 0, 0);
      swivel_main.func_78793_a(0F, 16F, 0F);
      swivel_main.func_78790_a(-1.5F, -11.5F, -1.5F, 3, 20, 3, 0F);
      setRotateAngle(swivel_main, 1.570796F, 0F, 0F);
      console_side_r1 = new ModelRenderer(this, 26, 20);
      console_side_r1.func_78793_a(0F, 19F, 0F);
      console_side_r1.func_78790_a(-3.5F, -4F, -1F, 1, 5, 2, 0F);
      axis = new ModelRenderer(this, 12, 18);
      axis.func_78793_a(0F, 16F, 0F);
      axis.func_78790_a(-4F, -0.5F, -0.5F, 8, 1, 1, 0F);
      setRotateAngle(axis, 1.570796F, 0F, 0F);
      axis1 = new ModelRenderer(this, 22, 23);
      axis1.func_78793_a(0F, 24F, 0F);
      axis1.func_78790_a(-0.5F, -5.5F, -0.5F, 1, 3, 1, 0F);
      console_side_l1 = new ModelRenderer(this, 26, 20);
      console_side_l1.func_78793_a(0F, 19F, 0F);
      console_side_l1.func_78790_a(2.5F, -4F, -1F, 1, 5, 2, 0F);
      swivel_back_small = new ModelRenderer(this, 12, 0);
      swivel_back_small.func_78793_a(0F, 16F, 0F);
      swivel_back_small.func_78790_a(-2F, -1.3F, -2F, 4, 8, 4, 0F);
      setRotateAngle(swivel_back_small, 1.5707964F, 0F, 0F);
      fin_l = new ModelRenderer(this, 24, 13);
      fin_l.func_78793_a(0F, 16F, 0F);
      fin_l.func_78790_a(1F, -7.5F, -0.5F, 1, 4, 1, 0F);
      setRotateAngle(fin_l, 1.5707964F, 0.034906585F, 0F);
      base_stand = new ModelRenderer(this, 0, 23);
      base_stand.func_78793_a(0F, 24F, 0F);
      base_stand.func_78790_a(-1F, -4F, -1F, 2, 1, 2, 0F);
      fin_d = new ModelRenderer(this, 24, 13);
      fin_d.func_78793_a(0F, 16F, 0F);
      fin_d.func_78790_a(-0.5F, -7.5F, -2F, 1, 4, 1, 0F);
      setRotateAngle(fin_d, 1.5358897F, 0F, 0F);
      // swivel_front has no rotation. Its box spans z −11 to −9, at the −Z end of swivel_main,
      // whose rotated length runs from z −11.5 to 8.5.
      swivel_front = new ModelRenderer(this, 12, 12);
      swivel_front.func_78793_a(0F, 16F, 0F);
      swivel_front.func_78790_a(-2F, -2F, -11F, 4, 4, 2, 0F);
  }
  
  @Override
  public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
  {
	  // Base and barrel are drawn with the same transform here. The renderers call the two halves
	  // separately instead, so that they can pitch the barrel on its own.
	  renderBase(scale);
      renderBarrel(scale);
  }
  
  /**
   * Draws the seven stationary parts. base_1, base_2 and base_stand keep whatever Y rotation a
   * caller last assigned.
   */
  public void renderBase(float scale)
  {
      base_1.func_78785_a(scale);
      base_2.func_78785_a(scale);
      axis1.func_78785_a(scale);
      base_stand.func_78785_a(scale);
      console_main_.func_78785_a(scale);
      console_side_l1.func_78785_a(scale);
      console_side_r1.func_78785_a(scale);
  }
  
  public void renderBarrel(float scale)
  {
      fin_l.func_78785_a(scale);
      fin_r.func_78785_a(scale);
      fin_u.func_78785_a(scale);
      fin_d.func_78785_a(scale);
      axis.func_78785_a(scale);
      swivel_main.func_78785_a(scale);
      swivel_front.func_78785_a(scale);
      
      swivel_back_big.func_78785_a(scale);
      // swivel_back_small gets its own pushed matrix so its extra scale does not leak into
      // anything drawn after it.
      GL11.glPushMatrix();
      
      // The pivot is the part's offset plus its rotation point × scale. At scale 0.0625 the
      // rotation point (0,16,0) gives (0,1,0). Translating there, scaling, then translating back
      // makes the scale act about that pivot instead of the model origin.
      GL11.glTranslatef(swivel_back_small.field_82906_o, swivel_back_small.field_82908_p, swivel_back_small.field_82907_q);
	    GL11.glTranslatef(swivel_back_small.field_78800_c * scale, swivel_back_small.field_78797_d * scale, swivel_back_small.field_78798_e * scale);
	    // The negative X and Y factors flip the part's cross-section, the same as a 180° turn
	    // about Z, while shrinking it to 0.85. The 1.2 on Z stretches the part along the barrel,
	    // because its 90° X rotation lays its 8-unit length along Z.
	    GL11.glScaled(-0.85, -0.85, 1.2);
	    GL11.glTranslatef(-swivel_back_small.field_82906_o, -swivel_back_small.field_82908_p, -swivel_back_small.field_82907_q);
	    GL11.glTranslatef(-swivel_back_small.field_78800_c * scale, -swivel_back_small.field_78797_d * scale, -swivel_back_small.field_78798_e * scale);
      
      swivel_back_small.func_78785_a(scale);
      GL11.glPopMatrix();
  }
  
  /**
   * Angles are in radians about X, Y and Z. They take effect on the part's next render.
   */
  public void setRotateAngle(ModelRenderer modelRenderer, float x, float y, float z)
  {
    modelRenderer.field_78795_f = x;
    modelRenderer.field_78796_g = y;
    modelRenderer.field_78808_h = z;
  }

}
