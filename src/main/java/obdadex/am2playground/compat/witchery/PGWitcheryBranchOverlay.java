/*
 * Once per client frame, draws the player's infusion and creature power icons and the spell name
 * for the mystic branch. init puts the single instance on the FML bus, and onRenderTick runs each
 * frame. onRenderTick saves GL attributes and sets blending, then draws icons through drawIcon
 * only when the player has infusion energy. It calls drawSpellName and restores the attributes.
 * Icon rows come from the playground's render ID lookups, where a negative row means there is
 * nothing to draw.
 */
package obdadex.am2playground.compat.witchery;

import obdadex.am2playground.compat.witchery.infusions.PGWitcheryInfusions;
import obdadex.am2playground.compat.witchery.infusions.creature.PGWitcheryCreaturePowers;
import obdadex.am2playground.compat.witchery.properties.WitcherySpellProperties;
import obdadex.am2playground.compat.witchery.symbols.SymbolEffectSpell;
import obdadex.am2playground.utils.helpers.PGMiscHelper;

import com.emoniph.witchery.Witchery;
import com.emoniph.witchery.infusion.Infusion;
import com.emoniph.witchery.infusion.infusions.creature.CreaturePower;
import com.emoniph.witchery.util.Config;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.EventPriority;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

/**
 * Draws the infusion and creature power icons and the name of the spell being cast with the mystic branch
 */
public final class PGWitcheryBranchOverlay
{
    private static final Minecraft mc = Minecraft.func_71410_x();
    private static final ResourceLocation INFUSION_ICONS = new ResourceLocation("witchery", "textures/gui/infusion/infusion_icons.png");
    /**
     * Pixel size of the icon sheet, used to turn 8-pixel cells into UV fractions. A cell is 8/16 =
     * 0.5 wide and 8/128 = 0.0625 tall, which gives two columns and sixteen rows.
     */
    private static int INFUSION_ICONS_WIDTH = 16;
    private static int INFUSION_ICONS_HEIGHT = 128;

    private static final PGWitcheryBranchOverlay INSTANCE = new PGWitcheryBranchOverlay();

    private PGWitcheryBranchOverlay ()
    {

    }

    public static void init ()
    {
        // Must be called for any overlay to appear, since rendering is driven entirely by this
        // subscription.
        FMLCommonHandler.instance().bus().register(INSTANCE);
    }

    @SubscribeEvent (priority = EventPriority.LOW)
    public void onRenderTick (TickEvent.RenderTickEvent event)
    {
        // Draws only in the END phase, so the overlay goes on top of what the frame has already
        // rendered.
        if (event.phase != TickEvent.Phase.END)
        {
            return;
        }

        // Skips frames with no player, or with a GUI screen open.
        if ((mc.field_71439_g != null) && (mc.field_71462_r == null))
        {
            final ScaledResolution screen = new ScaledResolution(mc, mc.field_71443_c, mc.field_71440_d);
            final EntityPlayer p = mc.field_71439_g;

            // Saves colour, enable and lighting state so that the blend, shading and disabled
            // tests set below are undone by the glPopAttrib at the end.
            GL11.glPushAttrib(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_ENABLE_BIT | GL11.GL_LIGHTING_BIT);
            RenderHelper.func_74518_a();
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
            GL11.glShadeModel(GL11.GL_SMOOTH);
            GL11.glDisable(GL11.GL_ALPHA_TEST);
            GL11.glDisable(GL11.GL_DEPTH_TEST);
            GL11.glDisable(GL11.GL_CULL_FACE);

            // Icons are drawn only for players whose maximum infusion energy is above zero. The
            // spell name is drawn regardless.
            if (Infusion.getMaxEnergy(p) > 0)
            {
                mc.func_110434_K().func_110577_a(INFUSION_ICONS);

                // Maps the player's Witchery infusion ID to a row in the sheet.
                final int infustionID = PGWitcheryInfusions.getRenderID(Infusion.getInfusionID(p));
                if (infustionID > -1)
                {
                    // Infusion icons use column 1 and sit 20 pixels from the edge. Creature powers
                    // use column 0 at 30 pixels, so the two sit side by side.
                    drawIcon(screen, 1, infustionID, 20);
                }

                final int creaturePowerID = PGWitcheryCreaturePowers.getRenderID(CreaturePower.getCreaturePowerID(p));
                if (creaturePowerID > -1)
                {
                    drawIcon(screen, 0, creaturePowerID, 30);
                }
            }

            drawSpellName(screen, p);

            GL11.glPopAttrib();
        }
    }

    /**
     * Shows a name only while the item in use is the mystic branch. The "Strokes" bytes in the
     * player's entity data are looked up in the player's spell properties, and a match is drawn in
     * white, centred horizontally, 20 pixels below mid-screen.
     */
    private static void drawSpellName (ScaledResolution screen, EntityPlayer p)
    {
        final ItemStack branch = p.func_71011_bu();

        if (branch != null)
        {
            if (branch.func_77973_b() == Witchery.Items.MYSTIC_BRANCH)
            {
                final WitcherySpellProperties props = WitcherySpellProperties.get(p);
                final byte[] strokes = p.getEntityData().func_74770_j("Strokes");
                final SymbolEffectSpell spell = props.getSpell(strokes);

                if (spell != null)
                {
                    final String name = SymbolEffectSpell.getDisplayName(spell);
                    // For example, a scaled width of 320 and a name 60 pixels wide give x = 160 -
                    // 30 = 130.
                    mc.field_71466_p.func_78261_a(name, screen.func_78326_a() / 2 - (int)(getStringWidth(name) / 2.), screen.func_78328_b() / 2 + 20, 0xFFFFFF);
                }
            }
        }
    }

    /**
     * iconX is the sheet column and iconY the row. With Witchery's guiOnLeft set, the icon is
     * placed offset pixels from the left edge; otherwise it is offset pixels from the right edge.
     */
    private static void drawIcon (ScaledResolution screen, int iconX, int iconY, double offset)
    {
        // Resets the tint to opaque white so the texture keeps its own colours.
        GL11.glColor4f(1, 1, 1, 1);
        final int iconW = 8;
        final int iconH = 8;
        final float U = iconW / (float)INFUSION_ICONS_WIDTH;
        final float V = iconH / (float)INFUSION_ICONS_HEIGHT;

        // For example, row 3 gives V from 3 * 0.0625 = 0.1875 to 0.25, and column 1 gives U from
        // 0.5 to 1.
        final float minU = (iconX * U);
        final float minV = (iconY * V);

        // The vertical position is 33 + floor(height / 2 - 16). A scaled height of 240 gives 33 +
        // 104 = 137.
        PGMiscHelper.draw(MathHelper.func_76128_c(Config.instance().guiOnLeft ? offset : screen.func_78326_a() - offset),
            33 + MathHelper.func_76128_c((screen.func_78328_b() / 2.) - 16), 0, iconW, iconH, minU, minU + U, minV, minV + V);
    }

    public static double getStringWidth (String s)
    {
        // Null or empty strings measure 0 without touching GL state.
        if (s == null || s.length() == 0)
            return 0;

        // Texture state is saved around the font measurement and restored afterwards.
        GL11.glPushAttrib(GL11.GL_TEXTURE_BIT);
        final double val = Minecraft.func_71410_x().field_71466_p.func_78256_a(s);
        GL11.glPopAttrib();

        return val;
    }
}
