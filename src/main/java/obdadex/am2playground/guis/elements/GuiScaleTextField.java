package obdadex.am2playground.guis.elements;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

/**
 * One-line text field drawn at a reduced font scale. While it is empty and unfocused it shows
 * its placeholder. Typing and deleting call onTextChanged; setText calls onWrite.
 */
public class GuiScaleTextField {
    private static final int maxLength = 32;
    private final String placeholder;
    private final float scale;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    protected String text = "";
    private boolean focused;
    private boolean enabled = true;

    public GuiScaleTextField(String placeholder, float scale, int x, int y, int width, int height)
    {
        this.placeholder = placeholder;
        this.scale = scale;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** Called after the player typed or deleted a character. */
    protected void onTextChanged() {}

    /** Called after the text was set by code. */
    protected void onWrite() {}

    public void setText(String text)
    {
        this.text = text == null ? "" : text.length() > maxLength ? text.substring(0, maxLength) : text;
        onWrite();
    }

    public String getText()
    {
        return text;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
        // A disabled field cannot keep the focus.
        if (!enabled) focused = false;
    }

    /** Focuses the field on a click inside it, and drops the focus on a click elsewhere. */
    public void mouseClicked(int mouseX, int mouseY, int mouseButton)
    {
        focused = enabled && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /**
     * Returns true when the focused field took the key. Escape is never taken, so the screen can
     * still close.
     */
    public boolean textboxKeyTyped(char key, int keyCode)
    {
        if (!focused || !enabled || keyCode == Keyboard.KEY_ESCAPE) return false;
        if (keyCode == Keyboard.KEY_RETURN) {
            focused = false;
        } else if (keyCode == Keyboard.KEY_BACK) {
            if (!text.isEmpty()) {
                text = text.substring(0, text.length() - 1);
                onTextChanged();
            }
        } else if (key >= ' ' && key != 127 && key != '\u00a7' && text.length() < maxLength) {
            text += key;
            onTextChanged();
        }
        return true;
    }

    public void drawTextBox()
    {
        FontRenderer font = Minecraft.func_71410_x().field_71466_p;
        String shown = placeholder;
        if (!text.isEmpty() || focused) {
            shown = text + (focused ? "_" : "");
            // Only the tail that fits the box is drawn, so the end of a long text stays visible.
            while (shown.length() > 1 && font.func_78256_a(shown) * scale > width - 2) shown = shown.substring(1);
        }
        GL11.glPushMatrix();
        GL11.glTranslatef(x + 1, y + (height - 8 * scale) / 2, 0);
        GL11.glScalef(scale, scale, 1);
        font.func_78276_b(shown, 0, 0, enabled ? 0x202020 : 0x707070);
        GL11.glPopMatrix();
    }
}
