// Stand-in for Forge 1.7.10: only the members this mod uses; a shaped recipe whose inputs may be ore names.
package net.minecraftforge.oredict;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;

public class ShapedOreRecipe implements IRecipe {
    private final ItemStack output;
    private final Object[] input;
    private final int width;
    private final int height;
    private boolean mirrored = true;

    public ShapedOreRecipe(Block result, Object... recipe) {
        this(new ItemStack(result), recipe);
    }

    public ShapedOreRecipe(Item result, Object... recipe) {
        this(new ItemStack(result), recipe);
    }

    public ShapedOreRecipe(ItemStack result, Object... recipe) {
        output = result.func_77946_l();
        int i = 0;
        if (recipe[i] instanceof Boolean)
            mirrored = (Boolean) recipe[i++];
        List<String> rows = new ArrayList<String>();
        if (recipe[i] instanceof String[]) {
            for (String row : (String[]) recipe[i++])
                rows.add(row);
        } else {
            while (i < recipe.length && recipe[i] instanceof String)
                rows.add((String) recipe[i++]);
        }
        Map<Character, Object> keys = new HashMap<Character, Object>();
        for (; i + 1 < recipe.length; i += 2)
            keys.put((Character) recipe[i], ingredient(recipe[i + 1]));
        height = rows.size();
        int w = 0;
        for (String row : rows)
            w = Math.max(w, row.length());
        width = w;
        input = new Object[width * height];
        for (int y = 0; y < height; y++)
            for (int x = 0; x < rows.get(y).length(); x++) {
                char c = rows.get(y).charAt(x);
                // Forge maps a character with no ingredient to null, so that cell wants an empty
                // slot; this stub throws instead.
                if (c != ' ' && !keys.containsKey(c))
                    throw new RuntimeException("Invalid shaped ore recipe: no ingredient for '" + c + "'");
                input[y * width + x] = keys.get(c);
            }
    }

    static Object ingredient(Object in) {
        if (in instanceof ItemStack)
            return ((ItemStack) in).func_77946_l();
        if (in instanceof Item)
            return new ItemStack((Item) in);
        if (in instanceof Block)
            return new ItemStack((Block) in, 1, OreDictionary.WILDCARD_VALUE);
        if (in instanceof String)
            return OreDictionary.getOres((String) in);
        throw new RuntimeException("Invalid recipe ingredient " + in);
    }

    @SuppressWarnings("unchecked")
    static boolean matches(Object target, ItemStack slot) {
        if (target == null)
            return slot == null;
        if (slot == null)
            return false;
        if (target instanceof ItemStack)
            return OreDictionary.itemMatches((ItemStack) target, slot, false);
        for (ItemStack ore : (List<ItemStack>) target)
            if (OreDictionary.itemMatches(ore, slot, false))
                return true;
        return false;
    }

    public ShapedOreRecipe setMirrored(boolean mirror) {
        mirrored = mirror;
        return this;
    }

    public Object[] getInput() {
        return input;
    }

    @Override
    public boolean func_77569_a(InventoryCrafting inv, World world) {
        // Forge always scans a fixed 3x3 grid, reading slots by row and column; this stub takes
        // the side from the square root of the slot count.
        int size = (int) Math.round(Math.sqrt(inv.func_70302_i_()));
        for (int x = 0; x <= size - width; x++)
            for (int y = 0; y <= size - height; y++)
                if (matchesAt(inv, size, x, y, false) || mirrored && matchesAt(inv, size, x, y, true))
                    return true;
        return false;
    }

    private boolean matchesAt(InventoryCrafting inv, int size, int startX, int startY, boolean mirror) {
        for (int x = 0; x < size; x++)
            for (int y = 0; y < size; y++) {
                int sx = x - startX, sy = y - startY;
                Object target = null;
                if (sx >= 0 && sy >= 0 && sx < width && sy < height)
                    target = input[mirror ? width - sx - 1 + sy * width : sx + sy * width];
                if (!matchesSlot(target, inv.func_70301_a(x + y * size)))
                    return false;
            }
        return true;
    }

    protected boolean matchesSlot(Object target, ItemStack slot) {
        return matches(target, slot);
    }

    @Override
    public ItemStack func_77572_b(InventoryCrafting inv) {
        return output.func_77946_l();
    }

    @Override
    public int func_77570_a() {
        return input.length;
    }

    @Override
    public ItemStack func_77571_b() {
        return output;
    }
}
