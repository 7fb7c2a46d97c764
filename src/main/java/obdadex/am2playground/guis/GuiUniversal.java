/*
 * Container screen base that sets a 176 by 136 panel and paints one shared texture behind it;
 * subclasses draw their own parts over it after calling super.
 */
package obdadex.am2playground.guis;

import am2.texture.ResourceManager;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.inventory.Container;
import net.minecraft.util.ResourceLocation;

public class GuiUniversal extends GuiContainer {

    private static final ResourceLocation TEXTURE = new ResourceLocation("am2pg", ResourceManager.GetGuiTexturePath("universal/simple.png"));

    public GuiUniversal(Container container) {
        super(container);
        field_146999_f = 176;
        field_147000_g = 136;
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        field_146297_k.field_71446_o.func_110577_a(TEXTURE);

        // Half the leftover space on each axis gives the corner; a 480 wide screen puts x at (480
        // - 176) / 2 = 152.
        func_73729_b((field_146294_l - field_146999_f) / 2, (field_146295_m - field_147000_g) / 2, 0, 0, field_146999_f, field_147000_g);
    }
}
