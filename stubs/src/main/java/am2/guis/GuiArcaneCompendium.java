// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.guis;

import am2.api.blocks.MultiblockStructureDefinition;
import am2.api.spell.component.interfaces.IRitualInteraction;
import am2.blocks.RecipesEssenceRefiner;
import am2.items.ItemsCommonProxy;
import net.minecraft.block.Block;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;

public class GuiArcaneCompendium extends GuiScreen {
    public final String entryName;
    public final ItemStack displayStack;
    public final Entity entity;
    public final MultiblockStructureDefinition structure;
    public final IRitualInteraction ritual;
    public Object[] recipeItems;
    public boolean refinerRecipe;

    public GuiArcaneCompendium(String entryName) {
        this(entryName, null, null, null, null);
    }

    public GuiArcaneCompendium(String entryName, Block block, int meta) {
        this(entryName, new ItemStack(block, 1, meta), null, null, null);
    }

    public GuiArcaneCompendium(Entity entity) {
        this(entity.getClass().getSimpleName(), null, entity, null, null);
    }

    public GuiArcaneCompendium(String entryName, MultiblockStructureDefinition structure, IRitualInteraction ritual) {
        this(entryName, null, null, structure, ritual);
    }

    private GuiArcaneCompendium(String entryName, ItemStack stack, Entity entity, MultiblockStructureDefinition structure, IRitualInteraction ritual) {
        this.entryName = entryName;
        this.displayStack = stack;
        this.entity = entity;
        this.structure = structure;
        this.ritual = ritual;
    }

    public void func_73866_w_() {
        super.func_73866_w_();
        getAndAnalyzeRecipe();
    }

    private void getAndAnalyzeRecipe() {
        if (displayStack == null) return;
        if (displayStack.func_77973_b() == ItemsCommonProxy.deficitCrystal) {
            refinerRecipe = true;
            recipeItems = RecipesEssenceRefiner.essenceRefinement().recipeFor(displayStack);
        } else {
            refinerRecipe = false;
            recipeItems = null;
        }
    }

    private void RenderRecipe(int x, int y) {
        if (displayStack == null || recipeItems == null) return;
        if (displayStack.func_77973_b() == ItemsCommonProxy.deficitCrystal) {
            AMGuiHelper.DrawIconAtXY(null, x, y, field_73735_i, 16, 16, false);
        }
    }

    private void drawRightPageExtras_Block_Item(int x, int y) {
        if (displayStack == null) return;
        if (displayStack.func_77973_b() == ItemsCommonProxy.deficitCrystal) {
            RenderRecipe(x, y);
        }
    }

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        super.func_73863_a(mouseX, mouseY, partialTicks);
        drawRightPageExtras_Block_Item((field_146294_l - 360) / 2, (field_146295_m - 256) / 2);
    }
}
