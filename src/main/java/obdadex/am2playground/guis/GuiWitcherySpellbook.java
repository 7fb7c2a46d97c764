package obdadex.am2playground.guis;

import obdadex.am2playground.compat.witchery.properties.WitcherySpellProperties;
import obdadex.am2playground.compat.witchery.symbols.SymbolEffectSpell;
import obdadex.am2playground.net.PGNetSimple;
import obdadex.am2playground.net.packets.PacketWitcherySpellServer;
import obdadex.am2playground.utils.handlers.PGConfig;

import am2.texture.ResourceManager;

import com.emoniph.witchery.Witchery;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

/**
 * The book-like GUI for listing the unlocked spells.
 */
public class GuiWitcherySpellbook extends GuiScreen {

    private static final String SUMMARY = "Summary";
    private static final String STROKES = "Strokes";

    /** The book texture of Minecraft. */
    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/gui/book.png");

    private static final int GUI_WIDTH = 192;
    private static final int GUI_HEIGHT = 192;

    /** The player viewing the spellbook. */
    private final EntityPlayer player;

    /** The pages of the spellbook: an info page followed by one page per visible spell. */
    private final NBTTagList bookPages;

    /** The total number of pages. */
    private int bookTotalPages;

    /** The current page being displayed. */
    private int currPage;

    /** The page advancing button. */
    private GuiButtonNext buttonNext;

    /** The page returning button. */
    private GuiButtonNext buttonPrev;

    /** The spell forgetting button. */
    private GuiButtonErase buttonErase;

    /***
     * The constructor of {@code Witchery} spellbook GUI.
     * 
     * @param player
     *            the player viewing the spellbook.
     */
    public GuiWitcherySpellbook(EntityPlayer player) {
        this.player = player;
        // Using book-like NBT structures for formatted data parsing
        bookPages = new NBTTagList();

        // The first page should always contain general info
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74778_a(SUMMARY, Witchery.resource("witchery.am2pg.spellbook.info"));
        bookPages.func_74742_a(tag);

        WitcherySpellProperties props = WitcherySpellProperties.get(player);
        for(SymbolEffectSpell spell : props.getEffects()) {
            if(spell.isVisible(player)) {
                tag = new NBTTagCompound();
                tag.func_74778_a(SUMMARY, spell.getDescription());
                tag.func_74773_a(STROKES, spell.getDefaultStrokes());
                bookPages.func_74742_a(tag);
            }
        }

        bookTotalPages = bookPages.func_74745_c();
        // The saved page is clamped into range. For example, saved page 7 with 3 pages shows page
        // 2. The info page means there is always at least one page.
        currPage = MathHelper.func_76125_a(props.page, 0, Math.max(bookTotalPages - 1, 0));
    }

    @Override
    public void func_73866_w_() {

        // Enable key repeat while the book is open
        Keyboard.enableRepeatEvents(true);

        // Buttons are rebuilt on every init, so the list is cleared first to avoid duplicates.
        field_146292_n.clear();
        field_146292_n.add(new GuiButton(0, field_146294_l / 2 - 100, 196, 200, 20, I18n.func_135052_a("gui.done", new Object[0])));

        // Button positions relative to the book's left edge
        int x = (field_146294_l - GUI_WIDTH) / 2;
        field_146292_n.add(buttonNext = new GuiButtonNext(1, x + 120, 156, true));
        field_146292_n.add(buttonPrev = new GuiButtonNext(2, x + 38, 156, false));
        field_146292_n.add(buttonErase = new GuiButtonErase(3, x + 86, 156));

        updateButtons();
    }

    @Override
    public void func_146281_b() {
        Keyboard.enableRepeatEvents(false);
        // The page is saved when the screen closes, so the next opening returns to the same page.
        savePage();
    }

    /***
     * Enable or disable buttons according to the current page.
     */
    private void updateButtons() {
        buttonNext.field_146125_m = currPage < bookTotalPages - 1;
        buttonPrev.field_146125_m = currPage > 0;
        // Erase is hidden on the info page, and page 0 has no spell to forget.
        buttonErase.field_146125_m = currPage > 0;
    }

    /***
     * Store the current page in the player's spell properties.
     */
    private void savePage() {
        // Negative pages and pages above the configured spell limit are not saved. The stored page
        // keeps its old value in that case.
        if(player == null || currPage < 0 || currPage > PGConfig.witcherySpellLimit)
            return;
        WitcherySpellProperties.get(player).page = currPage;
    }

