package obdadex.am2playground.guis;

import obdadex.am2playground.blocks.tileentities.TileEntityEtheriumCondenser;
import obdadex.am2playground.containers.ContainerTankUniversal;
import obdadex.am2playground.utils.helpers.PGMiscHelper;

import am2.texture.ResourceManager;

import java.util.LinkedList;
import java.util.List;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.util.IIcon;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fluids.FluidStack;

import org.lwjgl.opengl.GL11;

/**
 * An universal container GUI for tanks with instantaneous display of
 * {@link net.minecraftforge.fluids.FluidStack FluidStack}.
 * 
 * Supports single-input single-output.
 */
public class GuiTankUniversal extends GuiUniversal {

    /** The left border of the input tank slot. */
    final int slot1X = 22;

    /** The left border of the output tank slot */
    final int slot2X = 136;

    /** The upper border of tank gauges */
    final int slotY = 17;

    /**
     * The TileEntity instance
     */
    TileEntityEtheriumCondenser condenser;

    /**
     * The tank symbol texture.
     */
    private static final ResourceLocation ICONS = new ResourceLocation("am2pg", ResourceManager.GetGuiTexturePath("universal/icons.png"));

    /**
     * Constructor taking in the container.
     * 
     * @param container
     *            The container instance.
     */
    public GuiTankUniversal(ContainerTankUniversal container) {
        // The container exposes the condenser as e; both tank gauges read from it on every frame,
        // so the display updates at once.
        super(container);
        condenser = container.e;
        // This repeats the 176x136 size that GuiUniversal already sets.
        field_146999_f = 176;
        field_147000_g = 136;
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        super.func_146976_a(partialTicks, mouseX, mouseY);

        field_146297_k.field_71446_o.func_110577_a(ICONS);
        drawTankSlot(slot1X, slotY);
        drawTankSlot(slot2X, slotY);

        FluidStack input = condenser.getInputFluid();
        FluidStack output = condenser.getOutputFluid();
        // When both tanks are empty, the blend state and the atlas binding are never touched.
        if(isFluidNull(input) && isFluidNull(output)) {
            return;
        }

        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

        // Fluid icons come from the block atlas, so it replaces ICONS before any fluid is drawn.
        field_146297_k.field_71446_o.func_110577_a(TextureMap.field_110575_b);
        drawFluidStack(slot1X, slotY, input, condenser.getInputCapacity());
        drawFluidStack(slot2X, slotY, output, condenser.getOutputCapacity());

        GL11.glDisable(GL11.GL_BLEND);
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        // The foreground layer works relative to the GUI's top-left corner, so the mouse is moved
        // into the same space as slot1X, slot2X and slotY.
        mouseX -= field_147003_i;
        mouseY -= field_147009_r;

        FluidStack fluid = condenser.getInputFluid();
        if(!isFluidNull(fluid)) {
            writeFluidStack(slot1X, slotY, mouseX, mouseY, fluid, condenser.getInputCapacity());
        }

        fluid = condenser.getOutputFluid();
        if(!isFluidNull(fluid)) {
            writeFluidStack(slot2X, slotY, mouseX, mouseY, fluid, condenser.getOutputCapacity());
        }
    }

    /***
     * Check if a FluidStack holds any fluid.
     * 
     * @param fluid
     *            the FluidStack instance.
     * @return true if it's null-ish, false otherwise.
     */
    private static boolean isFluidNull(FluidStack fluid) {
        return fluid == null || fluid.getFluid() == null || fluid.amount == 0;
    }

    /***
     * Writes the name and amount of the fluid, when there's a
     * {@link org.lwjgl.input.Mouse mouse} hovering over it.
     * 
     * @param x
     *            x coordinate of the tank gauge.
     * @param y
     *            y coordinate of the tank gauge.
     * @param mouseX
     *            x coordinate of the mouse.
     * @param mouseY
     *            y coordinate of the mouse.
     * @param fluid
     *            the FluidStack instance.
     * @param capacity
     *            the maximum capacity of the tank.
     */
    private void writeFluidStack(int x, int y, int mouseX, int mouseY, FluidStack fluid, int capacity) {

        int checkX = mouseX - x;
        int checkY = mouseY - y;

        // The gauge area spans 0..17 on both axes
        if(isInBound(checkX, 0, 17) && isInBound(checkY, 0, 17)) {

            List<String> label = new LinkedList<String>();
            label.add(fluid.getFluid().getLocalizedName(fluid));
            label.add(fluid.amount + "/" + capacity);

            drawHoveringText(label, mouseX, mouseY, field_146289_q);
        }
    }

    /***
     * A simple check to see if {@code param} is between {@code lowerBound} and
     * {@code upperBound}, inclusive.
     * 
     * @param param
     *            the parameter in question.
     * @param lowerBound
     *            the lower bound.
     * @param upperBound
     *            the upper bound.
     * @return a boolean.
     */
    private static boolean isInBound(int param, int lowerBound, int upperBound) {
        return param >= lowerBound && param <= upperBound;
    }

    @Override
    protected void drawHoveringText(List labels, int x, int y, FontRenderer font) {
        super.drawHoveringText(labels, x, y, font);
        // fix item rendering
        RenderHelper.func_74520_c();
    }

    /***
     * Draws the tank slot at the specified location.
     * 
     * @param x
     *            x coordinate of the tank slot.
     * @param y
     *            y coordinate of the tank slot.
     */
    private void drawTankSlot(int x, int y) {

        x += field_147003_i;
        y += field_147009_r;

        func_73729_b(x, y, 0, 0, 18, 18);
        // The 5x18 overlay is drawn 5 units forward so it stays in front of fluid drawn later at
        // the base z. The z level is shared, so it must be restored afterwards.
        field_73735_i += 5;
        func_73729_b(x + 1, y, 19, 0, 5, 18);
        field_73735_i -= 5;
    }

    /***
     * Draws a FluidStack at the specified location.
     * 
     * @param x
     *            x coordinate of the gauge.
     * @param y
     *            y coordinate of the gauge.
     * @param fluid
     *            the FluidStack instance.
     * @param capacity
     *            the maximum capacity of the tank.
     */
    private void drawFluidStack(int x, int y, FluidStack fluid, int capacity) {

        // Empty stacks and fluids without a still icon draw nothing. The +1 offset places the
        // 16x16 fluid inside the 18x18 slot border.
        if(isFluidNull(fluid))
            return;

        IIcon icon = fluid.getFluid().getStillIcon();
        if(icon == null) {
            return;
        }

        drawFluid(field_147003_i + x + 1, field_147009_r + y + 1, fluid.getFluid().getStillIcon(), (float) fluid.amount / capacity);
    }

    /***
     * Draws a fluid gauge with transparency. The clipping will happen from top
     * to bottom.
     * 
     * @param x
     *            x coordinate of the gauge.
     * @param y
     *            y coordinate of the gauge.
     * @param icon
     *            the IIcon instance of the fluid.
     * @param ratio
     *            the fill ratio of the tank. 1 is full, 0 is empty.
     */
    private void drawFluid(int x, int y, IIcon icon, float ratio) {
        // V is the part of the icon's height to sample. For example, 4000 of 8000 mB gives a ratio
        // of 0.5, so only the top half of the icon is used.
        float V = (icon.func_94210_h() - icon.func_94206_g()) * ratio;
        // Shift y by a number of pixels according to the fill ratio.
        PGMiscHelper.draw(x, y + 16 * (1 - ratio), field_73735_i, 16, 16 * ratio, icon.func_94209_e(), icon.func_94212_f(), icon.func_94206_g(), icon.func_94206_g() + V);
    }
}
