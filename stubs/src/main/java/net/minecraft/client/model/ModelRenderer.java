// Stand-in for Minecraft 1.7.10: only the members this mod uses. Keeps the pose and children; draws nothing.
package net.minecraft.client.model;

import java.util.ArrayList;
import java.util.List;

public class ModelRenderer {
    public float field_78800_c;
    public float field_78797_d;
    public float field_78798_e;
    public float field_78795_f;
    public float field_78796_g;
    public float field_78808_h;
    public float field_82906_o;
    public float field_82908_p;
    public float field_82907_q;
    public boolean field_78809_i;
    public List field_78805_m;

    /**
     * Ignores the model and texture offset; Minecraft records them and adds the part to the
     * model's part list.
     */
    public ModelRenderer(ModelBase model, int u, int v) {
    }

    public ModelRenderer func_78787_b(int width, int height) {
        return this;
    }

    public ModelRenderer func_78789_a(float x, float y, float z, int w, int h, int d) {
        return this;
    }

    public void func_78790_a(float x, float y, float z, int w, int h, int d, float inflate) {
    }

    public void func_78793_a(float x, float y, float z) {
        field_78800_c = x;
        field_78797_d = y;
        field_78798_e = z;
    }

    public void func_78792_a(ModelRenderer child) {
        if (field_78805_m == null) {
            field_78805_m = new ArrayList();
        }
        field_78805_m.add(child);
    }

    public void func_78785_a(float scale) {
    }
}