    /***
     * Process GUI buttons.
     * 
     * @param button
     *            the GUI button clicked.
     */
    protected void func_146284_a(GuiButton button) {

        // Clicks on disabled buttons are ignored.
        if(!button.field_146124_l) {
            return;
        }

        switch(button.field_146127_k) {
            case 0:
                field_146297_k.func_147108_a(null);
                return;
            case 1:
                if(currPage < bookTotalPages - 1) {
                    ++currPage;
                }
                break;
            case 2:
                if(currPage > 0) {
                    --currPage;
                }
                break;
            case 3:
                if(currPage > 0) {
                    // The strokes are read before the page is removed. They are used both for the
                    // client-side removal and for the server packet.
                    byte[] strokes = bookPages.func_150305_b(currPage).func_74770_j(STROKES);
                    // Remove the spell in client first
                    WitcherySpellProperties.get(player).removeSpell(strokes);
                    // Ask the server to synchronize
                    PGNetSimple.sendToServer(new PacketWitcherySpellServer(strokes, true));

                    // The page is also removed
                    bookPages.func_74744_a(currPage--);
                    --bookTotalPages;
                }
                break;
            default:
                break;
        }

        updateButtons();
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        field_146297_k.func_110434_K().func_110577_a(TEXTURE);
        int width = (field_146294_l - GUI_WIDTH) / 2;
        func_73729_b(width, 2, 0, 0, GUI_WIDTH, GUI_HEIGHT);
        String s2 = I18n.func_135052_a("book.pageIndicator", new Object[] { Integer.valueOf(currPage + 1), Integer.valueOf(bookTotalPages) });
        // The indicator is right-aligned: its right edge sits 44 px inside the book's right edge,
        // whatever the text width.
        field_146289_q.func_78276_b(s2, width - field_146289_q.func_78256_a(s2) + GUI_WIDTH - 44, 18, 0);

        if(bookPages != null && currPage >= 0 && currPage < bookPages.func_74745_c()) {
            NBTTagCompound compound = bookPages.func_150305_b(currPage);
            // No formatting for now
            field_146289_q.func_78279_b(compound.func_74779_i(SUMMARY), width + 36, 34, 116, 0);
        }

        // Buttons are drawn last, over the page.
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    /**
     * The book page advancing button
     */
    public static class GuiButtonNext extends GuiButton {
        /** Whether it is on the right side of the spellbook. */
        private final boolean right;

        /***
         * The constructor taking in the position and direction info
         * 
         * @param id
         *            ID of the button.
         * @param x
         *            x coordinate of its position in the GUI.
         * @param y
         *            y coordinate of its position in the GUI.
         * @param right
         *            whether it is on the right side of the spellbook.
         */
        public GuiButtonNext(int id, int x, int y, boolean right) {
            super(id, x, y, 23, 13, "");
            this.right = right;
        }

        @Override
        public void func_146112_a(Minecraft mc, int x, int y) {

            if(!field_146125_m)
                return;

            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            mc.func_110434_K().func_110577_a(TEXTURE);

            boolean clickable = x >= field_146128_h && x < field_146128_h + field_146120_f && y >= field_146129_i && y < field_146129_i + field_146121_g;

            // The 23x13 arrow sprites sit below the 192x192 book image. v=192 is the right arrow
            // and v=205 the left, and u shifts by 23 while the mouse hovers over the button.
            func_73729_b(field_146128_h, field_146129_i, clickable ? 23 : 0, right ? 192 : 205, 23, 13);
        }
    }

    /**
     * The spell erasing button
     */
    public static class GuiButtonErase extends GuiButton {

        /** The texture for the icon of the button. */
        private static final ResourceLocation ICONS = new ResourceLocation("am2pg", ResourceManager.GetGuiTexturePath("universal/icons.png"));

        /***
         * The constructor taking in the position info
         * 
         * @param id
         *            ID of the button.
         * @param x
         *            x coordinate of its position in the GUI.
         * @param y
         *            y coordinate of its position in the GUI.
         */
        public GuiButtonErase(int id, int x, int y) {
            super(id, x, y, 14, 14, "");
        }

        @Override
        public void func_146112_a(Minecraft mc, int x, int y) {

            if(!field_146125_m)
                return;

            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
            mc.func_110434_K().func_110577_a(ICONS);

            boolean clickable = x >= field_146128_h && x < field_146128_h + field_146120_f && y >= field_146129_i && y < field_146129_i + field_146121_g;

            // The icon is 14x14 at v=18, and u shifts by 14 while the mouse hovers.
            func_73729_b(field_146128_h, field_146129_i, clickable ? 14 : 0, 18, 14, 14);
        }
    }
}
