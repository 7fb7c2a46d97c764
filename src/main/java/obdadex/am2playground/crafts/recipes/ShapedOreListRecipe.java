package obdadex.am2playground.crafts.recipes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.ShapedOreRecipe;

/**
 * A ShapedOreRecipe whose ingredients may also be a List of ItemStacks, any of which fits the
 * slot, like the stacks of an ore name.
 */
public class ShapedOreListRecipe extends ShapedOreRecipe {

    public ShapedOreListRecipe(ItemStack result, Object... recipe) {
        super(result, firstOfLists(recipe));
        // The rows are read again to find the slots of each list ingredient.
        int i = recipe[0] instanceof Boolean ? 1 : 0;
        List<String> rows = new ArrayList<String>();
        if (recipe[i] instanceof String[]) {
            rows.addAll(Arrays.asList((String[]) recipe[i++]));
        } else {
            while (recipe[i] instanceof String)
                rows.add((String) recipe[i++]);
        }
        int width = 0;
        for (String row : rows)
            width = Math.max(width, row.length());
        Object[] input = getInput();
        for (; i + 1 < recipe.length; i += 2) {
            if (!(recipe[i + 1] instanceof List))
                continue;
            ArrayList<ItemStack> stacks = new ArrayList<ItemStack>();
            for (Object o : (List<?>) recipe[i + 1])
                stacks.add(((ItemStack) o).func_77946_l());
            for (int y = 0; y < rows.size(); y++)
                for (int x = 0; x < rows.get(y).length(); x++)
                    if (rows.get(y).charAt(x) == (Character) recipe[i])
                        input[y * width + x] = stacks;
        }
    }

    /**
     * The parent accepts no lists, so each list stands in as its first stack until the
     * constructor puts the whole list in place.
     */
    private static Object[] firstOfLists(Object[] recipe) {
        Object[] copy = recipe.clone();
        for (int i = 0; i < copy.length; i++)
            if (copy[i] instanceof List)
                copy[i] = ((List<?>) copy[i]).get(0);
        return copy;
    }
}
