/*
 * Builds a model made of one box on a 16 by 16 texture, with its pivot at the model origin. It
 * draws that box either at the fixed 1/16 scale or at the scale an entity renderer passes in.
 */
package obdadex.am2playground.blocks.models;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;

/**
 * A single configurable box model.
 */
public class ModelBox extends ModelBase {

	public ModelRenderer Box;

	public ModelBox(float x, float y, float z, int boxSizeX, int boxSizeY, int boxSizeZ, float offset) {
		field_78090_t = 16;
		field_78089_u = 16;

		Box = new ModelRenderer(this, 0, 0);
		Box.func_78793_a(0F, 0F, 0F);
		Box.func_78790_a(x, y, z, boxSizeX, boxSizeY, boxSizeZ, offset);
	}

	public void render() {
		// 0.0625 is 1/16, so a box 16 units wide draws one block wide.
		Box.func_78785_a(0.0625f);
	}

	public void func_78088_a(Entity entity, float f, float f1, float f2, float f3, float f4, float f5) {
		Box.func_78785_a(f5);
	}
}
