/*
 * Tile entity renderer that draws the extractor model on top of its block, and skips it when the
 * space above holds a non-air block. While the tile entity reports it is burning, the model is
 * drawn a second time. That second pass uses a rune texture that scrolls through the texture
 * matrix, with a time-based alpha.
 */
package obdadex.am2playground.blocks.renderers;

import obdadex.am2playground.blocks.tileentities.TileEntityEtheriumExtractor;

import am2.texture.ResourceManager;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.AdvancedModelLoader;
import net.minecraftforge.client.model.IModelCustom;

import org.lwjgl.opengl.GL11;

/**
 * Renders the extractor on top of its block, with moving runes while it is burning
 */
public class RenderEtheriumExtractor extends TileEntitySpecialRenderer {

    private static final ResourceLocation texture = new ResourceLocation("arsmagica2", ResourceManager.getCustomBlockTexturePath("obelisk.png"));
    private static final ResourceLocation modelPath = new ResourceLocation("am2pg", "models/etheriumExtractor.obj");
    private static final ResourceLocation glitter = new ResourceLocation("arsmagica2", ResourceManager.getCustomBlockTexturePath("obelisk_runes.png"));

    private final IModelCustom model = AdvancedModelLoader.loadModel(modelPath);

    @Override
    public void func_147500_a(TileEntity e, double x, double y, double z, float scale) {
        if (e != null && e.func_145831_w() != null) {
            // Without a tile entity or world this check is skipped and the model is always drawn.
            Block block = e.func_145831_w().func_147439_a(e.field_145851_c, e.field_145848_d + 1, e.field_145849_e);
            if (block != null && !block.isAir(e.func_145831_w(), e.field_145851_c, e.field_145848_d + 1, e.field_145849_e)) return;
        }

        GL11.glPushMatrix();
        // y + 1 places the model's origin at the center of the block's top face.
        GL11.glTranslated(x + 0.5, y + 1, z + 0.5);

        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240.0F, 240.0F);
        func_147499_a(texture);
        model.renderAll();

        // The cast assumes any tile entity with a world that reaches this renderer is a
        // TileEntityEtheriumExtractor.
        if (e != null && e.func_145831_w() != null && ((TileEntityEtheriumExtractor)e).isBurning()) {
            // The texture matrix is reset here and must be popped, and the mode switched back to
            // GL_MODELVIEW, after drawing, or the scroll would carry into later draws.
            GL11.glMatrixMode(GL11.GL_TEXTURE);
            GL11.glPushMatrix();
            GL11.glLoadIdentity();

            func_147499_a(glitter);

            // The two axes scroll with periods of 32 and 28 seconds; for example, 16000 ms into
            // its cycle moveX is 0.5.
            float moveX = (System.currentTimeMillis() % 32000) / 32000.0f;
            float moveY = (System.currentTimeMillis() % 28000) / 28000.0f;

            GL11.glTranslatef(moveX, moveY, 0.0f);

            // The rune pass alpha is derived from the current time in seconds through func_76126_a
            // and func_76135_e.
            float transp = MathHelper.func_76135_e(MathHelper.func_76126_a(System.currentTimeMillis() / 1000.0f));
            GL11.glColor4f(1, 1, 1, transp);

            model.renderAll();

            GL11.glPopMatrix();
            GL11.glMatrixMode(GL11.GL_MODELVIEW);
        }

        GL11.glPopMatrix();
    }
}
