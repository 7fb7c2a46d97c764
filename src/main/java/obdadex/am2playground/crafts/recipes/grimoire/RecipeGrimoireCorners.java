/*
 * Changes a grimoire's corner material through a shapeless recipe of one grimoire and one ingot.
 * The ingot is identified by Ore Dictionary names rather than by item. cornersODs holds the
 * accepted ore IDs. isMaterial filters stacks while matching, and getMaterial picks the corner
 * value when crafting. The result is a single copy of the grimoire with its corners set.
 */
package obdadex.am2playground.crafts.recipes.grimoire;

import obdadex.am2playground.api.interfaces.IGrimoireCorners;
import obdadex.am2playground.items.ItemGrimoire;

import java.util.Arrays;
import java.util.List;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;
import net.minecraftforge.oredict.OreDictionary;

public class RecipeGrimoireCorners implements IRecipe {
    /**
     * Ore IDs are resolved when the class loads. The list order must match the index checks in
     * getMaterial: iron, gold, sunstone, infinity.
     */
    public static final List<Integer> cornersODs = Arrays.asList(
            OreDictionary.getOreID("ingotIron"),
            OreDictionary.getOreID("ingotGold"),
            OreDictionary.getOreID("ingotSunstone"),
            OreDictionary.getOreID("ingotInfinity"));

    public static ItemGrimoire.EnumGrimoireCorners getMaterial(ItemStack stack) {
        // The stack's first ore ID found in the list decides; for example, a stack registered only
        // as ingotInfinity returns COSMIC. Stacks with no listed ID return null.
        for (int id : OreDictionary.getOreIDs(stack)) {
            if (id == cornersODs.get(0)) {
                return ItemGrimoire.EnumGrimoireCorners.IRON;
            } else if (id == cornersODs.get(1)) {
                return ItemGrimoire.EnumGrimoireCorners.GOLD;
            } else if (id == cornersODs.get(2)) {
                return ItemGrimoire.EnumGrimoireCorners.SUNSTONE;
            } else if (id == cornersODs.get(3)) {
                return ItemGrimoire.EnumGrimoireCorners.COSMIC;
            }
        }
        return null;
    }

    @Override
    public boolean func_77569_a(InventoryCrafting inv, World worldIn) {
        boolean foundGrimoire = false;
        boolean foundMaterial = false;
        for (int slot = 0; slot < inv.func_70302_i_(); slot++) {
            ItemStack temp = inv.func_70301_a(slot);
            if (temp != null) {
                // The grimoire test comes first and each role can be filled once; a second
                // grimoire or ingot, or any unlisted item, rejects the grid.
                if (temp.func_77973_b() instanceof IGrimoireCorners && !foundGrimoire) {
                    foundGrimoire = true;
                } else if (isMaterial(temp) && !foundMaterial) {
                    foundMaterial = true;
                } else {
                    return false;
                }
            }
        }
        return foundGrimoire && foundMaterial;
    }

    @Override
    public ItemStack func_77572_b(InventoryCrafting inv) {
        ItemStack stack = null;
        ItemGrimoire.EnumGrimoireCorners material = null;
        for (int slot = 0; slot < inv.func_70302_i_(); slot++) {
            ItemStack temp = inv.func_70301_a(slot);
            if (temp != null) {
                if (temp.func_77973_b() instanceof IGrimoireCorners) {
                    stack = temp.func_77946_l();
                    // Forces the copy's count to 1, so a stacked grimoire still yields one result.
                    stack.field_77994_a = 1;
                } else if (material == null) {
                    // Only the first stack with a non-null material is kept.
                    material = getMaterial(temp);
                }
            }
        }
        if (stack != null && material != null) {
            ((IGrimoireCorners) stack.func_77973_b()).setCorners(stack, material);
            return stack;
        }
        return null;
    }

    @Override
    public int func_77570_a() {
        return 10;
    }

    @Override
    public ItemStack func_77571_b() {
        return null;
    }

    /**
     * True as soon as any of the stack's ore IDs is in cornersODs, matching exactly the stacks
     * getMaterial can map.
     */
    private boolean isMaterial(ItemStack stack) {
        for (int id : OreDictionary.getOreIDs(stack)) {
            if (cornersODs.contains(id)) {
                return true;
            }
        }
        return false;
    }
}
