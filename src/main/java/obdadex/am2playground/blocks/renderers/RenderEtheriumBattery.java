/*
 * Tile entity renderer for the etherium battery model. In a world it draws the Core part once,
 * then each of six tube parts with its own time-based scale, so the tubes pulse out of phase.
 * Without a world or provider it draws the whole model unscaled.
 */
package obdadex.am2playground.blocks.renderers;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.client.model.AdvancedModelLoader;
import net.minecraftforge.client.model.IModelCustom;
import net.minecraftforge.common.util.ForgeDirection;

import org.lwjgl.opengl.GL11;

/**
 * Render.. for the etherium battery
 * In a world the tubes pulse around the core, otherwise the whole model is rendered as is.
 */
public class RenderEtheriumBattery extends TileEntitySpecialRenderer {

    private static final ResourceLocation texture = new ResourceLocation("arsmagica2", "textures/blocks/mana_battery.png");
    private static final ResourceLocation modelPath = new ResourceLocation("am2pg", "models/etheriumBattery.obj");

    private final IModelCustom model = AdvancedModelLoader.loadModel(modelPath);

    @Override
    public void func_147500_a(TileEntity e, double x, double y, double z, float scale) {
        GL11.glPushMatrix();
        // Moves the origin to the block center, so the ±0.5 tube offsets below reach the block
        // faces.
        GL11.glTranslated(x + 0.5, y + 0.5, z + 0.5);

        func_147499_a(texture);
        World world = e.func_145831_w();

        if (world != null && world.field_73011_w != null) {
            model.renderPart("Core");
            // Runs from 0 to 0.99 every 100 world ticks; at tick 250 it is 0.5.
            float timer = (float) (world.func_82737_E() % 100L) / (float) 100;
            for (int i = 0; i < 6; i++) {
                GL11.glPushMatrix();
                ForgeDirection d = ForgeDirection.getOrientation(i);
                // Each tube's phase is shifted by i/6 of a cycle, and 1 - offset² zeroes the
                // wobble along the tube's own axis. For example, tube 1 (UP) keeps fy at 1 while
                // fx and fz vary by up to 0.05.
                float fx = 1 + 0.05f * MathHelper.func_76126_a((float)Math.PI * 2.0f * (timer + (i / 6f))) * (1 - (d.offsetX * d.offsetX));
                float fy = 1 + 0.05f * MathHelper.func_76134_b((float)Math.PI * 2.0f * (timer + (i / 6f))) * (1 - (d.offsetY * d.offsetY));
                float fz = 1 - 0.05f * MathHelper.func_76126_a((float)Math.PI * 2.0f * (timer + (i / 6f))) * (1 - (d.offsetZ * d.offsetZ));
                // Scaling between these two translations keeps the point on the tube's block face
                // fixed, so the tube stretches or shrinks toward the core.
                GL11.glTranslated(0.5f * d.offsetX, 0.5f * d.offsetY, 0.5f * d.offsetZ);
                GL11.glScalef(fx, fy, fz);
                GL11.glTranslated(-0.5f * d.offsetX, -0.5f * d.offsetY, -0.5f * d.offsetZ);
                model.renderPart("Tube"+i);

                // Popping after each tube keeps one tube's scale from compounding onto the next.
                GL11.glPopMatrix();
            }
        } else {
            model.renderAll();
        }

        GL11.glPopMatrix();
    }
}
