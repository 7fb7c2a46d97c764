/*
 * Renders the grimoire in first or third person as a book model, followed by a hand icon for its
 * selected spell. renderItem works out visibility, how far the book is open and the page motion,
 * then sets the transform for the view. It calls renderBook, which uses one fixed texture for
 * names in the ArchMage list or else builds the book from separately tinted parts. renderSpell
 * then draws the spell icon in the outer matrix, so the book's transform does not affect it.
 * renderByParts casts the item to IGrimoireCore, IItemDyeable and IGrimoireCorners, so the item
 * must implement all three.
 */
package obdadex.am2playground.items.renderers;

import obdadex.am2playground.api.interfaces.IGrimoireCore;
import obdadex.am2playground.api.interfaces.IGrimoireCorners;
import obdadex.am2playground.api.interfaces.IItemDyeable;
import obdadex.am2playground.containers.inventory.InventoryGrimoireSpell;
import obdadex.am2playground.guis.AbstractGuiGrimoire;
import obdadex.am2playground.items.renderers.models.ModelGrimoire;
import obdadex.am2playground.utils.handlers.PGFellas;
import obdadex.am2playground.utils.helpers.PGMiscHelper;

import am2.api.spell.ItemSpellBase;
import am2.api.spell.enums.Affinity;
import am2.buffs.BuffList;
import am2.items.renderers.SpellScrollRenderer;
import am2.spell.SpellUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Potion;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.IItemRenderer;

import org.lwjgl.opengl.GL11;

public class RenderGrimoire implements IItemRenderer {

    private static final ResourceLocation ARCHMAGE = new ResourceLocation("am2pg", "textures/models/grimoire/archmage.png");
    private static final ResourceLocation PAGES = new ResourceLocation("am2pg", "textures/models/grimoire/custom/pages.png");
    private static final ResourceLocation CORE = new ResourceLocation("am2pg", "textures/models/grimoire/custom/core.png");
    private static final ResourceLocation NO_CORE = new ResourceLocation("am2pg", "textures/models/grimoire/custom/no_core.png");
    private static final ResourceLocation CORNERS = new ResourceLocation("am2pg", "textures/models/grimoire/custom/corners.png");
    private static final ResourceLocation COVER = new ResourceLocation("am2pg", "textures/models/grimoire/custom/cover.png");

    private final ModelGrimoire model = new ModelGrimoire();

    @Override
    public boolean handleRenderType(ItemStack item, ItemRenderType type) {
        return type == ItemRenderType.EQUIPPED_FIRST_PERSON || type == ItemRenderType.EQUIPPED;
    }

    public boolean shouldUseRenderHelper(ItemRenderType type, ItemStack item, ItemRendererHelper helper) {
        return false;
    }

    @Override
    public void renderItem(ItemRenderType type, ItemStack stack, Object... data) {
        Minecraft mc = Minecraft.func_71410_x();
        EntityLivingBase user = null;
        // For equipped views Forge passes the holding entity as the second data element; anything
        // else leaves user null and the book visible.
        if (data[1] instanceof EntityLivingBase) {
            user = (EntityLivingBase) data[1];
        }
        // Hidden only if the holder is invisible by flag or potion and the local player lacks the
        // true sight buff.
        boolean invz = user != null && (user.func_82150_aj() || user.func_82165_m(Potion.field_76441_p.field_76415_H))
                && !mc.field_71439_g.func_70644_a(BuffList.trueSight);

        // In third person an invisible holder's book is not drawn at all; in first person it is
        // drawn faint further down.
        if (type == ItemRenderType.EQUIPPED && invz) {
            return;
        }
        boolean gui = mc.field_71462_r instanceof AbstractGuiGrimoire;
        // Open (1) when a grimoire screen is showing or a spell is selected, closed (0) otherwise.
        float open = !gui && InventoryGrimoireSpell.getSelected(stack) == null ? 0 : 1.0f;
        // Runs from -60 to 20 over each 81 ticks. Negative values, and any value while no grimoire
        // screen is open, become 0, so pages turn during 21 of every 81 ticks. At tick 75 it is
        // 15, which reaches the model as 0.75.
        int pageRotation = (mc.field_71439_g.field_70173_aa % 81) - 60;
        if (!gui || pageRotation < 0) {
            pageRotation = 0;
        }

        // The outer matrix spans the book and the spell; the inner one holds only the book
        // transform and is popped before renderSpell.
        GL11.glPushMatrix();
            GL11.glPushMatrix();
        switch (type) {
            case EQUIPPED:
                GL11.glTranslatef(0.45F, 0.55F, 0.35F);
                GL11.glRotatef(25.0F, 1.0F, 0.0F, 0.0F);
                GL11.glRotatef(107.5F, 0.0F, 1.0F, 0.0F);
                GL11.glScalef(2.0F, 2.0F, 2.0F);
                break;
            case EQUIPPED_FIRST_PERSON:
                // Each offset grows with open, so an open book sits further out and turns 50
                // degrees more about the vertical axis.
                GL11.glTranslatef(0.3F + 0.2F * open, 0.475F + 0.1F * open, -0.2F - 0.1F * open);
                GL11.glRotatef(87.5F + open * 50F, 0.0F, 1.0F, 0.0F);
                GL11.glRotatef(open * 25F, 0.0F, 0.0F, 1.0F);
                GL11.glScalef(0.9F, 0.9F, 0.9F);
                break;
            default:
                break;
        }

        float alpha = 1.0F;
        if (invz) {
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
            // With blending on, the book is drawn at 15 percent opacity.
            alpha = 0.15f;
        }
            GL11.glEnable(GL11.GL_CULL_FACE);
            // Item lighting is switched off for the book and back on after it.
            RenderHelper.func_74518_a();

            renderBook(user, mc.field_71446_o, stack, pageRotation / 20.0F, open / 1.2F, alpha);

        if (invz) {
            GL11.glDisable(GL11.GL_BLEND);
        }
            RenderHelper.func_74519_b();
            GL11.glDisable(GL11.GL_CULL_FACE);
            GL11.glPopMatrix();
            // Resets the tint left by the book parts before the spell icon is drawn.
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

            renderSpell(type, InventoryGrimoireSpell.getSelected(stack));
        GL11.glPopMatrix();
    }

