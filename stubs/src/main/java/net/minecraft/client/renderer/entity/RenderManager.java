// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureManager;

public class RenderManager {
    public static final RenderManager field_78727_a = new RenderManager();
    public Map field_78729_o = new HashMap();
    public TextureManager field_78724_e = Minecraft.func_71410_x().field_71446_o;
    public float field_78735_i;
    public float field_78732_j;

    public Render func_78715_a(Class entityClass) {
        // Nothing is cached, while Minecraft stores each result under the subclass asked for.
        for (Class c = entityClass; c != null && c != Object.class; c = c.getSuperclass()) {
            Render r = (Render) field_78729_o.get(c);
            if (r != null) {
                return r;
            }
        }
        return null;
    }
}
