// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.guis;

import am2.armor.ArmorHelper;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemArmor;
import net.minecraft.item.ItemStack;

public class GuiArmorImbuer extends GuiContainer {
    private final IInventory imbuer;
    public int armorType = -1;
    public int hoveredImbuement = -1;

    public GuiArmorImbuer(Container container, IInventory imbuer) {
        super(container);
        this.imbuer = imbuer;
    }

    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        int left = (field_146294_l - field_146999_f) / 2;
        int top = (field_146295_m - field_147000_g) / 2;
        ItemStack stack = imbuer.func_70301_a(0);
        if (stack == null) return;
        int iconSize = 16;
        int columns = 4;
        int gridX = left + 30;
        int gridY = top + 10;
        int hoverColumn = (mouseX - gridX) / iconSize;
        int hoverRow = (mouseY - gridY) / iconSize;
        int imbuementCount = ArmorHelper.getInfusionsOnArmor(stack).length;
        int armorType = -1;
        if (stack.func_77973_b() instanceof ItemArmor) armorType = ((ItemArmor) stack.func_77973_b()).field_77881_a;
        this.armorType = armorType;
        int index = hoverRow * columns + hoverColumn;
        hoveredImbuement = hoverColumn >= 0 && hoverColumn < columns && index >= 0 && index < imbuementCount ? index : -1;
    }
}
