/*
 * Tile entity renderer that draws the void catcher model on top of its block with the up texture,
 * and draws nothing while the block above is not air.
 */
package obdadex.am2playground.blocks.renderers;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.AdvancedModelLoader;
import net.minecraftforge.client.model.IModelCustom;

import org.lwjgl.opengl.GL11;

/**
 * Renders the void catcher model on top of its block while the space above is free
 */
public class RenderVoidCatcher extends TileEntitySpecialRenderer {

    private static final ResourceLocation texture = new ResourceLocation("am2pg", "textures/blocks/voidCatcher/up.png");
    private static final ResourceLocation modelPath = new ResourceLocation("am2pg", "models/voidCatcher.obj");

    private final IModelCustom model = AdvancedModelLoader.loadModel(modelPath);

    @Override
    public void func_147500_a(TileEntity e, double x, double y, double z, float scale) {
        if (e != null && e.func_145831_w() != null) {
            // With no tile entity or world this check is skipped and the model is drawn.
            Block block = e.func_145831_w().func_147439_a(e.field_145851_c, e.field_145848_d + 1, e.field_145849_e);
            if (block != null && !block.isAir(e.func_145831_w(), e.field_145851_c, e.field_145848_d + 1, e.field_145849_e)) return;
        }

        GL11.glPushMatrix();
        // y + 1 places the model origin at the center of the block's top face.
        GL11.glTranslated(x + 0.5, y + 1, z + 0.5);

        // Sets OpenGlHelper.field_77476_b to 240, 240 before drawing, the same call the extractor
        // renderer makes.
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240.0F, 240.0F);
        func_147499_a(texture);
        model.renderAll();

        GL11.glPopMatrix();
    }
}
