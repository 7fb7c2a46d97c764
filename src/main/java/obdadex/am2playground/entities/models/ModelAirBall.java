/*
 * Models a translucent orb made of two overlapping 6-unit cubes that share one pivot and one
 * texture region and spin against each other. The poses set in the constructor are replaced on
 * every render call. The render call derives the new poses from the entity's age in ticks, or uses
 * a fixed pose when no entity is given, and then draws both cubes with alpha blending.
 */
package obdadex.am2playground.entities.models;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;

import org.lwjgl.opengl.GL11;

public class ModelAirBall extends ModelBase
{
    ModelRenderer Ball1;
    ModelRenderer Ball2;
  
  public ModelAirBall()
  {
	    field_78090_t = 64;
	    field_78089_u = 64;
	    Ball1 = new ModelRenderer(this, 21, 0);
	    Ball1.func_78789_a(-3F, -3F, -3F, 6, 6, 6);
	    Ball1.func_78793_a(0F, 10F, 0F);
	    Ball1.func_78787_b(64, 64);
	    Ball1.field_78809_i = true;
	    setRotation(Ball1, -0.75F, -1.5F, 0.75F);
	    Ball2 = new ModelRenderer(this, 21, 0);
	    Ball2.func_78789_a(-3F, -3F, -3F, 6, 6, 6);
	    Ball2.func_78793_a(0F, 10F, 0F);
	    Ball2.func_78787_b(64, 64);
	    Ball2.field_78809_i = true;
	    setRotation(Ball2, -0.75F, -1.5F, -0.75F);
  }
  
  public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
  {
	  	if (entity != null)
	  	{
	  		// Age wraps at 360 and is read as degrees. At 90 ticks each angle is 90 × 0.017453292
	  		// ≈ 1.571 rad, so Ball1's X rotation becomes ≈ 2.321 rad.
	  		float angle = entity.field_70173_aa % 360;
	  		setRotation(Ball1, 0.017453292F*angle + 0.75F, 0.017453292F*angle, 0.017453292F*angle);
	  		setRotation(Ball2, - 0.017453292F*angle, 0.017453292F*angle, -0.017453292F*angle);
	  	}
	  	else
	  	{
	  		setRotation(Ball1, 0F, 0F, 0F);
	  		setRotation(Ball2, 0.75F, 0.75F, 0F);
	  	}
	  	// Blending is switched on only around the two cube draws and off again afterwards, so
	  	// later rendering keeps opaque output.
	  	GL11.glEnable(GL11.GL_BLEND);
	  	GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
	    Ball1.func_78785_a(scale);
	    Ball2.func_78785_a(scale);
	    GL11.glDisable(GL11.GL_BLEND);
  }

  private void setRotation(ModelRenderer model, float x, float y, float z)
  {
    model.field_78795_f = x;
    model.field_78796_g = y;
    model.field_78808_h = z;
  }
}
