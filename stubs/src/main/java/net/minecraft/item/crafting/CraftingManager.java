// Stand-in for Minecraft 1.7.10: only the members this mod uses.
package net.minecraft.item.crafting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class CraftingManager {
    private static final CraftingManager instance = new CraftingManager();
    /**
     * Starts empty; Minecraft fills it with the vanilla recipes when the manager is built.
     */
    private final List recipes = new ArrayList();

    public static CraftingManager func_77594_a() {
        return instance;
    }

    public List func_77592_b() {
        return recipes;
    }

    public ShapedRecipes func_92103_a(ItemStack output, Object... params) {
        StringBuilder shape = new StringBuilder();
        int i = 0;
        int width = 0;
        int height = 0;
        if (params[i] instanceof String[]) {
            for (String row : (String[]) params[i++]) {
                ++height;
                width = row.length();
                shape.append(row);
            }
        } else {
            while (params[i] instanceof String) {
                String row = (String) params[i++];
                ++height;
                width = row.length();
                shape.append(row);
            }
        }
        Map<Character, ItemStack> keys = new HashMap<Character, ItemStack>();
        for (; i < params.length; i += 2) {
            Character c = (Character) params[i];
            Object o = params[i + 1];
            ItemStack stack = null;
            if (o instanceof Item) stack = new ItemStack((Item) o);
            else if (o instanceof Block) stack = new ItemStack((Block) o, 1, 32767);
            else if (o instanceof ItemStack) stack = (ItemStack) o;
            keys.put(c, stack);
        }
        ItemStack[] items = new ItemStack[width * height];
        for (int k = 0; k < width * height; k++) {
            ItemStack stack = keys.get(shape.charAt(k));
            items[k] = stack == null ? null : stack.func_77946_l();
        }
        ShapedRecipes recipe = new ShapedRecipes(width, height, items, output);
        recipes.add(recipe);
        return recipe;
    }

    public void func_77596_b(ItemStack output, Object... params) {
        List<ItemStack> inputs = new ArrayList<ItemStack>();
        for (Object o : params) {
            if (o instanceof ItemStack) inputs.add(((ItemStack) o).func_77946_l());
            else if (o instanceof Item) inputs.add(new ItemStack((Item) o));
            else if (o instanceof Block) inputs.add(new ItemStack((Block) o));
            else throw new RuntimeException("Invalid shapeless recipe!");
        }
        recipes.add(new ShapelessRecipes(output, inputs));
    }

    /**
     * Minecraft first merges two worn items of the same damageable kind into a repaired one; this
     * stub only searches the recipe list.
     */
    public ItemStack func_82787_a(InventoryCrafting inv, World world) {
        for (Object o : recipes) {
            IRecipe recipe = (IRecipe) o;
            if (recipe.func_77569_a(inv, world)) return recipe.func_77572_b(inv);
        }
        return null;
    }
}
