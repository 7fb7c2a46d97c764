// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.client;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.particle.EffectRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResource;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.LanguageManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class Minecraft {
    private static final Minecraft theMinecraft = new Minecraft();

    public EntityClientPlayerMP field_71439_g;
    public World field_71441_e;
    public GuiScreen field_71462_r;
    public GameSettings field_71474_y = new GameSettings();
    public FontRenderer field_71466_p = new FontRenderer();
    public TextureManager field_71446_o = new TextureManager();
    public EffectRenderer field_71452_i = new EffectRenderer();
    public int field_71443_c = 854;
    public int field_71440_d = 480;
    private final IResourceManager resourceManager = new ClassPathResources();
    private final LanguageManager languageManager = new LanguageManager(field_71474_y);
    private boolean paused;

    public static Minecraft func_71410_x() {
        return theMinecraft;
    }

    /**
     * Passing null only clears the screen here; Minecraft opens the main menu when no world is
     * loaded and regains mouse focus otherwise. Pausing here ignores whether the game is
     * single-player.
     */
    public void func_147108_a(GuiScreen screen) {
        if (field_71462_r != null) {
            field_71462_r.func_146281_b();
        }
        field_71462_r = screen;
        if (screen != null) {
            ScaledResolution scaled = new ScaledResolution(this, field_71443_c, field_71440_d);
            screen.func_146280_a(this, scaled.func_78326_a(), scaled.func_78328_b());
        }
        paused = screen != null && screen.func_73868_f() && field_71441_e != null;
    }

    public boolean func_147113_T() {
        return paused;
    }

    public TextureManager func_110434_K() {
        return field_71446_o;
    }

    public IResourceManager func_110442_L() {
        return resourceManager;
    }

    public LanguageManager func_135016_M() {
        return languageManager;
    }

    /**
     * Reads assets/<domain>/<path> straight from the class path instead of through resource packs.
     */
    private static final class ClassPathResources implements IResourceManager {
        @Override
        public IResource func_110536_a(ResourceLocation location) throws IOException {
            String path = "assets/" + location.func_110624_b() + "/" + location.func_110623_a();
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            final InputStream in = (loader != null ? loader : Minecraft.class.getClassLoader()).getResourceAsStream(path);
            if (in == null) {
                throw new FileNotFoundException(location.toString());
            }
            return new IResource() {
                @Override
                public InputStream func_110527_b() {
                    return in;
                }
            };
        }
    }
}
