/*
 * A Minecraft client screen for composing spell recipes in a grimoire. It lists the shapes,
 * components and modifiers the player may use, and lets the player drag them or right-click them
 * into a main recipe grid and into shape groups, passing every edit to ContainerGrimoireRecipes.
 * Each frame's drawing sets hoveredEntry, hoverIndex, hoverGroup and inRecipe, and the next click
 * or release reads them, so input acts on what was under the cursor at the last draw. The scroll
 * and drawnMagic arrays share slot order: 0 is the main recipe, 1 to 3 are the known-magic lists
 * tied to text fields 1 to 3, and 4 is the shape-group column.
 */
package obdadex.am2playground.guis;

import obdadex.am2playground.containers.ContainerGrimoireRecipes;
import obdadex.am2playground.containers.inventory.InventoryGrimoireRecipe;
import obdadex.am2playground.guis.elements.GuiIconButton;
import obdadex.am2playground.guis.elements.GuiScaleTextField;
import obdadex.am2playground.utils.GrimoireEntry;
import obdadex.am2playground.utils.helpers.PGMiscHelper;

import am2.api.spell.ItemSpellBase;
import am2.api.spell.component.interfaces.ISpellComponent;
import am2.api.spell.component.interfaces.ISpellModifier;
import am2.api.spell.component.interfaces.ISpellPart;
import am2.api.spell.component.interfaces.ISpellShape;
import am2.guis.AMGuiHelper;
import am2.items.ItemsCommonProxy;
import am2.lore.ArcaneCompendium;
import am2.lore.CompendiumEntry;
import am2.playerextensions.SkillData;
import am2.spell.SkillManager;
import am2.spell.SkillTreeManager;
import am2.texture.SpellIconManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public class GuiGrimoireRecipes extends AbstractGuiGrimoire {

    private static final int guiButtonsCount = 3;
    /**
     * Icons are drawn 12 pixels square but laid out iconStep apart, so neighbours overlap by one
     * pixel; hover tests use iconSize while layout and drop maths use iconStep.
     */
    private static final int iconSize = 12;
    private static final int iconStep = 11;
    /**
     * With iconStep 11 this width wraps after 9 icons per row, which is why the known-magic lists
     * scroll in steps of 9.
     */
    private static final int searchBoxW = 99;
    private static final int searchBoxH = 22;
    private static final int searchBoxX = 135;
    private static final int shapeBoxY = 5;
    private static final int recipeX = 23;
    private static final int recipeY = 57;
    /**
     * 77 / 11 gives 7 icons per row; with recipeH 88 the lowest drawable row starts at y 134,
     * giving 8 visible rows of 7 (the w and h used by the scroll helpers).
     */
    private static final int recipeW = 77;
    private static final int recipeH = 88;
    /**
     * Each group box is 21 wide, so drawIcon wraps after 2 icons; boxes are stacked 24 apart (21
     * plus the gap).
     */
    private static final int shapeGroupX = 21 + 82;
    private static final int shapeGroupY = 4;
    private static final int shapeGroupWH = 21;
    private static final int shapeGroupGap = 3;
    private static final float fontSize = 0.66666667F;

    /**
     * Order matters: index 0 is the spell name, 1 to 3 are the shape, component and modifier
     * searches that drawIconSet reads as id + 1.
     */
    protected final List<GuiScaleTextField> textFieldList = new ArrayList<>();
    private final String nameLabel = "\u00a77\u00a7o"
            + StatCollector.func_74838_a("am2pg.gui.spellName");
    private final String shapeSearchLabel = "\u00a77\u00a7o"
            + StatCollector.func_74838_a("am2pg.gui.shapeSearch");
    private final String compSearchLabel = "\u00a77\u00a7o"
            + StatCollector.func_74838_a("am2pg.gui.compSearch");
    private final String modSearchLabel = "\u00a77\u00a7o"
            + StatCollector.func_74838_a("am2pg.gui.modSearch");
    private final String createButtonLabel = StatCollector.func_74838_a("am2pg.gui.create");
    private final String resetButtonLabel = StatCollector.func_74838_a("am2pg.gui.reset");
    /**
     * Sorted skill ids in three slots: 0 shapes, 1 components, 2 modifiers.
     */
    private final List<Integer>[] knownMagic = (List<Integer>[]) new List[3];
    /**
     * Number of rows scrolled past per area; slots 1 to 3 are reset to 0 whenever their search
     * field changes.
     */
    private final int[] scroll = new int[5];
    /**
     * Starts each draw at the number of parts skipped by scrolling and counts up for each part
     * drawn, giving handleMouseWheel the furthest part reached.
     */
    private final int[] drawnMagic = new int[5];
    private GuiButton createSpellButton;
    private GuiButton resetSpellButton;
    /**
     * The entry under the cursor at the last draw, or the entry being carried while dragging is
     * true.
     */
    private GrimoireEntry hoveredEntry;
    /**
     * Layout cursor for drawIcon; each area resets it before drawing and drawIcon advances it.
     */
    private int iconX;
    private int iconY;
    /**
     * Mouse position relative to the GUI origin, stored in the background pass and used by the
     * hover tests in the foreground pass.
     */
    private int lastMouseX;
    private int lastMouseY;
    /**
     * Absolute position of the hovered part in its recipe or group, with the recipe's
     * scrolled-away parts added back.
     */
    private int hoverIndex;
    /**
     * -1 means the main recipe; any other value is a group id that already includes scroll[4].
     */
    private int hoverGroup = -1;
    private boolean dragging;
    /**
     * Since drawCurrentRecipe runs after drawAvailableParts, a recipe hover overrides a list hover
     * in the same frame.
     */
    private boolean inRecipe;

    public GuiGrimoireRecipes(InventoryPlayer invPlayer, ItemStack stack, InventoryGrimoireRecipe data) {
        super(guiButtonsCount, new ContainerGrimoireRecipes(invPlayer, stack, data));
        // Without a player, no known magic is loaded and the three knownMagic slots stay null.
        if (invPlayer.field_70458_d == null)
            return;
        // figuring out known magic
        if (invPlayer.field_70458_d.field_71075_bZ.field_75098_d || this.getContainer().data.debug) {
            // creative and debug mode player - all magic
            SkillManager i = SkillManager.instance;
            // Creative players and debug data see every shape, component and modifier.
            this.knownMagic[0] = sortSpells(i.getAllShapes());
            this.knownMagic[1] = sortSpells(i.getAllComponents());
            this.knownMagic[2] = sortSpells(i.getAllModifiers());
        } else {
            SkillData s = SkillData.For(invPlayer.field_70458_d);
            // Wrapping in a new ArrayList means sortSpells reorders the copy, not the player's
            // SkillData collections.
            this.knownMagic[0] = sortSpells(new ArrayList(s.shapesKnown));
            this.knownMagic[1] = sortSpells(new ArrayList(s.componentsKnown));
            this.knownMagic[2] = sortSpells(new ArrayList(s.modifiersKnown));
        }
    }

    /**
     * Sorts in place by ascending id and returns the same list, so icons appear in id order.
     */
    private static List<Integer> sortSpells(List<Integer> list) {
        list.sort(Comparator.comparingInt(i -> i));
        return list;
    }

    @Override
    ResourceLocation guiRL() {
        return RECIPES;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        // Held keys repeat in the text fields while the screen is open; func_146281_b turns this
        // off again.
        Keyboard.enableRepeatEvents(true);
        int xOffsetInventory = 21 + field_147003_i;
        int yOffsetInventory = 164 + field_147009_r;

        // Cleared so a repeated init does not stack duplicate fields; the adding order below fixes
        // indexes 0 to 3.
        this.textFieldList.clear();
        GuiScaleTextField spellNameField = new GuiScaleTextField(nameLabel, fontSize, field_147003_i + recipeX, field_147009_r + 45, recipeW + 1, 8) {
            @Override
            protected void onTextChanged() {
                // Every edit of the name is pushed to the container straight away.
                getContainer().setSpellName(text);
            }
        };
        String suggested = getContainer().data.getSpellName();
        // A name already stored in the data is shown again when the screen opens.
        if (suggested != null && !suggested.equals("")) spellNameField.setText(suggested);
        textFieldList.add(spellNameField);

        GuiScaleTextField shapeSearchField = new GuiScaleTextField(shapeSearchLabel, fontSize, field_147003_i + searchBoxX, field_147009_r + 42, searchBoxW + 1, 8) {
            @Override
            protected void onTextChanged() {
                // A new filter changes which parts match, so the list starts again from its first
                // row.
                scroll[1] = 0;
            }

            @Override
            protected void onWrite() {
                scroll[1] = 0;
            }
        };
        this.textFieldList.add(shapeSearchField);

        GuiScaleTextField compSearchField = new GuiScaleTextField(compSearchLabel, fontSize, field_147003_i + searchBoxX, field_147009_r + 90, searchBoxW + 1, 8) {
            @Override
            protected void onTextChanged() {
                scroll[2] = 0;
            }

            @Override
            protected void onWrite() {
                scroll[2] = 0;
            }
        };
        this.textFieldList.add(compSearchField);

        GuiScaleTextField modSearchField = new GuiScaleTextField(modSearchLabel, fontSize, field_147003_i + searchBoxX, field_147009_r + 138, searchBoxW + 1, 8) {
            @Override
            protected void onTextChanged() {
                scroll[3] = 0;
            }

            @Override
            protected void onWrite() {
                scroll[3] = 0;
            }
        };
        this.textFieldList.add(modSearchField);

        // The create and reset buttons are kept in fields because onButtonPress matches them by
        // reference.
        this.field_146292_n.clear();
        createSpellButton = new GuiButton(0, field_147003_i + 22, field_147009_r + 4, 80, 17, createButtonLabel);
        field_146292_n.add(createSpellButton);
        resetSpellButton = new GuiButton(1, field_147003_i + 42, field_147009_r + 24, 60, 17, resetButtonLabel);
        this.field_146292_n.add(resetSpellButton);
        this.field_146292_n.add(new GuiIconButton(3, xOffsetInventory, yOffsetInventory, 0, 64, 16, 16));
        this.field_146292_n.add(new GuiIconButton(4, xOffsetInventory, yOffsetInventory + 20, 0, 80, 16, 16, false));
        this.field_146292_n.add(new GuiIconButton(5, xOffsetInventory, yOffsetInventory + 40, ItemsCommonProxy.arcaneCompendium.func_77617_a(0)));
    }

    @Override
    protected void func_146976_a(float partialTicks, int x, int y) {
        super.func_146976_a(partialTicks, x, y);
        // Offsets are removed here so the foreground pass can test hovers in GUI-local
        // coordinates.
        lastMouseX = x - field_147003_i;
        lastMouseY = y - field_147009_r;
        // name label
        GuiScaleTextField name = textFieldList.get(0);
        if (name == null) return;
        // spell in a slot - name fixed
        if (getContainer().getSlotItem() != null && getContainer().getSlotItem().func_77973_b() instanceof ItemSpellBase) {
            if (name.isEnabled()) {
                name.setText(getContainer().getSpellName());
                name.setEnabled(false);
            }
        } else {
            // Any other slot content, or none, makes the name editable again, keeping its current
            // text.
            if (!name.isEnabled()) name.setEnabled(true);
        }
        for (GuiScaleTextField field : textFieldList) {
            field.drawTextBox();
        }
    }

    /**
     * Both draw passes add tooltip lines to label; inRecipe ends up naming the last area that
     * reported a hover.
     */
    protected void func_146979_b(int x, int y) {
        int xOffsetInventory = 49;
        int yOffsetInventory = 225;
        GL11.glColor4f(1F, 1F, 1F, 1F);
        ArrayList<String> label = new ArrayList<>();
        boolean hovering = false;
        if (drawAvailableParts(label)) {
            hovering = true;
            inRecipe = false;
        }
        if (drawCurrentRecipe(label)) {
            hovering = true;
            inRecipe = true;
        }
        // Reset is usable only when the recipe data holds something.
        if (getContainer().data.isEmpty()) resetSpellButton.field_146124_l = false;
        else resetSpellButton.field_146124_l = true;
        // Crafting is offered only to creative players or when the data is in debug mode.
        if (field_146297_k.field_71439_g.field_71075_bZ.field_75098_d || getContainer().data.debug) {
            createSpellButton.field_146124_l = true;
        } else createSpellButton.field_146124_l = false;
        // The carried entry follows the cursor, offset by half an icon; each further part shifts 6
        // pixels right and one z step lower, so the parts fan out with the first on top.
        if (dragging) {
            field_73735_i = 100;
            int localX = lastMouseX - 6;
            int localY = lastMouseY - 6;
            GL11.glColor4f(1F, 1F, 1F, 1F);
            if (hoveredEntry instanceof GrimoireEntry.GrimoireLineEntry) {
                GrimoireEntry.GrimoireLineEntry e = (GrimoireEntry.GrimoireLineEntry) hoveredEntry;
                // A line's shape is drawn unless it is missing or the temporary placeholder shape.
                if (e.getShape() != null && e.getShape() != GrimoireEntry.TEMPORAL_SHAPE) {
                    drawIconWithText(e.getShape(), localX, localY, null);
                    localX += 6;
                    field_73735_i -= 1;
                }
            }
            for (ISpellComponent e : hoveredEntry.components()) {
                drawIconWithText(e, localX, localY, null);
                localX += 6;
                field_73735_i -= 1;
            }
            for (Map.Entry<ISpellModifier, GrimoireEntry.GrimoireModifierData> e : hoveredEntry.modifiers()) {
                drawIconWithText(e.getKey(), localX, localY, getCountFromByte(e.getValue().getCount()));
                localX += 6;
                field_73735_i -= 1;
            }
            // z is restored so later drawing is not affected by the fan.
            field_73735_i = 0;
        } else if (hovering) {
            drawHoveringText(label, lastMouseX, lastMouseY, field_146289_q);
        } else hoveredEntry = null;
        // inventory slot selection state
        GL11.glEnable(GL11.GL_BLEND);
        // A half-transparent marker covers the restricted inventory slot, 18 pixels per slot from
        // x 49.
        GL11.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glColor4f(1F, 1F, 1F, .5F);
        field_146297_k.field_71446_o.func_110577_a(ICONS);
        this.func_73729_b(xOffsetInventory + 18 * getRestrictedSlot(), yOffsetInventory, 0, 48, 16, 16);
        GL11.glDisable(GL11.GL_BLEND);
    }

    @Override
    protected void drawHoveringText(List labels, int x, int y, FontRenderer font) {
        super.drawHoveringText(labels, x, y, font);
        // restore lighting after the tooltip
        RenderHelper.func_74520_c();
    }

    private boolean drawCurrentRecipe(ArrayList<String> labelText) {
        boolean hovering = false;
        // Starting at the skipped part count makes drawnMagic[0] end at the absolute position of
        // the last part drawn.
        drawnMagic[0] = scroll[0] * 7;
        // Pass -1 draws the main recipe; each further pass draws the group shown in box group,
        // whose id is scroll[4] + group, at y 4 + 24 * group (group 2 starts at 52).
        for (int group = -1; group < getContainer().getGroups(); group++) {
            int startX = group == -1 ? recipeX : shapeGroupX;
            int startY = group == -1 ? recipeY : shapeGroupY + shapeGroupWH * group + shapeGroupGap * group;
            int w = group == -1 ? recipeW : shapeGroupWH;
            iconX = startX;
            iconY = startY;
            hovering |= drawSpellParts(labelText, startX, w, (group == -1 ? 0 : scroll[4]) + group);
        }

        return hovering;
    }

    private boolean drawSpellParts(ArrayList<String> labelText, int x, int w, int group) {
        // 57 + 88 - 11 = 134, the top of the last row that still fits; this limit also ends
        // drawing in the group column.
        int maxY = recipeY + recipeH - iconStep;
        boolean hovering = false;
        int index = 0;
        // Only the main recipe skips scroll[0] * 7 parts, that is whole rows; groups are never
        // skipped.
        int countdown = group == -1 ? scroll[0] * 7 : 0;
        for (GrimoireEntry.GrimoireLineEntry entry : getContainer().getEntries(group)) {
            if (iconY > maxY) return hovering;
            // Each line is flattened as its shape, then its components, then its modifiers; index
            // counts only drawn parts, and drawSpellPart adds the scroll offset back.
            if (countdown-- <= 0) hovering |= drawSpellPart(entry.getShape(), null, labelText, x, w, index++, group);
            for (ISpellComponent effect : entry.components()) {
                if (iconY > maxY) return hovering;
                if (countdown-- <= 0) hovering |= drawSpellPart(effect, null, labelText, x, w, index++, group);
            }
            for (Map.Entry<ISpellModifier, GrimoireEntry.GrimoireModifierData> effect : entry.modifiers()) {
                if (iconY > maxY) return hovering;
                if (countdown-- <= 0)
                    hovering |= drawSpellPart(effect.getKey(), getCountFromByte(effect.getValue().getCount()),
                            labelText, x, w, index++, group);
            }
        }
        return hovering;
    }

    /**
     * Counts of 0 or 1 give null so no number is drawn; 5 gives "5" and anything above 99 gives
     * "+99".
     */
    private String getCountFromByte(Byte b) {
        String count = null;
        if (b > 1) count = b > 99 ? "+99" : b.toString();
        return count;
    }

    private boolean drawSpellPart(ISpellPart part, String count, ArrayList<String> labelText, int x,
            int w, int index, int group) {
        if (part == null) return false;
        // Placeholder parts and parts with id -1 get translated labels instead of a skill display
        // name.
        String name;
        if (part == GrimoireEntry.TEMPORAL_SHAPE) name = StatCollector.func_74838_a("am2pg.temp");
        else if (part == SkillManager.instance.missingShape)
            name = StatCollector.func_74838_a("am2pg.spells.missingShape");
        else if (part == SkillManager.instance.missingComponent)
            name = StatCollector.func_74838_a("am2pg.spells.missingComponent");
        else if (part == SkillManager.instance.missingModifier)
            name = StatCollector.func_74838_a("am2pg.spells.missingModifier");
        else if (part.getID() == -1) name = StatCollector.func_74838_a("am2pg.spells.unhandledError");
        else name = SkillManager.instance.getDisplayName(part);
        boolean hovering = drawIcon(part, x, w, count);
        // Only the main recipe feeds drawnMagic[0]; group parts do not affect recipe scrolling.
        if (group == -1) drawnMagic[0]++;
        if (hovering) {
            labelText.add(name);
            // For example with scroll[0] = 2 the third drawn part (index 2) maps to 2 + 14 = 16.
            hoverIndex = index + (group == -1 ? scroll[0] * 7 : 0);
            hoverGroup = group;
        }
        return hovering;
    }

    private boolean drawAvailableParts(ArrayList<String> labelText) {
        boolean hovering = false;
        for (int id = 0; id < this.knownMagic.length; id++) {
            hovering |= drawIconSet(id, labelText);
        }
        return hovering;
    }

    private boolean drawIconSet(int id, ArrayList<String> labelText) {
        // id 0 to 2 pairs with text field id + 1 and scroll and drawnMagic slot id + 1.
        GuiScaleTextField field = this.textFieldList.get(id + 1);
        int startX = searchBoxX;
        // The three lists start at y 5, 53 and 101.
        int startY = shapeBoxY + 48 * id;
        // Skipping happens before filtering, so scrolled rows remove raw list entries, not only
        // matching ones.
        int countdown = scroll[id + 1] * 9;
        drawnMagic[id + 1] = countdown;
        iconX = startX;
        iconY = startY;
        boolean hovering = false;
        for (Integer i : this.knownMagic[id]) {
            if (countdown-- > 0) continue;
            ISpellPart part = (ISpellPart) SkillManager.instance.getSkill(i);
            // Unknown ids, unnamed parts and parts disabled in the skill tree are never listed.
            if (part != null && SkillManager.instance.getSkillName(part) != null && !SkillTreeManager.instance.isSkillDisabled(part)) {
                String name = SkillManager.instance.getDisplayName(part);
                String filterText = field.getText().toLowerCase();
                // Case-insensitive substring match; an empty filter shows every part.
                if (filterText.equals("") || name.toLowerCase().contains(filterText)) {
                    // Three rows fit, at startY, +11 and +22; reaching the fourth row ends the
                    // list, so drawnMagic stops growing there.
                    if (iconY < startY || iconY > startY + 22) return hovering;
                    drawnMagic[id + 1]++;
                    if (drawIcon(part, startX, searchBoxW, null)) {
                        hovering = true;
                        labelText.add(name);
                    }
                }
            }
        }
        return hovering;
    }

    /**
     * Draws at the layout cursor, tests the cursor strictly inside the 12-pixel box, then steps
     * the cursor right and wraps to the next row once it reaches startX + endX; for the recipe
     * that gives columns 23 to 89.
     */
    private boolean drawIcon(ISpellPart part, int startX, int endX, String count) {
        drawIconWithText(part, iconX, iconY, count);
        boolean hovering = false;
        // No hover is taken while dragging, so hoveredEntry keeps the carried entry.
        if (!dragging && lastMouseX > iconX && lastMouseX < iconX + iconSize && lastMouseY > iconY
                && lastMouseY < iconY + iconSize) {
            // In read-only mode the part still shows a tooltip, but nothing is offered to pick up;
            // shapes are wrapped as line entries, other parts as plain entries.
            if (!readOnly()) {
                GrimoireEntry e;
                if (part instanceof ISpellShape) e = new GrimoireEntry.GrimoireLineEntry((ISpellShape) part);
                else e = new GrimoireEntry(part);
                hoveredEntry = e;
            }
            hovering = true;
        }
        iconX += iconStep;
        if (iconX >= startX + endX) {
            iconX = startX;
            iconY += iconStep;
        }
        return hovering;
    }

    /**
     * Normal parts use their skill icon, tinted when read-only; parts with id -1 and the missing
     * component use a region of the ICONS sheet selected by a0, a1, b0 and b1.
     */
    private void draw(ISpellPart part, int x, int y) {
        String name = SkillManager.instance.getSkillName(part);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        if (part.getID() != -1 && part != SkillManager.instance.missingComponent) {
            if (readOnly()) GL11.glColor3f(1.0F, 0.7F, 0.7F);
            else GL11.glColor3f(1.0F, 1.0F, 1.0F);
            AMGuiHelper.DrawIconAtXY(SpellIconManager.instance.getIcon(name), x, y, field_73735_i, iconSize, iconSize,
                    false);
        } else {
            // This branch is tinted with green and blue at 0.7; only the temporary shape resets to
            // full colour.
            GL11.glColor3f(1.0F, 0.7F, 0.7F);
            field_146297_k.field_71446_o.func_110577_a(ICONS);
            float a0 = .75F;
            float a1 = 1.0F;
            float b0 = 0.0F;
            float b1 = .24609375F;
            if (part == GrimoireEntry.TEMPORAL_SHAPE) {
                GL11.glColor3f(1.0F, 1.0F, 1.0F);
                a0 = .140625F;
                a1 = .234375F;
                b1 = .09375F;
            } else if (part == SkillManager.instance.missingShape) {
                b0 = .25F;
                b1 = .49609375F;
            } else if (part == SkillManager.instance.missingComponent) {
                b0 = .5F;
                b1 = .74609375F;
            }
            else if (part == SkillManager.instance.missingModifier) {
                b0 = .75F;
                b1 = .99609375F;
            }
            // Any other part in this branch keeps the default region chosen above.
            PGMiscHelper.draw(x, y, field_73735_i, iconSize, iconSize, a0, a1, b0, b1);
        }
        GL11.glDisable(GL11.GL_BLEND);
    }

    /**
     * Text is drawn at half scale, so positions are doubled; the x offset shifts with length,
     * giving 16 for one character, 12 for two and 7 for "+99".
     */
    private void drawIconWithText(ISpellPart part, int x, int y, String text) {
        draw(part, x, y);
        if (text != null && !text.equals("")) {
            GL11.glPushMatrix();
            GL11.glScalef(0.5F, 0.5F, 1.0F);
            // The small z lift keeps the text above the icon it labels.
            GL11.glTranslatef(0.0F, 0.0F, this.field_73735_i + 0.5F);
            this.field_146289_q.func_78261_a(text, 2 * x + iconSize * (9 - 2 * text.length()) / 5, 2 * y + 16, 16777215);
            GL11.glPopMatrix();
        }
    }

    private boolean readOnly() {
        return getContainer().readOnly();
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) {
        // With nothing hovered the click is only used to focus the text fields.
        super.func_73864_a(mouseX, mouseY, mouseButton);
        if (hoveredEntry == null) {
            for (GuiScaleTextField field : textFieldList)
                field.mouseClicked(mouseX, mouseY, mouseButton);
            return;
        }
        // Read-only recipes and a drag already in progress ignore clicks on parts.
        if (readOnly() || dragging) return;
        // Any button on an available part starts carrying it; the release in func_146286_b decides
        // where it goes.
        if (!inRecipe) { // available parts click
            dragging = true;
            // ctrl click - open compendium entry
            if (Keyboard.isKeyDown(Keyboard.KEY_LCONTROL) || Keyboard.isKeyDown(Keyboard.KEY_RCONTROL)) {
                // Ctrl-click opens the compendium page of the part instead; locked pages open only
                // for creative players, and a missing page leaves just the drag.
                ISpellPart part = GrimoireEntry.getFirstSpellPart(hoveredEntry);
                if (part == null) return;
                String entryName = SkillManager.instance.getSkillName(part);
                CompendiumEntry entry = ArcaneCompendium.instance.getEntry(entryName);
                if (entry == null || (!Minecraft.func_71410_x().field_71439_g.field_71075_bZ.field_75098_d && entry.isLocked()))
                    return;
                AMGuiHelper.instance.clearCompendiumBreadcrumbs();
                AMGuiHelper.instance.pushCompendiumBreadcrumb(entryName, 0, 1,
                        new Object[] { ItemsCommonProxy.spell_component, 0 });
                // The current screen is closed before the compendium opens.
                field_146297_k.field_71439_g.func_71053_j();
                AMGuiHelper.OpenCompendiumGui(null);
            }
            return;
        }
        // In the recipe or a group, the right button deletes the hovered part and any other button
        // lifts it out to carry; either way the scroll is corrected afterwards.
        if (hoverGroup == -1 && getContainer().recipeContains(hoveredEntry)) {
            if (mouseButton == 1) getContainer().removeEntry(hoverIndex);
            else {
                hoveredEntry = getContainer().removeEntry(hoverIndex);
                dragging = true;
            }
            scrollDownOnRemove(-1, hoveredEntry);
        } else if (hoverGroup >= 0) {
            if (mouseButton == 1) getContainer().removeGroupEntry(hoverIndex, hoverGroup);
            else {
                hoveredEntry = getContainer().removeGroupEntry(hoverIndex, hoverGroup);
                dragging = true;
            }
            scrollDownOnRemove(hoverGroup, hoveredEntry);
        }
    }

    @Override
    public void func_146274_d() {
        // Raw event coordinates are scaled to GUI units and made relative to the origin; the y
        // axis is flipped because the event y counts from the bottom.
        int x = Mouse.getEventX() * this.field_146294_l / this.field_146297_k.field_71443_c - this.field_147003_i;
        int y = this.field_146295_m - Mouse.getEventY() * this.field_146295_m / this.field_146297_k.field_71440_d
                - 1 - this.field_147009_r;
        // One notch of 120 becomes a step of 1, negated so rolling down scrolls further; smaller
        // deltas round to 0 and are ignored.
        int wheel = -Mouse.getEventDWheel() / 120;
        if (wheel != 0) handleMouseWheel(x, y, wheel);
        super.func_146274_d();
    }

    private void handleMouseWheel(int x, int y, int wheel) {
        // recipe and shape groups
        if (x >= recipeX && x <= recipeX + recipeW - recipeW % iconStep &&
                y >= recipeY && y <= recipeY + recipeH - recipeH % iconStep) {
            int iconSize = 7;
            // Rows reached minus the 7 full rows after the first; with 70 parts scroll 0 reaches
            // 56 (bound 1), scroll 1 reaches 63 (bound 2), and from scroll 3 on 70 parts keep it
            // at 3, with the last row at the bottom.
            int upperBound = this.drawnMagic[0] / iconSize - 7;
            if (upperBound < 1) {
                scroll[0] = 0;
                return;
            }
            scroll[0] = MathHelper.func_76125_a(scroll[0] + wheel, 0, upperBound);
            return;
        }
        if (x >= shapeGroupX && x <= shapeGroupX + shapeGroupWH &&
                y >= shapeBoxY && y <= field_146295_m) {
            // The group column scrolls only when more than 5 groups exist, by at most groups - 5
            // and never past 93.
            int upperBound = Math.min(getContainer().getGroups() - 5, 93);
            if (upperBound < 1) {
                scroll[4] = 0;
                return;
            }
            scroll[4] = MathHelper.func_76125_a(scroll[4] + wheel, 0, upperBound);
            return;
        }
        // magic list check
        if (x < searchBoxX || x > searchBoxX + searchBoxW + searchBoxW % iconStep) return;
        for (int spellType = 0; spellType < this.knownMagic.length; spellType++) {
            int id = spellType + 1;
            int magicBoxY = shapeBoxY + 48 * spellType;
            // Each list accepts the wheel over its 33-pixel-high box.
            if (y >= magicBoxY && y <= magicBoxY + 33) {
                int iconSize = 9;
                // For example 40 known parts with no filter at scroll 0: 27 drawn, min(27, 39) / 9
                // - 2 = 1, so one more row can be reached.
                int upperBound = Math.min(this.drawnMagic[id], this.knownMagic[spellType].size() - 1) / iconSize - 2;
                if (upperBound < 1) {
                    scroll[id] = 0;
                    return;
                }
                scroll[id] = MathHelper.func_76125_a(scroll[id] + wheel, 0, upperBound);
                return;
            }
        }
    }

    /**
     * Scrolls down just enough to show the added part; with scroll 0, a 2-part entry at index 55
     * gives 57 - 56 = 1, so scroll becomes 1 (the limit is 1 with 60 parts).
     */
    private void scrollUpOnAdd(int index, GrimoireEntry e) {
        // scroll up to display the added node
        int recipeSize = getContainer().getCurrentRecipeSize();
        int w = 7;
        int h = 8;
        int overpass = (index == -1 ? recipeSize : index + e.size()) - w * (h + this.scroll[0]);
        if (overpass >= 0) {
            this.scroll[0] = MathHelper.func_76125_a(this.scroll[0] + 1 + overpass / w, 0, recipeSize / w - w);
        }
    }

    /**
     * Scrolls up when the recipe end is now above the view; with scroll 3 and 63 parts left, 63 -
     * 77 = -14 gives 3 + 1 - 2 = 2, also the 63 / 7 - 7 limit.
     */
    private void scrollDownOnRemove(int index, GrimoireEntry e) {
        // scroll down after removal
        int recipeSize = getContainer().getCurrentRecipeSize();
        int w = 7;
        int h = 8;
        int overpass = (index == -1 ? recipeSize : index + e.size()) - w * (h + this.scroll[0]);
        if (overpass < 0) {
            this.scroll[0] = MathHelper.func_76125_a(this.scroll[0] + 1 + overpass / w, 0, recipeSize / w - w);
        }
    }

    @Override
    protected void func_146286_b(int x, int y, int action) {
        super.func_146286_b(x, y, action);
        x -= field_147003_i;
        y -= field_147009_r;
        // Dropping ends the drag; outside every box nothing is added, and an entry lifted from the
        // recipe stays removed.
        if (action == 0 && dragging) { // left click
            dragging = false;
            // main recipe
            if (x >= recipeX && x <= recipeX + recipeW - recipeW % iconStep &&
                    y >= recipeY && y <= recipeY + recipeH - recipeH % iconStep) {
                // Column plus row times 7 plus scrolled parts, e.g. x 50, y 80 at scroll 1 gives 2
                // + 14 + 7 = 23; past the end it is capped to append.
                int index = (x - recipeX) / iconStep + ((y - recipeY) / iconStep) * 7 + scroll[0] * 7;
                int bound = getContainer().getCurrentRecipeSize();
                if (index > bound) index = bound;
                getContainer().addEntry(index, hoveredEntry);
                scrollUpOnAdd(index, hoveredEntry);
            }
            // shape groups
            for (int group = 0; group < 6; group++) {
                int Y = shapeGroupY + group * (shapeGroupWH + shapeGroupGap);
                if (x >= shapeGroupX && x <= shapeGroupX + shapeGroupWH
                        && y >= Y && y <= Y + shapeGroupWH) {
                    int index = (x - shapeGroupX) / iconStep + ((y - Y) / iconStep) * 2;
                    int bound = getContainer().getGroupSize(group + scroll[4]);
                    if (index > bound) index = bound;
                    getContainer().addGroupEntry(index, group + scroll[4], hoveredEntry);
                }
            }
        }
        // Right-clicking a listed part set dragging in func_73864_a; releasing over the list or
        // recipe columns appends it to the recipe end and scrolls to show it.
        if (action == 1) { // right click
            if (!inRecipe && hoveredEntry != null) {
                if ((x >= searchBoxX && x <= searchBoxX + searchBoxW + searchBoxW % iconStep) // entry icon
                        || (x >= recipeX && x <= recipeX + recipeW - recipeW % iconStep)) { // main recipe
                    dragging = false;
                    getContainer().addEntry(hoveredEntry);
                    scrollUpOnAdd(-1, hoveredEntry);
                    hoveredEntry = null;
                }
            }
        }
    }

    /**
     * The superclass keeps the container untyped; this cast gives the recipe-specific calls.
     */
    private ContainerGrimoireRecipes getContainer() {
        return (ContainerGrimoireRecipes) this.container;
    }

    @Override
    protected void func_73869_a(char key, int keybcode) {
        // Every field sees the key; the superclass gets it only when no field consumed it.
        boolean flag = true;
        for (GuiScaleTextField field : textFieldList)
            if (field.textboxKeyTyped(key, keybcode)) flag = false;
        if (flag) super.func_73869_a(key, keybcode);
    }

    @Override
    protected void onButtonPress(GuiButton button) {
        // Create hands crafting to the container; reset clears the recipe, the name and the recipe
        // and group scroll, leaving the searches and list scroll alone.
        if (button == createSpellButton) getContainer().craftSpell();
        if (button == resetSpellButton) {
            getContainer().reset();
            textFieldList.get(0).setText("");
            scroll[0] = 0;
            scroll[4] = 0;
        }
    }

    @Override
    public void func_146281_b() {
        // Undoes the key repeat enabled in func_73866_w_.
        Keyboard.enableRepeatEvents(false);
        super.func_146281_b();
    }
}
