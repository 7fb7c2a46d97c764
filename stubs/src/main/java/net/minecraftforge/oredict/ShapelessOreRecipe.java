// Stand-in for Forge 1.7.10: only the members this mod uses; a shapeless recipe whose inputs may be ore names.
package net.minecraftforge.oredict;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;

public class ShapelessOreRecipe implements IRecipe {
    private final ItemStack output;
    private final List<Object> input = new ArrayList<Object>();

    public ShapelessOreRecipe(Block result, Object... recipe) {
        this(new ItemStack(result), recipe);
    }

    public ShapelessOreRecipe(Item result, Object... recipe) {
        this(new ItemStack(result), recipe);
    }

    public ShapelessOreRecipe(ItemStack result, Object... recipe) {
        output = result.func_77946_l();
        for (Object in : recipe)
            input.add(ShapedOreRecipe.ingredient(in));
    }

    public List<Object> getInput() {
        return input;
    }

    @Override
    public boolean func_77569_a(InventoryCrafting inv, World world) {
        List<Object> required = new ArrayList<Object>(input);
        for (int i = 0; i < inv.func_70302_i_(); i++) {
            ItemStack slot = inv.func_70301_a(i);
            if (slot == null)
                continue;
            boolean found = false;
            for (int j = 0; j < required.size() && !found; j++)
                if (ShapedOreRecipe.matches(required.get(j), slot)) {
                    required.remove(j);
                    found = true;
                }
            if (!found)
                return false;
        }
        return required.isEmpty();
    }

    @Override
    public ItemStack func_77572_b(InventoryCrafting inv) {
        return output.func_77946_l();
    }

    @Override
    public int func_77570_a() {
        return input.size();
    }

    @Override
    public ItemStack func_77571_b() {
        return output;
    }
}
