/*
 * Builds a book model from ten parts and poses it each frame from an open amount, a time value and
 * two flip fractions. The constructor gives every part a texture offset, a pivot, a box and
 * starting angles through rot. func_78088_a then calls func_78087_a to overwrite the Y angles and
 * page X positions before it draws the pages and then the covers. Corners are drawn only through
 * renderCorner, which func_78088_a does not call.
 */
package obdadex.am2playground.items.renderers.models;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.util.MathHelper;

public class ModelGrimoire extends ModelBase
{
	/**
	 * Each part's Y angle is rewritten on every func_78087_a call, so the Y angles given in the
	 * constructor only last until the first pose.
	 */
	public ModelRenderer coverLeft,
			coverRight,
			bookSpine,
			flippingPageLeft,
			pagesRight,
			flippingPageRight,
			pagesLeft,
			cornerLeft,
			cornerRight,
			core;

	public ModelGrimoire()
	{
		field_78090_t = 32;
		field_78089_u = 32;

		// right cover
		coverRight = new ModelRenderer(this, 0, 0);
		coverRight.func_78793_a(0.0F, 0.0F, -1.0F);
		coverRight.func_78790_a(-6.0F, -5.0F, 0.0F, 6, 10, 0, 0.0F);
		rot(coverRight, 0.0F, 4.1832595F, 0.0F);

		// right pages
		pagesRight = new ModelRenderer(this, 0, 10);
		pagesRight.func_78793_a(0.86F, 0.0F, 0.0F);
		// This block spans z -0.99 to 0.01 and the left pages span -0.01 to 0.99, so the two
		// blocks sit on either side of the pivot plane and overlap by 0.02.
		pagesRight.func_78790_a(0, -4, -0.99f, 5, 8, 1, 0);
		rot(pagesRight, 0.0F, 1.0416125F, 0.0F);

		// left corner
		cornerLeft = new ModelRenderer(this, 16, 0);
		cornerLeft.func_78793_a(0.0F, 0.0F, 1.0F);
		cornerLeft.func_78790_a(0, -5, 0, 6, 10, 0, 0.0F);
		rot(cornerLeft, 0.0F, -1.0416125F, 0.0F);
		
		// right flipping page
		flippingPageRight = new ModelRenderer(this, 0, 19);
		flippingPageRight.func_78793_a(0.86F, 0.0F, 0.0F);
		flippingPageRight.func_78790_a(0, -4.0F, 0, 5, 8, 0, 0);
		rot(flippingPageRight, 0.0F, 1.0416125F, 0.0F);

		// left flipping page
		flippingPageLeft = new ModelRenderer(this, 10, 19);
		flippingPageLeft.func_78793_a(0.86F, 0.0F, 0.0F);
		flippingPageLeft.func_78790_a(0, -4, 0, 5, 8, 0, 0);
		rot(flippingPageLeft, 0.0F, 1.0416125F, 0.0F);

		// right corner
		cornerRight = new ModelRenderer(this, 0, 0);
		cornerRight.func_78793_a(0.0F, 0.0F, -1.0F);
		cornerRight.func_78790_a(-6, -5, 0, 6, 10, 0, 0);
		rot(cornerRight, 0.0F, 4.183205F, 0.0F);
		
		// book spine
		bookSpine = new ModelRenderer(this, 12, 0);	
		bookSpine.func_78793_a(0.0F, 0.0F, 0.0F);
		bookSpine.func_78790_a(-1, -5, 0, 2, 10, 0, 0);
		rot(bookSpine, 0.0F, 1.5707964F, 0.0F);

		// core
		core = new ModelRenderer(this, 0, 0);	
		core.func_78793_a(0.0F, 0.0F, 1.0F);
		core.func_78790_a(1, -1, 0, 4, 4, 0, 0);
		rot(core, 0.0F, -1.0416125F, 0.0F);

		// left pages
		pagesLeft = new ModelRenderer(this, 12, 10);
		pagesLeft.func_78793_a(0.86F, 0.0F, 0.0F);
		pagesLeft.func_78790_a(0, -4, -0.01f, 5, 8, 1, 0);
		rot(pagesLeft, 0.0F, -1.0416125F, 0.0F);

		// left cover
		coverLeft = new ModelRenderer(this, 16, 0);
		coverLeft.func_78793_a(0.0F, 0.0F, 1.0F);
		coverLeft.func_78790_a(0, -5, 0, 6, 10, 0, 0);
		rot(coverLeft, 0.0F, -1.0416125F, 0.0F);
	}

	public void func_78088_a(Entity entity, float time, float rightFlip, float leftFlip, float open, float unused, float scale)
	{
		// The arguments are passed on in a different order, with entity last; posing comes first
		// so both render calls below see this frame's angles.
		func_78087_a(time, rightFlip, leftFlip, open, unused, scale, entity);
		renderPages(scale);
		renderCover(scale);
	}

	public void renderCover(float scale)
	{
		coverRight.func_78785_a(scale);
		bookSpine.func_78785_a(scale);
		coverLeft.func_78785_a(scale);
	}

	public void renderCorner(float scale)
	{
		cornerRight.func_78785_a(scale);
		cornerLeft.func_78785_a(scale);
	}

	public void renderPages(float scale)
	{
		pagesRight.func_78785_a(scale);
		flippingPageRight.func_78785_a(scale);
		flippingPageLeft.func_78785_a(scale);
		pagesLeft.func_78785_a(scale);
	}

	public void func_78087_a(float time, float rightFlip, float leftFlip, float open, float unused, float scale, Entity entity)
	{
		// With open 0 the result is 0 whatever the time, so every part takes its closed angle;
		// with open 1 it is 1.25 plus a tenth of func_76126_a(time * 0.02F).
		final float openAngle = ((MathHelper.func_76126_a(time * 0.02F) * 0.1F) + 1.25F) * open;
		final float translateAngle = MathHelper.func_76126_a(openAngle + 0.001f);
		
		// The right-side parts add PI so they face the opposite way from the left ones, which take
		// -openAngle.
		this.coverRight.field_78796_g = (float) Math.PI + openAngle;
		this.coverLeft.field_78796_g = -openAngle;
		this.cornerRight.field_78796_g = (float) Math.PI + openAngle;
		this.cornerLeft.field_78796_g = -openAngle;
		this.core.field_78796_g = -openAngle;

		this.pagesRight.field_78796_g = openAngle;
		this.pagesLeft.field_78796_g = -openAngle;
		// The flip fraction blends between the two sides: 0 leaves the page at openAngle, 1 puts
		// it at -openAngle, and 0.5 gives 0, the upright middle.
		this.flippingPageRight.field_78796_g = openAngle - (openAngle * 2) * rightFlip;
		this.flippingPageLeft.field_78796_g = openAngle - (openAngle * 2) * leftFlip;

		// All four page parts get the same X offset, so they slide together as the book opens.
		this.pagesRight.field_78800_c = translateAngle;
		this.pagesLeft.field_78800_c = translateAngle;
		this.flippingPageRight.field_78800_c = translateAngle;
		this.flippingPageLeft.field_78800_c = translateAngle;
	}

	/**
	 * func_78087_a later changes only the Y angle, so the first and third angles set here (0 for
	 * every part) stay as they are.
	 */
	public void rot(ModelRenderer r, float rX, float rY, float rZ)
	{
		r.field_78795_f = rX;
		r.field_78796_g = rY;
		r.field_78808_h = rZ;
	}
}
