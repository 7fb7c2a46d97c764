/*
 * Draws Botania cosmetic attachments on Aether accessories after the player's special render pass.
 * init registers one shared instance with the Forge event bus. Each event walks the player's
 * accessory slots through PGAetherCompat.getAccessoriesIterable. Every IAetherBauble carrying a
 * cosmetic is rendered once as a body pass and once as a head pass rotated to the interpolated
 * head angles.
 */
package obdadex.am2playground.compat.aether;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

import org.lwjgl.opengl.GL11;

import vazkii.botania.api.item.IBaubleRender;
import vazkii.botania.api.item.ICosmeticAttachable;
import vazkii.botania.api.item.ICosmeticBauble;
import vazkii.botania.api.item.IPhantomInkable;

public final class PGAetherBaublesRender {
    private static final PGAetherBaublesRender INSTANCE = new PGAetherBaublesRender();

    private PGAetherBaublesRender() {}

    public static void init() {
        MinecraftForge.EVENT_BUS.register(INSTANCE);
    }

    @SubscribeEvent
    public void onRenderAccessories(RenderPlayerEvent.Specials.Post e) {
        EntityPlayer p = e.entityPlayer;

        for (ItemStack stack : PGAetherCompat.getAccessoriesIterable(p)) {
            if (stack != null && stack.func_77973_b() instanceof IAetherBauble) {
                // This check returns from the whole handler rather than skipping this stack, so no
                // later accessory is drawn either; it is reached only once an IAetherBauble is
                // found.
                if (p.func_70644_a(Potion.field_76441_p) || p.func_82150_aj()) return;

                if (stack.func_77973_b() instanceof IPhantomInkable) {
                    IPhantomInkable inkable = (IPhantomInkable) stack.func_77973_b();
                    // Phantom ink on an accessory skips only that accessory.
                    if (inkable.hasPhantomInk(stack)) continue;
                }

                if (stack.func_77973_b() instanceof ICosmeticAttachable) {
                    ItemStack cosmetic = ((ICosmeticAttachable) stack.func_77973_b()).getCosmeticItem(stack);
                    if (cosmetic != null) {
                        // The attached cosmetic's item must implement ICosmeticBauble for this
                        // cast to succeed.
                        ICosmeticBauble render = (ICosmeticBauble) cosmetic.func_77973_b();
                        // The color is reset to opaque white and the matrix is pushed and popped,
                        // so the body pass neither inherits nor leaks GL state.
                        GL11.glColor4f(1F, 1F, 1F, 1F);
                        GL11.glPushMatrix();
                        render.onPlayerBaubleRender(cosmetic, e, IBaubleRender.RenderType.BODY);
                        GL11.glPopMatrix();

                        // Each angle interpolates between two stored values by partialRenderTick;
                        // for example, 90 and 100 at a tick of 0.5 give 95.
                        float yaw = p.field_70758_at
                                + (p.field_70759_as - p.field_70758_at) * e.partialRenderTick;
                        float yawOffset = p.field_70760_ar
                                + (p.field_70761_aq - p.field_70760_ar) * e.partialRenderTick;
                        float pitch = p.field_70127_C
                                + (p.field_70125_A - p.field_70127_C) * e.partialRenderTick;

                        GL11.glPushMatrix();
                        // The rotations apply in order: yawOffset about negative Y, then yaw minus
                        // 270 about Y, then pitch about Z, before the HEAD pass.
                        GL11.glRotatef(yawOffset, 0.0F, -1.0F, 0.0F);
                        GL11.glRotatef(yaw - 270.0F, 0.0F, 1.0F, 0.0F);
                        GL11.glRotatef(pitch, 0.0F, 0.0F, 1.0F);
                        render.onPlayerBaubleRender(cosmetic, e, IBaubleRender.RenderType.HEAD);
                        GL11.glPopMatrix();
                    }
                }
            }
        }
    }
}
