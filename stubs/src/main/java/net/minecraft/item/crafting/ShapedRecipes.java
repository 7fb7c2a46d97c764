// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.item.crafting;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class ShapedRecipes implements IRecipe {
    public final int field_77576_b;
    public final int field_77577_c;
    public final ItemStack[] field_77574_d;
    private final ItemStack field_77575_e;

    public ShapedRecipes(int width, int height, ItemStack[] items, ItemStack output) {
        this.field_77576_b = width;
        this.field_77577_c = height;
        this.field_77574_d = items;
        this.field_77575_e = output;
    }

    static boolean itemMatches(ItemStack wanted, ItemStack found) {
        if (wanted == null || found == null) return wanted == found;
        return wanted.func_77973_b() == found.func_77973_b()
                && (wanted.func_77960_j() == 32767 || wanted.func_77960_j() == found.func_77960_j());
    }

    @Override
    public boolean func_77569_a(InventoryCrafting inv, World world) {
        int size = (int) Math.round(Math.sqrt(inv.func_70302_i_()));
        for (int x = 0; x <= size - field_77576_b; x++) {
            for (int y = 0; y <= size - field_77577_c; y++) {
                if (matchesAt(inv, size, x, y, true) || matchesAt(inv, size, x, y, false)) return true;
            }
        }
        return false;
    }

    private boolean matchesAt(InventoryCrafting inv, int size, int offX, int offY, boolean mirror) {
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                int rx = x - offX;
                int ry = y - offY;
                ItemStack wanted = null;
                if (rx >= 0 && ry >= 0 && rx < field_77576_b && ry < field_77577_c) {
                    wanted = mirror ? field_77574_d[field_77576_b - rx - 1 + ry * field_77576_b] : field_77574_d[rx + ry * field_77576_b];
                }
                if (!itemMatches(wanted, inv.func_70463_b(x, y))) return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack func_77572_b(InventoryCrafting inv) {
        // Always a bare copy; Minecraft can also carry an ingredient's tag onto the result when
        // the recipe is flagged to.
        return field_77575_e.func_77946_l();
    }

    @Override
    public int func_77570_a() {
        return field_77576_b * field_77577_c;
    }

    @Override
    public ItemStack func_77571_b() {
        return field_77575_e;
    }
}
