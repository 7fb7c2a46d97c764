// Stand-in for Ars Magica 2: only the members this mod uses.
package am2.blocks;

import net.minecraft.item.ItemStack;

import java.util.ArrayList;
import java.util.List;

public class RecipesEssenceRefiner {
    private static final RecipesEssenceRefiner instance = new RecipesEssenceRefiner();
    private final List<ItemStack[]> inputs = new ArrayList<ItemStack[]>();
    private final List<ItemStack> outputs = new ArrayList<ItemStack>();

    public static RecipesEssenceRefiner essenceRefinement() {
        return instance;
    }

    public void AddRecipe(ItemStack[] recipe, ItemStack output) {
        inputs.add(recipe);
        outputs.add(output);
    }

    public ItemStack[] recipeFor(ItemStack output) {
        if (output == null) return null;
        for (int i = 0; i < outputs.size(); i++) {
            ItemStack o = outputs.get(i);
            if (o.func_77973_b() == output.func_77973_b() && o.func_77960_j() == output.func_77960_j()) return inputs.get(i);
        }
        return null;
    }
}
