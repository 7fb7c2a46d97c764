/*
 * Draws the altar-builder item in inventory slots as a miniature altar, built from three block
 * textures held in the stack's inventory, with the item's own icon laid over it. renderItem sends
 * every quad of the miniature in one tessellator pass against the block atlas, then makes a second
 * pass against the item atlas. The helpers only add vertices, so they must run between the
 * tessellator's start and draw calls.
 */
package obdadex.am2playground.items.renderers;

import obdadex.am2playground.containers.inventory.InventoryAltarBuilder;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;
import net.minecraftforge.client.IItemRenderer;

import org.lwjgl.opengl.GL11;

public class RenderAltarBuilder implements IItemRenderer {

    private static final Minecraft mc = Minecraft.func_71410_x();
    private static final Tessellator tessellator = Tessellator.field_78398_a;

    public boolean handleRenderType(ItemStack item, IItemRenderer.ItemRenderType type) {
        // Only inventory rendering is handled here; other views use the default item rendering.
        return type == IItemRenderer.ItemRenderType.INVENTORY;
    }

    public boolean shouldUseRenderHelper(IItemRenderer.ItemRenderType type, ItemStack item, IItemRenderer.ItemRendererHelper helper) {
        return false;
    }

    public void renderItem(ItemRenderType type, ItemStack stack, Object... data) {
        // Saves the GL state changed below so the pop at the end restores it.
        GL11.glPushAttrib(3059);
        GL11.glEnable(GL11.GL_BLEND);
        OpenGlHelper.func_148821_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        GL11.glEnable(GL11.GL_ALPHA_TEST);
        RenderHelper.func_74518_a();

        mc.field_71446_o.func_110577_a(TextureMap.field_110575_b);
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1f);

            tessellator.func_78382_b();
                // Indices 0, 1 and 2 must hold stacks whose items map to blocks, since getIcon
                // reads each one without a null check.
                ItemStack[] blocks = InventoryAltarBuilder.getInventoryFromStack(stack);
                draw(getIcon(blocks[0]), getIcon(blocks[1]), getIcon(blocks[2]));
            tessellator.func_78381_a();

            mc.field_71446_o.func_110577_a(TextureMap.field_110576_c);
            tessellator.func_78382_b();
                // Drawn after the miniature at the full 16 by 16, so it sits over it.
                drawIcon(stack.func_77973_b().func_77617_a(Short.MAX_VALUE), 0, 0, 0, 16, 16);
            tessellator.func_78381_a();
        GL11.glPopAttrib();
    }

    private static IIcon getIcon(ItemStack s) {
        // Takes the block's side 0 texture, using the stack damage as metadata.
        return Block.func_149634_a(s.func_77973_b()).func_149691_a(0, s.func_77960_j());
    }

    /**
     * Lays 2 by 2 tiles on the 16 by 16 slot. Icon 1 forms the floor row at y 11 and two pillars,
     * icon 0 caps the pillars, and icon 2 forms the top bar and two stairs.
     */
    private static void draw(IIcon... icon) {
        for (int i = 0; i < 6; i++) {
            drawIcon(icon[1], 2 + 2 * i, 11, 2, 2);
        }
        for (int i = 0; i < 6; i++) {
            // i/3 picks the pillar column, x 3 or 11, and i%3 picks the row, y 5, 7 or 9; for i =
            // 4 that is x 11, y 7.
            drawIcon(icon[1], 3 + 8 * (i / 3), 5 + 2 * (i % 3), 2, 2);
        }
        drawIcon(icon[0], 3, 3, 2, 2);
        drawIcon(icon[0], 11, 3, 2, 2);
        for (int i = 0; i < 3; i++) {
            drawIcon(icon[2], 5 + 2 * i, 3, 2, 2);
        }
        drawStairs(icon[2], true, 5, 5, 2, 2);
        drawStairs(icon[2], false, 9, 5, 2, 2);
    }

    private static void drawIcon(IIcon icon, double x, double y, double xSize, double ySize) {
        drawIcon(icon, x, y, 0, xSize, ySize);
    }

    private static void drawIcon(IIcon icon, double x, double y, double z, double xSize, double ySize) {
        // The lower edge gets the icon's max V and the upper edge its min V, since GUI y grows
        // downward.
        tessellator.func_78374_a(x, y + ySize, z, icon.func_94209_e(), icon.func_94210_h());
        tessellator.func_78374_a(x + xSize, y + ySize, z, icon.func_94212_f(), icon.func_94210_h());
        tessellator.func_78374_a(x + xSize, y, z, icon.func_94212_f(), icon.func_94206_g());
        tessellator.func_78374_a(x, y, z, icon.func_94209_e(), icon.func_94206_g());
    }

    private static void drawStairs(IIcon icon, boolean left, double x, double y, double xSize, double ySize) {
        // Draws a full-width top half, then a quarter below it on the left or right. For the left
        // stairs at 5,5 the slab covers y 5 to 6 and the quarter covers x 5 to 6, y 6 to 7.
        drawSlab(icon, x, y, xSize, ySize / 2d);
        drawQuater(icon, x + (left ? 0 : (xSize / 2d)), y + (ySize / 2d), xSize / 2d, ySize / 2d);
    }

    private static void drawSlab(IIcon icon, double x, double y, double xSize, double ySize) {
        // Sets V halfway between min and max, so only the top half of the texture is used and it
        // is not squashed.
        double maxV = ((icon.func_94210_h() - icon.func_94206_g()) / 2d) + icon.func_94206_g();
        tessellator.func_78374_a(x, y + ySize, 0, icon.func_94209_e(), maxV);
        tessellator.func_78374_a(x + xSize, y + ySize, 0, icon.func_94212_f(), maxV);
        tessellator.func_78374_a(x + xSize, y, 0, icon.func_94212_f(), icon.func_94206_g());
        tessellator.func_78374_a(x, y, 0, icon.func_94209_e(), icon.func_94206_g());
    }

    private static void drawQuater(IIcon icon, double x, double y, double xSize, double ySize) {
        // Halves both U and V, taking the top-left quarter of the texture.
        double maxU = ((icon.func_94212_f() - icon.func_94209_e()) / 2d) + icon.func_94209_e();
        double maxV = ((icon.func_94210_h() - icon.func_94206_g()) / 2d) + icon.func_94206_g();
        tessellator.func_78374_a(x, y + ySize, 0, icon.func_94209_e(), maxV);
        tessellator.func_78374_a(x + xSize, y + ySize, 0, maxU, maxV);
        tessellator.func_78374_a(x + xSize, y, 0, maxU, icon.func_94206_g());
        tessellator.func_78374_a(x, y, 0, icon.func_94209_e(), icon.func_94206_g());
    }
}