    private void renderBook(EntityLivingBase user, TextureManager textureManager, ItemStack stack, float pageRotation, float open,
            float alpha) {
        if (user != null && PGFellas.isFella(user.func_70005_c_(), PGFellas.ArchMage)) {
            renderSpecial(textureManager, pageRotation, open, alpha);
        } else {
            renderByParts(textureManager, stack, pageRotation, open, alpha);
        }
    }

    private void renderByParts(TextureManager textureManager, ItemStack stack, float pageRotation, float open, float alpha) {
        boolean hasCore = ((IGrimoireCore) stack.func_77973_b()).hasCore(stack);

        // Sets the page and cover angles from pageRotation and open; 0.0625 is the 1/16 scale used
        // by every part.
        model.func_78087_a(0.0F, 0.0F, pageRotation, open, 0.0F, 0.0625F, null);

        textureManager.func_110577_a(PAGES);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, alpha);
        model.renderPages(0.0625F);

        int color = ((IItemDyeable) stack.func_77973_b()).getDyedColor(stack);
        textureManager.func_110577_a(COVER);
        // Splits 0xRRGGBB into channels, so 0x3366FF gives 0.2, 0.4 and 1.0.
        GL11.glColor4f(((color >> 16) & 0xFF) / 255.0F, ((color >> 8) & 0xFF) / 255.0F, (color & 0xFF) / 255.0F, alpha);
        model.renderCover(0.0625F);

        // The empty-core texture is drawn while the cover tint is still set.
        if (!hasCore) {
            textureManager.func_110577_a(NO_CORE);
            model.core.func_78785_a(0.0625F);
        }

        color = ((IGrimoireCorners) stack.func_77973_b()).getCorners(stack).getColor();
        textureManager.func_110577_a(CORNERS);
        GL11.glColor4f(((color >> 16) & 0xFF) / 255.0F, ((color >> 8) & 0xFF) / 255.0F, (color & 0xFF) / 255.0F, alpha);
        model.renderCorner(0.0625F);

        // Drawn after the corners, tinted with the core's own color.
        if (hasCore) {
            color = ((IGrimoireCore) stack.func_77973_b()).getCore(stack).getColor();
            textureManager.func_110577_a(CORE);
            GL11.glColor4f(((color >> 16) & 0xFF) / 255.0F, ((color >> 8) & 0xFF) / 255.0F, (color & 0xFF) / 255.0F, alpha);
            model.core.func_78785_a(0.0625F);
        }
        // Leaves the color white at the given alpha.
        GL11.glColor4f(1.0F, 1.0F, 1.0F, alpha);
    }

    private void renderSpecial(TextureManager textureManager, float pageRotation, float open, float alpha) {
        textureManager.func_110577_a(ARCHMAGE);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, alpha);
        // Draws the whole model in one call with a single texture, so there is no per-part
        // tinting.
        model.func_78088_a(null, 0.0F, 0.0F, pageRotation, open, 0.0F, 0.0625F);
    }

    private void renderSpell(ItemRenderType type, ItemStack spell) {
        // Draws nothing unless the selected stack is a spell.
        if (spell == null || !(spell.func_77973_b() instanceof ItemSpellBase)) {
            return;
        }

        // The spell's main affinity picks which hand icon is drawn.
        Affinity affinity = SpellUtils.instance.mainAffinityFor(spell);

        GL11.glPushMatrix();
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

        switch (type) {
            case EQUIPPED:
                GL11.glScalef(1.0F, 1.0F, 1.0F);
                GL11.glRotatef(120.0F, 1.0F, 0.0F, 0.0F);
                GL11.glRotatef(165.0F, 0.0F, 0.0F, 1.0F);
                GL11.glTranslatef(-0.9F, -0.1F, -0.6F);
                break;
            case EQUIPPED_FIRST_PERSON:
                GL11.glScalef(0.5F, 0.5F, 0.5F);
                GL11.glRotatef(8.0F, 1.0F, 0.0F, 0.0F);
                GL11.glRotatef(-130.0F, 0.0F, 1.0F, 0.0F);
                GL11.glTranslatef(-1.75F, 0.9F, 0.2F);
                break;
            default:
                break;
        }

        PGMiscHelper.initSpellHandIcons();
        RenderHelper.func_74518_a();
        SpellScrollRenderer.instance.RenderByAffinity(affinity);
        RenderHelper.func_74519_b();
        GL11.glDisable(GL11.GL_BLEND);
        GL11.glPopMatrix();
    }

}
