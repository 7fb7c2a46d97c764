/*
 * Draws a 20x20 button from GuiGrimoireSpells.ICONS, with either a region of that same texture or
 * an IIcon from the items atlas centred on top. The public constructors choose the mode: a source
 * rectangle (startX, startY, width, height) or an IIcon. The toggled variant also sets
 * field_146124_l, which picks the IIcon tint and gates clicks in func_146116_c.
 */
package obdadex.am2playground.guis.elements;

import obdadex.am2playground.guis.GuiGrimoireSpells;
import obdadex.am2playground.utils.helpers.PGMiscHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.util.IIcon;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

public class GuiIconButton extends GuiButton {
    /**
     * Bound before drawing an IIcon, since IIcon coordinates refer to this atlas rather than to
     * ICONS.
     */
    private static final ResourceLocation ITEMS = new ResourceLocation("textures/atlas/items.png");
    /**
     * When null, the iconStartX/iconStartY/iconWidth/iconHeight region of ICONS is drawn instead.
     * When set, those four fields are 0 and go unused.
     */
    private final IIcon icon;
    private final int iconStartX;
    private final int iconStartY;
    private final int iconWidth;
    private final int iconHeight;

    private GuiIconButton(int id, int x, int y, String displayString, IIcon icon, int startX, int startY, int width, int height)
    {
        // Width and height are always 20 whatever the icon size, and the icon is centred inside
        // that box.
        super(id, x, y, 20, 20, displayString);
        this.icon=icon;
        this.iconStartX=startX;
        this.iconStartY=startY;
        this.iconWidth=width;
        this.iconHeight=height;
    }

    public GuiIconButton(int id, int x, int y, int startX, int startY, int width, int height)
    {
        this(id, x, y, null, null, startX, startY, width, height);
    }

    public GuiIconButton(int id, int x, int y, IIcon icon)
    {
        this(id, x, y, null, icon, 0, 0, 0, 0);
    }

    public GuiIconButton(int id, int x, int y, int startX, int startY, int width, int height, boolean toggled)
    {
        this(id, x, y, startX, startY, width, height);
        this.field_146124_l=toggled;
    }

    @Override
    public void func_146112_a(Minecraft mc, int mouseX, int mouseY)
    {
        // When field_146125_m is false nothing is drawn, and field_146123_n keeps its last value.
        if (!this.field_146125_m) return;
        mc.func_110434_K().func_110577_a(GuiGrimoireSpells.ICONS);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        // The hover test is recomputed every frame from the button bounds. The right and bottom
        // edges are exclusive.
        this.field_146123_n=mouseX >= this.field_146128_h && mouseY >= this.field_146129_i && mouseX < this.field_146128_h + this.field_146120_f && mouseY < this.field_146129_i + this.field_146121_g;
        GL11.glEnable(GL11.GL_BLEND);
        // Textures blend by their alpha.
        OpenGlHelper.func_148821_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        // field_73735_i drops by 100 for the background, rises by 200 so the icon draws 100 above
        // the start value, then drops by 100 at the end, leaving it unchanged.
        this.field_73735_i-=100F;
        // The background comes from column 16 of ICONS at v = 20 + 20 * func_146114_a(hover), so
        // each state steps one 20-pixel tile down. For example, a return of 2 reads from v = 60.
        this.func_73729_b(this.field_146128_h, this.field_146129_i, 16, 20+this.func_146114_a(this.field_146123_n)*20, this.field_146120_f, this.field_146121_g);
        this.field_73735_i+=200F;
        // Centring uses integer division plus a 1-pixel shift right, so a 16x16 region lands at x
        // + 3, y + 2 inside the 20x20 button.
        if(this.icon==null)
            this.func_73729_b(field_146128_h+(this.field_146120_f-this.iconWidth)/2+1, this.field_146129_i+(this.field_146121_g-this.iconHeight)/2, this.iconStartX, this.iconStartY, this.iconWidth, this.iconHeight);
        else
        {
            int l=this.getOverlayColor();
            // Unpacks the 0xRRGGBB overlay value into GL colour components, with alpha forced to
            // 1.
            GL11.glColor4f((l >> 16&255)/255.0F, (l >> 8&255)/255.0F, (l&255)/255.0F, 1F);
            mc.field_71446_o.func_110577_a(ITEMS);
            PGMiscHelper.drawIcon(this.icon, this.field_146128_h+(this.field_146120_f-this.icon.func_94211_a())/2+1, this.field_146129_i+(this.field_146121_g-this.icon.func_94216_b())/2, this.field_73735_i);
            // Resets the colour so whatever draws next is not tinted.
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        }
        this.field_73735_i-=100F;
        this.func_146119_b(mc, mouseX, mouseY);
        GL11.glDisable(GL11.GL_BLEND);
    }

    private int getOverlayColor()
    {
        // A nonzero packedFGColour overrides every state. Otherwise field_146124_l is tested
        // before hover, so while it is false the tint stays the same even under the mouse.
        if(this.packedFGColour!=0)
            return this.packedFGColour;
        else if (!this.field_146124_l)
            return 10526880;
        else if (this.field_146123_n)
            return 14344445;
        else
            return 16777215;
    }

    @Override
    public boolean func_146116_c(Minecraft mc, int mouseX, int mouseY)
    {
        // Uses the same bounds as the hover test, but only while field_146124_l and field_146125_m are true.
        return this.field_146124_l && this.field_146125_m && mouseX >= this.field_146128_h && mouseY >= this.field_146129_i && mouseX < this.field_146128_h+this.field_146120_f && mouseY < this.field_146129_i+this.field_146121_g;
    }
}
