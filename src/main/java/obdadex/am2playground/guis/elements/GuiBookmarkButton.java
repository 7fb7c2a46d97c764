/*
 * Draws a 20 by 16 ribbon button from the grimoire's icon sheet. Its texture row depends on the
 * hover state, which the draw method recomputes from the mouse position each frame before reading
 * it.
 */
package obdadex.am2playground.guis.elements;

import obdadex.am2playground.guis.AbstractGuiGrimoire;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;

import org.lwjgl.opengl.GL11;

/**
 * Ribbon under one line of the grimoire. A disabled ribbon marks the selected line.
 */
public class GuiBookmarkButton extends GuiButton {

    public GuiBookmarkButton(int id, int x, int y)
    {
        super(id, x, y, 20, 16, "");
    }

    @Override
    public void func_146112_a(Minecraft mc, int mouseX, int mouseY)
    {
        if (!this.field_146125_m) return;
        mc.func_110434_K().func_110577_a(AbstractGuiGrimoire.ICONS);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        // The right and bottom edges are exclusive. An enabled button under the mouse then gets
        // hover state 2 and draws from v = 24 + 2*16 = 56.
        this.field_146123_n=mouseX >= this.field_146128_h && mouseY >= this.field_146129_i && mouseX < this.field_146128_h + this.field_146120_f && mouseY < this.field_146129_i + this.field_146121_g;
        // Blending is on only for this draw so the ribbon's alpha shows, and it is switched off
        // again before the method returns.
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        // Ribbon rows sit 16 pixels apart from v = 24: selected, normal, hovered.
        this.func_73729_b(this.field_146128_h, this.field_146129_i, 36, 24+this.func_146114_a(this.field_146123_n)*16, this.field_146120_f, this.field_146121_g);
        this.func_146119_b(mc, mouseX, mouseY);
        GL11.glDisable(GL11.GL_BLEND);
    }
}
