// Stand-in for Minecraft 1.7.10: only the members this mod uses. Keeps registered icons by name; loads no images.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.IIcon;
import net.minecraft.util.ResourceLocation;

public class TextureMap implements IIconRegister {
    public static final ResourceLocation field_110575_b = new ResourceLocation("textures/atlas/blocks.png");
    public static final ResourceLocation field_110576_c = new ResourceLocation("textures/atlas/items.png");
    private final Map<String, IIcon> icons = new HashMap<String, IIcon>();

    public TextureMap(int textureType, String basePath) {
    }

    @Override
    public IIcon func_94245_a(String name) {
        IIcon icon = icons.get(name);
        if (icon == null) {
            icon = new Sprite(name);
            icons.put(name, icon);
        }
        return icon;
    }

    /**
     * Sizes are fixed at 16 and coordinates span 0 to 1, while Minecraft's sprites give their own
     * area of the stitched atlas.
     */
    private static final class Sprite implements IIcon {
        private final String name;

        Sprite(String name) {
            this.name = name;
        }

        public int func_94211_a() {
            return 16;
        }

        public int func_94216_b() {
            return 16;
        }

        public float func_94209_e() {
            return 0F;
        }

        public float func_94212_f() {
            return 1F;
        }

        public float func_94206_g() {
            return 0F;
        }

        public float func_94210_h() {
            return 1F;
        }

        public String func_94215_i() {
            return name;
        }
    }
}
