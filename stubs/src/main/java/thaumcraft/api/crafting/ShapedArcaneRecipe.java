// Stand-in for thaumcraft.api.crafting.ShapedArcaneRecipe: only the members this mod uses.
package thaumcraft.api.crafting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.oredict.OreDictionary;

import thaumcraft.api.aspects.AspectList;

public class ShapedArcaneRecipe implements IArcaneRecipe {

    public ItemStack output;
    public Object[] input;
    public AspectList aspects;
    public String research;
    public int width;
    public int height;

    public ShapedArcaneRecipe(String research, ItemStack result, AspectList aspects, Object... recipe) {
        this.research = research;
        this.output = result == null ? null : result.func_77946_l();
        this.aspects = aspects;
        ArrayList<String> rows = new ArrayList<String>();
        HashMap<Character, Object> keys = new HashMap<Character, Object>();
        int i = 0;
        while (i < recipe.length && recipe[i] instanceof String)
            rows.add((String) recipe[i++]);
        for (; i + 1 < recipe.length; i += 2)
            keys.put((Character) recipe[i], toInput(recipe[i + 1]));
        height = rows.size();
        for (String row : rows)
            width = Math.max(width, row.length());
        input = new Object[width * height];
        for (int r = 0; r < height; r++)
            for (int c = 0; c < rows.get(r).length(); c++)
                input[r * width + c] = keys.get(rows.get(r).charAt(c));
    }

    static Object toInput(Object in) {
        if (in instanceof ItemStack)
            return ((ItemStack) in).func_77946_l();
        if (in instanceof Item)
            return new ItemStack((Item) in);
        if (in instanceof Block)
            return new ItemStack((Block) in, 1, 32767);
        if (in instanceof String)
            return OreDictionary.getOres((String) in);
        return in;
    }

    static boolean matchesInput(Object input, ItemStack slot) {
        if (input == null)
            return slot == null;
        if (slot == null)
            return false;
        if (input instanceof ItemStack) {
            ItemStack want = (ItemStack) input;
            return want.func_77973_b() == slot.func_77973_b()
                    && (want.func_77960_j() == 32767 || want.func_77960_j() == slot.func_77960_j());
        }
        if (input instanceof List) {
            for (Object o : (List) input)
                if (matchesInput(o, slot))
                    return true;
        }
        return false;
    }

    /**
     * World and player are ignored in this stub, so research goes unchecked and only the
     * unmirrored pattern is tried, unlike Thaumcraft, which fails the match for a player lacking
     * the recipe's research and also accepts the mirrored layout.
     */
    @Override
    public boolean matches(IInventory inventory, World world, EntityPlayer player) {
        for (int dx = 0; dx <= 3 - width; dx++)
            for (int dy = 0; dy <= 3 - height; dy++)
                if (matchesAt(inventory, dx, dy))
                    return true;
        return false;
    }

    private boolean matchesAt(IInventory inventory, int dx, int dy) {
        for (int x = 0; x < 3; x++)
            for (int y = 0; y < 3; y++) {
                int rx = x - dx, ry = y - dy;
                Object want = rx >= 0 && ry >= 0 && rx < width && ry < height ? input[ry * width + rx] : null;
                if (!matchesInput(want, inventory.func_70301_a(x + y * 3)))
                    return false;
            }
        return true;
    }

    @Override
    public ItemStack getCraftingResult(IInventory inventory) {
        return output == null ? null : output.func_77946_l();
    }

    @Override
    public ItemStack getRecipeOutput() {
        return output;
    }

    @Override
    public AspectList getAspects() {
        return aspects;
    }

    @Override
    public String getResearch() {
        return research;
    }
}
