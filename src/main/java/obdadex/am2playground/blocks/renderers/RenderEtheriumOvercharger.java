/*
 * Tile entity renderer for the overcharger. It turns the model to match the block's metadata,
 * draws it, then draws it again slightly enlarged with a scrolling, yellow-tinted glint texture
 * blended over it. The glint pass is skipped when AMCore.config.NoGFX() or func_147113_T is true.
 * Both the rotation and the glint scale stay inside the matrix pushed by func_147500_a.
 */
package obdadex.am2playground.blocks.renderers;

import obdadex.am2playground.blocks.tileentities.TileEntityEtheriumOvercharger;

import am2.AMCore;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.client.model.AdvancedModelLoader;
import net.minecraftforge.client.model.IModelCustom;

import org.lwjgl.opengl.GL11;

public class RenderEtheriumOvercharger extends TileEntitySpecialRenderer {

    private static final ResourceLocation texture = new ResourceLocation("am2pg", "textures/models/etheriumOvercharger.png");
    /**
     * No domain is given, so this path resolves in the default minecraft namespace.
     */
    private static final ResourceLocation glitter = new ResourceLocation("textures/misc/enchanted_item_glint.png");
    private static final ResourceLocation modelPath = new ResourceLocation("am2pg", "models/etheriumOvercharger.obj");

    private final IModelCustom model = AdvancedModelLoader.loadModel(modelPath);

    @Override
    public void func_147500_a(TileEntity tile, double x, double y, double z, float scale) {
        GL11.glPushMatrix();
        GL11.glTranslated(x + 0.5, y + 0.5, z + 0.5);

        World world = tile.func_145831_w();

        // Outside a world the model keeps its unrotated orientation, the same one meta 1 gives.
        if (world != null) {
            TileEntityEtheriumOvercharger e = (TileEntityEtheriumOvercharger) tile;
            int x_ = e.field_145851_c;
            int y_ = e.field_145848_d;
            int z_ = e.field_145849_e;
            int meta = world.func_72805_g(x_, y_, z_);

            rotateFromMeta(meta);
        }

        func_147499_a(texture);

        model.renderAll();
        renderGlitter();

        GL11.glPopMatrix();
    }

    private void renderGlitter() {
        if (AMCore.config.NoGFX() || Minecraft.func_71410_x().func_147113_T()) {
            return;
        }

        // Enlarges the overlay so it sits just outside the base model; the caller's glPopMatrix
        // undoes this scale, not this method.
        GL11.glScalef(1.05f, 1.05f, 1.05f);

        GL11.glMatrixMode(GL11.GL_TEXTURE);
        GL11.glPushMatrix();
        GL11.glLoadIdentity();
        func_147499_a(glitter);

        // Both offsets are equal, so the glint scrolls diagonally from 0 to 16 texture units over
        // 160 seconds; at 80000 ms the offset is 8.0.
        float moveX = (System.currentTimeMillis() % 160000) / 10000.0f;
        float moveY = (System.currentTimeMillis() % 160000) / 10000.0f;

        GL11.glTranslatef(moveX, moveY, 0.0f);

        GL11.glEnable(GL11.GL_BLEND);
        // The 0.5 alpha below blends the glint over the model.
        OpenGlHelper.func_148821_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);

        // Translucent yellow tint
        GL11.glColor4f(0.9f, 0.9f, 0.0f, 0.5f);
        model.renderAll();
        // Resetting color and blend keeps the tint and translucency from affecting later
        // rendering.
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        GL11.glDisable(GL11.GL_BLEND);

        GL11.glPopMatrix();
        GL11.glMatrixMode(GL11.GL_MODELVIEW);
    }

    /**
     * Meta 1 keeps the model as is and meta 0 flips it about X. Other values tip it 90 degrees
     * about X, then turn it about Z by 180 for 2, 90 for 4 and 270 for 5; 3 and any other value
     * keep only the tip.
     */
    private void rotateFromMeta(int meta) {
        if (meta == 1) return;
        if (meta == 0) {
            GL11.glRotatef(180, 1, 0, 0);
            return;
        }
        GL11.glRotatef(90, 1, 0, 0);
        switch (meta) {
            case 2:
                GL11.glRotatef(180, 0, 0, 1);
                return;
            case 4:
                GL11.glRotatef(90, 0, 0, 1);
                return;
            case 5:
                GL11.glRotatef(270, 0, 0, 1);
                return;
            default:
                return;
        }

    }
}
