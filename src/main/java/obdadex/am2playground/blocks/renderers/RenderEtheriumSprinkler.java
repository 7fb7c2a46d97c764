/*
 * Tile entity renderer for the sprinkler. In a world and without redstone power, every valid power
 * type whose stored power reaches the tile's cost adds four particle streams that turn with the
 * model. The spin angle comes from world time and is set only once per frame, however many types
 * qualify. With no qualifying type it stays 0 and the model stands still.
 */
package obdadex.am2playground.blocks.renderers;

import obdadex.am2playground.blocks.models.ModelEtheriumSprinkler;
import obdadex.am2playground.blocks.tileentities.TileEntityEtheriumSprinkler;
import obdadex.am2playground.utils.helpers.PGMiscHelper;

import am2.AMCore;
import am2.api.power.PowerTypes;
import am2.particles.AMParticle;
import am2.particles.ParticleGrow;
import am2.power.PowerNodeRegistry;

import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

import org.lwjgl.opengl.GL11;

/**
 * Sprinkler renderer that spins and spawns particles for each power type with enough power stored in its PowerNode
 */
public class RenderEtheriumSprinkler extends TileEntitySpecialRenderer {

    private static final ResourceLocation texture = new ResourceLocation("am2pg", "textures/models/etheriumSprinkler.png");

    private final ModelEtheriumSprinkler model = new ModelEtheriumSprinkler();

    @Override
    public void func_147500_a(TileEntity tileEntity, double x, double y, double z, float scale) {
        TileEntityEtheriumSprinkler e = (TileEntityEtheriumSprinkler) tileEntity;
        GL11.glPushMatrix();

        float angle = 0;

        if (e.func_145831_w() != null && !e.isRedstonePowered()) {
            boolean rotate = true;

            PowerNodeRegistry power = PowerNodeRegistry.For(e.func_145831_w());
            float cost = e.getCost();
            for (PowerTypes type : e.getValidPowerTypes()) {
                float money = power.getPower(e, type);
                if (money < cost) continue;

                if (rotate) { // So each color isn't sped up by the number of colors present.
                    // Two degrees per tick, wrapping every 180 ticks to a value from 0 to 358; at
                    // tick 100 the angle is 200.
                    angle = 2 * (e.func_145831_w().func_82737_E() % 180);
                    rotate = false;
                }
                // Four streams 90 degrees apart; 0.017452778 is close to π/180 and turns degrees
                // into radians.
                for (int i = 0; i < 4; i++) {
                    spawnParticles(e.func_145831_w(), e.field_145851_c + 0.5, e.field_145848_d + 0.35, e.field_145849_e + 0.5, 0.017452778f * (angle + (i * 90)), PGMiscHelper.getColorFromPowerType(type));
                }
            }
        }

        // The model is drawn after the particle loop, so it uses the same angle as the streams.
        GL11.glTranslated(x + 0.5, y, z + 0.5);
        GL11.glRotatef(180, 1, 0, 0);
        func_147499_a(texture);
        model.render(angle);

        GL11.glPopMatrix();
    }

    private void spawnParticles(World w, double x, double y, double z, float angle, int color) {
        // amount ranges from -2 to 1, so a call spawns one particle in one case out of four and
        // none otherwise.
        int amount = -2 + w.field_73012_v.nextInt(4);

        float dx = MathHelper.func_76134_b(angle);
        float dz = MathHelper.func_76126_a(angle);

        for (int i = 0; i < amount; i++) {
            // Sideways jitter within ±0.2, applied across the stream direction through the
            // perpendicular (-dz, dx).
            float xz = 0.2f * (2 * w.field_73012_v.nextFloat() - 1);
            // Particles start 0.25 out along the stream direction with gaussian vertical spread,
            // and later get a velocity outward along it.
            AMParticle p = (AMParticle) AMCore.proxy.particleManager.spawn(w, "lights", x + 0.25f * dx - xz * dz, y + 0.1f * w.field_73012_v.nextGaussian(), z + 0.25f * dz + xz * dx);
            if (p != null) {
                p.setParticleScale(0.125f);
                p.AddParticleController(new ParticleGrow(p, -0.005f, 1, false));
                // Lifetime between 10 and 30.
                p.setMaxAge(10 + w.field_73012_v.nextInt(21));
                p.setRGBColorI(color);
                p.func_82338_g(0.1f);
                p.func_70016_h(0.05f * dx, 0.025f * w.field_73012_v.nextGaussian(), 0.05f * dz);
            }
        }
    }
}
