package obdadex.am2playground.crafts.recipes;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;

/**
 * A special crafting recipe worked out from the grid: it matches exactly when it gives a result,
 * counts as 10 slots and shows no fixed output.
 */
public abstract class RecipeGridResult implements IRecipe {
    @Override
    public boolean func_77569_a(InventoryCrafting inv, World world) {
        return func_77572_b(inv) != null;
    }

    @Override
    public int func_77570_a() {
        return 10;
    }

    @Override
    public ItemStack func_77571_b() {
        return null;
    }

    /** A copy of the stack, one item. */
    protected static ItemStack single(ItemStack stack) {
        ItemStack copy = stack.func_77946_l();
        copy.field_77994_a = 1;
        return copy;
    }
}
